package util;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class LoadUtils {
    /** Runs each task at once on the calling thread. */
    public static final Executor directExecutor = Runnable::run;

    public static void checkNotNull(Object value, String message) {
        // Throws NullPointerException with the message when value is null.
        Objects.requireNonNull(value, message);
    }
}
