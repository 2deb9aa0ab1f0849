// Stand-in for FlutterFire's FlutterFirebaseStoragePlugin.
package io.flutter.plugins.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseStoragePlugin {
    public static void a(TaskCompletionSource<Void> s, FlutterFirebaseStoragePlugin p) { s.setResult(null); }
}
