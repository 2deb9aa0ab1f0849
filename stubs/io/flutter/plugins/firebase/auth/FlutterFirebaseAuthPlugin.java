// Stand-in for FlutterFire's FlutterFirebaseAuthPlugin.
package io.flutter.plugins.firebase.auth;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseAuthPlugin {
    public static void M(FlutterFirebaseAuthPlugin p, TaskCompletionSource<Void> s) { s.setResult(null); }
}
