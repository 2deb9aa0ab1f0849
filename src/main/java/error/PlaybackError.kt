package error

/** A playback failure: "<METHOD> <status>", or the content error that caused it. */
class PlaybackError : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
