// Stand-in for Firebase's FirebaseInstallations.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public static void d(FirebaseInstallations i) {}
}
