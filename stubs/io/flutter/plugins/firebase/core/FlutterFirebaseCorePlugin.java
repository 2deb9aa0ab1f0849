// Stand-in for FlutterFire's FlutterFirebaseCorePlugin.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class FlutterFirebaseCorePlugin {
    public static void n(FlutterFirebaseCorePlugin p, FirebaseApp app, TaskCompletionSource<Void> s) { s.setResult(null); }

    public static void m(TaskCompletionSource<Void> s, String name) { s.setResult(null); }
}
