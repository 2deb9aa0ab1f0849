package gate

/** Holds at most one deferred action. */
class Throttle {
    var pending: Runnable? = null
}

fun interface FrameHolder {
    fun update()

    companion object {
        fun update(holder: FrameHolder) = holder.update()
    }
}
