package queue

import playback.PlaybackSession

/** Sessions waiting and active, and the sessions by their state's key. */
class TaskQueue {
    val active = HashSet<PlaybackSession>()
    val waiting = HashSet<PlaybackSession>()
    /**
     * A HashMap holds one session per key; a second session under the same key replaces the first.
     */
    val byKey = HashMap<String, PlaybackSession>()

    /** Tells the session it was updated. */
    fun update(session: PlaybackSession) = session.onChange.run()
}
