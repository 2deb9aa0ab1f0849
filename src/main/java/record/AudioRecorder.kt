package record

import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import app.dispatch2.TaskDispatcher
import io.flutter.plugin.common.MethodChannel
import stream.ChannelSinkHolder
import java.io.File
import java.io.FileOutputStream

enum class FileFormat { WAV, PCM_STREAM }

enum class RecorderState { Recording, Paused, Stopped }

/** Reads [audioRecord] (dispatch2 kind 26) into [wavWriter] for WAV output, else into [streamer]. */
class AudioRecorder(
    val channel: MethodChannel,
    val audioRecord: AudioRecord?,
    val outputFormat: FileFormat,
    val wavWriter: WavWriter?,
    val streamer: Streamer,
) {
    /**
     * Volatile because the reading loop checks the state while other threads change it.
     */
    @Volatile
    var state = RecorderState.Stopped
}

/** The audio data of a WAV file. */
class WavWriter(file: File) {
    val outputStream = FileOutputStream(file)
    var bytesWritten = 0L
    /**
     * False once the stream has been closed.
     */
    val isOpen get() = outputStream.channel.isOpen
}

/** Queues chunks until a channel id is assigned, then hands them to the byte stream on the main thread. */
class Streamer(private val sink: ChannelSinkHolder) {
    val pendingChunks = ArrayList<ByteArray>()
    @Volatile
    var channelId = -1

    fun drain() {
        val handler = Handler(Looper.getMainLooper())
        // Holding the lock stops chunks added during the drain from being cleared without being
        // posted.
        synchronized(pendingChunks) {
            // One main-looper handler posts the chunks in the order they were queued.
            for (chunk in pendingChunks) handler.post(TaskDispatcher(3, sink, chunk))
            pendingChunks.clear()
        }
    }
}
