package routing

import android.media.AudioDeviceInfo

/** The device audio is routed to; [kind] tags where the selection came from. */
class AudioDeviceSelection(val device: AudioDeviceInfo, kind: Int)
