package playerutil

import android.os.Handler
import app.dispatch.AudioSession

class HandlerWrapper(val handler: Handler) {
    fun post(task: Runnable) = handler.post(task)
}

/** Work for the playback thread; kind 0 hands a new audio session id to the session's listener. */
class SessionTask(private val session: AudioSession, private val value: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> session.listener.accept(value)
        }
    }
}
