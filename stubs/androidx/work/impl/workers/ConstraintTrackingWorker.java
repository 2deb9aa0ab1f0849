// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker: runs the worker named in its
// input once that worker's constraints are met (the steps are app.dispatch3.TaskDispatcher kind 0).
package androidx.work.impl.workers;

import android.content.Context;
import app.dispatch3.TaskDispatcher;
import constraints.ConstraintsCallback;
import futures.WorkFuture;
import worker.Worker;
import worker.WorkerParams;

public class ConstraintTrackingWorker extends Worker implements ConstraintsCallback {
    public final WorkerParams a;
    public final Object b = new Object();
    public boolean c;
    public final WorkFuture d = new WorkFuture();
    public Worker e;

    public ConstraintTrackingWorker(Context context, WorkerParams params) {
        super(context, params);
        a = params;
    }

    @Override
    public WorkFuture startWork() {
        getBackgroundExecutor().execute(new TaskDispatcher(this, 0));
        return d;
    }

    @Override
    public void onConstraintsNotMet() {
        synchronized (b) {
            c = true;
        }
    }
}
