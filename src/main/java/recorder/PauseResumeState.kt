package recorder

import android.media.MediaFormat
import audio.AudioEvent
import audio.AudioSource
import encoder.Encoder
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

/** State of a recording thread (dispatch2 kind 2); [config] is the audio input source. */
class PauseResumeState(val config: Int, val listener: RecorderListener, private val provider: EncoderProvider) {
    var audioSource: AudioSource? = null
    var encoder: Encoder? = null
    val paused = AtomicBoolean()
    /**
     * Starts with no permits, so a paused loop blocks here until a release.
     */
    val pauseLock = Semaphore(0)
    /**
     * Volatile so a stop from another thread is seen by the recording loop.
     */
    @Volatile
    private var stopped = false

    fun encoderProvider() = provider

    fun onStarted() = listener.stateListener.onStateChanged(AudioEvent.RECORD)

    fun isActive() = !stopped

    /** Ends the loop, also while it waits on the pause lock. */
    fun stop() {
        stopped = true
        pauseLock.release()
    }

    fun release() {
        // Frees the AudioRecord before the references are dropped; a second call finds null and
        // does nothing.
        audioSource?.audioRecord?.release()
        audioSource = null
        encoder = null
    }
}

/** Creates the encoder and its output format for a recording. */
fun interface EncoderProvider {
    fun create(config: Int, state: PauseResumeState): Pair<Encoder, MediaFormat>
}

class RecorderListener(val stateListener: StateListener, val onError: (Exception) -> Unit)

fun interface StateListener {
    fun onStateChanged(event: AudioEvent)
}
