package audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaFormat

/** Recorder state events; [value] is what Flutter receives. */
enum class AudioEvent(val value: Int) { PAUSE(0), RECORD(1) }

/** 16-bit PCM input from the [config] audio source, at the format's rate and channel count. */
class AudioSource(config: Int, format: MediaFormat) {
    private val channelMask = if (format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1)
        AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
    private val rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
    private val buffer = ByteArray(AudioRecord.getMinBufferSize(rate, channelMask, AudioFormat.ENCODING_PCM_16BIT))
    val audioRecord = AudioRecord(config, rate, channelMask, AudioFormat.ENCODING_PCM_16BIT, buffer.size)

    /** The bytes of the next read; empty when nothing was read. */
    fun readChunk(): ByteArray = buffer.copyOf(maxOf(audioRecord.read(buffer, 0, buffer.size), 0))
}

object AudioManagers {
    fun getAudioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
