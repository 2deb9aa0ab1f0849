package playbackconfig

class PlaybackConfig(val focusMode: PlaybackMode)

/** NONE ignores focus; PAUSE_RESUME pauses on loss and resumes on gain. */
enum class PlaybackMode { NONE, PAUSE_RESUME }
