// Stand-in for FlutterFire's Pigeon GeneratedAndroidFirebaseAuth.
package io.flutter.plugins.firebase.auth;

public class GeneratedAndroidFirebaseAuth {
    public static class AuthPigeonFirebaseApp {}

    public interface Result<T> {
        void success(T result);
    }
}
