// Stand-in for Crashlytics' CrashlyticsWorker continuations.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashlyticsWorker {
    public static Object d(Runnable r, Task<?> t) {
        r.run();
        return null;
    }

    /**
     * A failed task with no exception gives forException(null) here, where Crashlytics returns a
     * cancelled task.
     */
    public static <T, R> Task<R> e(SuccessContinuation<T, R> c, Task<T> t) throws Exception {
        return t.isSuccessful() ? c.then(t.getResult()) : Tasks.forException(t.getException());
    }
}
