package progressive

import seek.SeekMap
import util.MediaUtil

/** Told what is known of a source. */
fun interface SourceListener {
    fun onSourceInfoRefreshed(seekable: Boolean, isLive: Boolean, durationUs: Long)
}

/** A progressive stream of [length] bytes (-1 when unknown) being prepared. */
class StreamSession(val length: Long, val headerInfo: Any?, val listener: SourceListener) {
    var seekMap: SeekMap? = null
    /**
     * Stays TIME_UNSET until a duration is known.
     */
    var durationUs = MediaUtil.TIME_UNSET
    var isLive = false
    var dataType = 1
    var prepared = false

    /**
     * Only marks the session prepared; the listener is not told anything here.
     */
    fun maybeFinishPrepare() {
        prepared = true
    }
}
