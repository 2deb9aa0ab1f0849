package mediacommon

import android.media.AudioAttributes

/** Audio attributes of a playback request. */
class AudioRequest(attributes: AudioAttributes) {
    private val holder = Holder(attributes)

    fun attributesHolder() = holder

    class Holder(val attributes: AudioAttributes)
}
