// Stand-in for Firestore's Util void continuation.
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Task;

public class Util {
    public static Object e(Task<?> t) { return t.getResult(); }
}
