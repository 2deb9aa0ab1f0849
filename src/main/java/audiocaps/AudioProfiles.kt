package audiocaps

import android.media.AudioFormat
import com.google.common.collect.ImmutableList

/** One direct-playback profile: an encoding and its channel masks. */
class AudioProfileEntry(val encoding: Int, val channelMasks: Set<Int>)

/** Direct-playback capabilities. */
class AudioProfiles(val entries: ImmutableList<AudioProfileEntry>) {
    companion object {
        /** Encoded (non-PCM) formats accepted, with their maximum channel count. */
        val encodingMap = mapOf(
            AudioFormat.ENCODING_AC3 to 6, AudioFormat.ENCODING_E_AC3 to 8, AudioFormat.ENCODING_E_AC3_JOC to 16,
            AudioFormat.ENCODING_AC4 to 10, AudioFormat.ENCODING_DOLBY_TRUEHD to 8, AudioFormat.ENCODING_DTS to 6,
            AudioFormat.ENCODING_DTS_HD to 8,
        )
    }
}
