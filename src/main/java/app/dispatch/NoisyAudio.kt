package app.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch3.TaskDispatcher
import playback.PlayerControl

/** Holds the "audio becoming noisy" receiver and the context it is registered on. */
class NoisyAudioManager(val context: Context, listener: NoisyListener) {
    val receiver = NoisyAudioReceiver(this, listener)
    var registered = false
}

class NoisyAudioReceiver(val manager: NoisyAudioManager, val listener: NoisyListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = TaskDispatcher(this, 2).run()
}

class NoisyListener(val player: PlayerControl)
