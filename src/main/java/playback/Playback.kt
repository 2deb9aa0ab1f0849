package playback

/** Tells whether what a state plays is still active. */
fun interface PlaybackHandle {
    fun isActive(): Boolean
}

/** What a state plays. */
class StateEntry(val handle: PlaybackHandle)

/** A session state: [onStart] runs as it becomes current; [key] names it in a queue. */
class PlaybackState(val onStart: Runnable, val entry: StateEntry?, private val key: String?) {
    fun key() = key
}

/** A session and its current state; [onChange] runs after each change. */
class PlaybackSession(val onChange: Runnable) {
    var current: PlaybackState? = null
}
