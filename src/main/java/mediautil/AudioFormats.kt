package mediautil

import android.media.AudioFormat

object AudioFormats {
    /** True for the linear PCM encodings. */
    fun isSupported(encoding: Int) = when (encoding) {
        AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_24BIT_PACKED,
        AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT -> true
        else -> false
    }
}
