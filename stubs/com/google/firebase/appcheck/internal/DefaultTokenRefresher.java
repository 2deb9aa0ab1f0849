// Stand-in for Firebase App Check's DefaultTokenRefresher.
package com.google.firebase.appcheck.internal;

public class DefaultTokenRefresher {
    public static void b(DefaultTokenRefresher r) {}
}
