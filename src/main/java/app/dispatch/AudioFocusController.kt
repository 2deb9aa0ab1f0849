package app.dispatch

import android.media.AudioAttributes
import android.media.AudioManager
import java.util.function.IntConsumer

/**
 * Audio focus manager. Focus states: 1 no focus, 2 focus held, 3 transient loss, 4 ducked.
 * Player commands: -1 stop, 0 pause, 1 play.
 */
class AudioFocusController(
    private val audioManager: AudioManager,
    val request: AudioAttributes?,
    private val playerControl: IntConsumer,
) {
    val focusListener = AudioFocusListener(this, 0)
    var state = 1
        private set

    fun setFocusState(state: Int) {
        this.state = state
    }

    fun dispatchCommand(command: Int) = playerControl.accept(command)

    fun abandonFocus() {
        audioManager.abandonAudioFocus(focusListener)
    }
}
