// Stand-in for Firestore's AsyncQueue callbacks.
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public class AsyncQueue {
    public static void b(Runnable r, Throwable[] thrown, Semaphore done) {
        try {
            r.run();
        } catch (Throwable t) {
            thrown[0] = t;
        }
        done.release();
    }

    public static <T> void c(Callable<Task<T>> call, Executor executor, TaskCompletionSource<T> s) {
        executor.execute(() -> {
            try {
                Task<T> t = call.call();
                if (t.isSuccessful()) s.setResult(t.getResult()); else s.setException(t.getException());
            } catch (Exception e) {
                s.setException(e);
            }
        });
    }
}
