// Stand-in for Firebase App Check's DefaultFirebaseAppCheck callbacks.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {
    public static void a(DefaultFirebaseAppCheck c, AppCheckToken t) {}

    public static void g(DefaultFirebaseAppCheck c, TaskCompletionSource<Void> s) { s.setResult(null); }

    public static Task<AppCheckToken> c(DefaultFirebaseAppCheck c, AppCheckToken t) { return Tasks.forResult(t); }

    // Token and limited-use token results carry the token task's outcome.
    public static <T> Task<T> b(Task<T> t) { return t; }

    public static <T> Task<T> f(Task<T> t) { return t; }
}
