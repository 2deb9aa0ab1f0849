// Stand-in for FlutterFire's Pigeon GeneratedAndroidFirebaseFirestore.
package io.flutter.plugins.firebase.firestore;

public class GeneratedAndroidFirebaseFirestore {
    public static class FirestorePigeonFirebaseApp {}

    public static class PigeonTransactionCommand {}

    public static class PersistenceCacheIndexManagerRequest {}

    public interface Result<T> {
        void success(T result);
    }
}
