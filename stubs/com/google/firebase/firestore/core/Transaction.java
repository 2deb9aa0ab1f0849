// Stand-in for Firestore's Transaction commit continuation.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Transaction {
    public static Task<Void> b(Task<?> t) { return t.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(t.getException()); }
}
