package app.dispatch3

import androidx.work.impl.workers.ConstraintTrackingWorker
import futures.WorkFuture
import worker.RetryResult

object ConstraintTrackingLog {
    const val TAG = "ConstraintTrkngWrkr"
}

/**
 * Kind 0: runs once the delegate's [payload] future completes and passes its outcome on to the
 * [target] worker's future, or a retry when the constraints became unmet meanwhile.
 */
class BoundTaskDispatcher(
    kind: Int,
    private val target: ConstraintTrackingWorker,
    private val payload: WorkFuture,
) : Runnable {
    override fun run() {
        synchronized(target.b) {
            if (target.c) target.d.set(RetryResult()) else target.d.set(payload.value!!)
        }
    }
}
