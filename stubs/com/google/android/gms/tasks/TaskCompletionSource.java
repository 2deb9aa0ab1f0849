// Stand-in for Play services' TaskCompletionSource: the producer side of one Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>() {};

    public Task<TResult> getTask() { return task; }

    /**
     * Completing twice is allowed here; Play services throws IllegalStateException.
     */
    public void setResult(TResult result) { task.result = result; task.complete = true; }

    public void setException(Exception e) { task.exception = e; task.complete = true; }
}
