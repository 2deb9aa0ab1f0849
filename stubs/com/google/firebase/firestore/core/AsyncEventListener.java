// Stand-in for Firestore's AsyncEventListener.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.FirebaseFirestoreException;

public class AsyncEventListener<T> {
    public static void a(AsyncEventListener<?> l, Object value, FirebaseFirestoreException e) {}
}
