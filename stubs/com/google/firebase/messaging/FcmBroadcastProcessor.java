// Stand-in for Firebase Messaging's FcmBroadcastProcessor continuations: the task's result code.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FcmBroadcastProcessor {
    public static Object c(Task<?> t) { return t.getResult(); }

    public static Object d(Task<?> t) { return t.getResult(); }
}
