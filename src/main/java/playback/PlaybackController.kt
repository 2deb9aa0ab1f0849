package playback

import playbackconfig.PlaybackConfig
import java.util.concurrent.atomic.AtomicBoolean

class PlaybackController(val config: PlaybackConfig?, val pauseState: PauseState?)

/** Sets play-when-ready for a reason (2 audio focus, 3 becoming noisy); true if it changed. */
fun interface PlayerControl {
    fun updatePlayWhenReady(reason: Int, playWhenReady: Boolean): Boolean
}

class PauseState(val player: PlayerControl?) {
    val pausedForFocus = AtomicBoolean()
    val pausedByLoss = AtomicBoolean()

    fun pause() = player?.updatePlayWhenReady(2, false) == true

    fun resume() {
        player?.updatePlayWhenReady(2, true)
        pausedForFocus.set(false)
        pausedByLoss.set(false)
    }
}
