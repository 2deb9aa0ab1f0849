package futures

import java.util.concurrent.Executor

/** The value of a cancelled [WorkFuture]. */
class FutureCancellation

/** Completed once, by [set] or [cancel]; listeners then run on their executors. */
class WorkFuture {
    @Volatile
    var value: Any? = null
        private set
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    fun set(result: Any) {
        val due = synchronized(this) {
            if (value != null) return
            value = result
            ArrayList(listeners).also { listeners.clear() }
        }
        due.forEach { (listener, executor) -> executor.execute(listener) }
    }

    fun cancel() = set(FutureCancellation())

    fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            if (value == null) {
                listeners += listener to executor
                return
            }
        }
        executor.execute(listener)
    }
}
