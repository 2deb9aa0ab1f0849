// Stand-in for FlutterFire's FlutterFirebaseCrashlyticsPlugin.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.Map;

public class FlutterFirebaseCrashlyticsPlugin {
    public static void d(FlutterFirebaseCrashlyticsPlugin p, Map<String, Object> args, TaskCompletionSource<Void> s) { s.setResult(null); }

    // Whether there is an app to answer for.
    public static void a(FlutterFirebaseCrashlyticsPlugin p, TaskCompletionSource<Boolean> s, FirebaseApp app) { s.setResult(app != null); }

    public static void n(FlutterFirebaseCrashlyticsPlugin p, String value) {}
}
