package app.dispatch

import android.content.Context
import playerutil.HandlerWrapper
import java.util.function.IntConsumer

class SessionHost(val audioSession: AudioSession, val context: Context)

/** Owner of the audio session id; [listener] gets each new id on the playback thread. */
class AudioSession(val eventHandler: HandlerWrapper, val listener: IntConsumer) {
    var audioSessionId = 0
}
