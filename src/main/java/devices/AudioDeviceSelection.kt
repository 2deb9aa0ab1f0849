package devices

import android.media.AudioManager
import app.compat.CompatUtils
import mediacommon.AudioRequest
import routing.AudioDeviceSelection as RoutedDevice

/** The device preferred for [request]; [refresh] evaluates it again. */
class AudioDeviceSelection(private val audioManager: AudioManager, private val request: AudioRequest) {
    var selected: RoutedDevice? = null
        private set

    fun refresh() {
        selected = CompatUtils.getPreferredAudioDevice(audioManager, request)
    }
}
