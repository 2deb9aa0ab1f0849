/*
 * Handles audio focus changes by running one of four branches chosen by kind, each casting target
 * to the type that branch needs. Kind 0 moves a focus controller through numbered states and
 * commands. Kind 1 pauses or resumes a playback controller according to its focus mode, and the
 * other kinds pass the raw change on. A target that does not match kind throws ClassCastException
 * at the first focus change, not at construction.
 */
package app.dispatch

import android.media.AudioAttributes
import android.media.AudioManager
import focus.FocusTarget
import focus.FocusTargetFallback
import playback.PlaybackController
import playbackconfig.PlaybackConfig
import playbackconfig.PlaybackMode
import playerutil.PlayerLog

/**
 * Handler kinds:
 *  0 -> audio focus manager handling
 *  1 -> pause/resume playback on focus changes
 *  2 -> forwards the change to a [FocusTarget]
 *  other -> forwards the change to a [FocusTargetFallback]
 */
class AudioFocusListener(
    val target: Any?,
    val kind: Int,
) : AudioManager.OnAudioFocusChangeListener {
    public override fun onAudioFocusChange(focusChange: Int) {
        when (kind) {
            0 -> {
                val controller = target as AudioFocusController

                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        val transientRequest = controller.request

                        // A duck-able loss only ducks unless the request's content type is speech; a
                        // plain transient loss, or speech, pauses instead.
                        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT &&
                                (transientRequest == null ||
                                        transientRequest.contentType != AudioAttributes.CONTENT_TYPE_SPEECH)
                        ) {
                            // Example: a CAN_DUCK loss with a music request, or with no request,
                            // sets state 4 and dispatches nothing; for a speech request it takes
                            // the else branch.
                            controller.setFocusState(4)

                        } else {
                            controller.dispatchCommand(0)

                            controller.setFocusState(3)
                        }
                    }
                    // The command goes out before focus is abandoned and the state is recorded.
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        controller.dispatchCommand(-1)
                        controller.abandonFocus()
                        controller.setFocusState(1)
                    }
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        // Here the state is set before the command, the reverse of the loss
                        // branches.
                        controller.setFocusState(2)

                        controller.dispatchCommand(1)
                    }
                    else ->
                            PlayerLog.warn(focusChange,
                                    "Unknown focus change type: ",
                                    "AudioFocusManager")
                }
            }
            1 -> {
                val passivePlayback = target as PlaybackController
                // Only LOSS and GAIN act here; transient losses match neither branch. config must
                // be non-null on both paths or !! throws.
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                        val passiveConfig: PlaybackConfig = passivePlayback.config!!

                        if (passiveConfig.focusMode == PlaybackMode.PAUSE_RESUME) {
                            val bridge = passivePlayback.pauseState
                            // Within this listener, pausedForFocus is set only by the loss branch,
                            // after pause() returns true.
                            if (bridge != null && bridge.player != null && bridge.pausedForFocus.get()) {

                                bridge.resume()
                            }
                        }
                    }
                } else {

                    val passiveConfig: PlaybackConfig = passivePlayback.config!!

                    // Any mode but NONE pauses on loss, while this listener resumes only in
                    // PAUSE_RESUME mode.
                    if (passiveConfig.focusMode != PlaybackMode.NONE) {

                        val bridge = passivePlayback.pauseState
                        if (bridge != null && bridge.pause()) {
                            bridge.pausedByLoss.set(true)
                            bridge.pausedForFocus.set(true)
                        }
                    }
                }
            }
            2 -> {
                // The as cast smart-casts target, so the unmodified focus code goes straight to
                // the handler.
                target as FocusTarget
                target.handleFocusChange(focusChange)
            }
            else -> {
                target as FocusTargetFallback
                target.handleFocusChange(focusChange)
            }
        }
    }
}
