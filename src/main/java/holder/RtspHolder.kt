package holder

import rtsp.RtspClient

/** Receives the RTSP messages of [owner]. */
class RtspHolder(val owner: RtspClient)
