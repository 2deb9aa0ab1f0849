// Stand-in for FlutterFire's FlutterFirebaseAuthUser.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.*;

public class FlutterFirebaseAuthUser {
    public static void F(AuthPigeonFirebaseApp app, Result<Void> r, Boolean flag) { r.success(null); }
}
