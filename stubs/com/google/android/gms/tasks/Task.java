// Stand-in for Play services' Task: completed once with a result or an exception.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    boolean complete;
    TResult result;
    Exception exception;

    public boolean isSuccessful() { return complete && exception == null; }

    public TResult getResult() {
        // An incomplete task gives null here; Play services throws IllegalStateException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Exception getException() { return exception; }
}
