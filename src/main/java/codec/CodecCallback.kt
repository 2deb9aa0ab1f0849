package codec

import coordination.Runner
import java.util.concurrent.Executor

/** A codec callback's state: buffers queued and flushes pending, guarded by [lock]; its tasks run on [executor]. */
class CodecCallback(override val executor: Executor) : Runner {
    val lock = Any()
    var shutDown = false
    var pendingFlushCount = 0L
    var internalException: IllegalStateException? = null
    val queuedBuffers = ArrayDeque<Int>()

    /** The last pending flush is done: the buffers queued before it are dropped. */
    fun onFlushCompleted() = queuedBuffers.clear()
}
