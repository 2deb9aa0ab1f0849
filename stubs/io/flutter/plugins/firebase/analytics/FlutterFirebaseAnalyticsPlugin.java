// Stand-in for FlutterFire's FlutterFirebaseAnalyticsPlugin.
package io.flutter.plugins.firebase.analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseAnalyticsPlugin {
    public static void d(FlutterFirebaseAnalyticsPlugin p, String value, TaskCompletionSource<Void> s) { s.setResult(null); }
}
