// Stand-in for FlutterFire's FlutterFirebaseFirestorePlugin: each call answers the reply it is handed.
package io.flutter.plugins.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.*;
import java.util.List;

public class FlutterFirebaseFirestorePlugin {
    public static void H(FirestorePigeonFirebaseApp app, List<PigeonTransactionCommand> commands, Result<Void> r) { r.success(null); }

    public static void y(FirestorePigeonFirebaseApp app, PersistenceCacheIndexManagerRequest request, Result<Void> r) { r.success(null); }

    public static void L(FirestorePigeonFirebaseApp app, String value, Result<Void> r) { r.success(null); }

    public static void G(FlutterFirebaseFirestorePlugin p, TaskCompletionSource<Void> s) { s.setResult(null); }

    public static void P(Boolean value, Result<Void> r) { r.success(null); }
}
