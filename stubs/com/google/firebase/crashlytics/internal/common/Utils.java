// Stand-in for Crashlytics' Utils: counts the latch down when the task is done.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;

public class Utils {
    public static Object a(CountDownLatch latch, Task<?> t) {
        latch.countDown();
        return null;
    }
}
