// Stand-in for FlutterFire's FlutterFirebaseMessagingPlugin.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;

public class FlutterFirebaseMessagingPlugin {
    public static void p(FlutterFirebaseMessagingPlugin p, Map<String, Object> args, TaskCompletionSource<Void> s) { s.setResult(null); }
}
