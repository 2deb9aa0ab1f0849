package codec

/** A codec callback's state: buffers queued and flushes pending, guarded by [lock]. */
class CodecCallback {
    val lock = Any()
    var shutDown = false
    var pendingFlushCount = 0L
    var internalException: IllegalStateException? = null
    val queuedBuffers = ArrayDeque<Int>()

    /** The last pending flush is done: the buffers queued before it are dropped. */
    fun onFlushCompleted() = queuedBuffers.clear()
}
