// Stand-in for Firestore's FirebaseAppCheckTokenProvider: carries the token task's outcome.
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAppCheckTokenProvider {
    public static <T> Task<T> c(Task<T> t) { return t; }
}
