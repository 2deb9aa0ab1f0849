package holder

import rtsp.RtpChannelHandler

/** Receives the RTSP messages of [owner]. */
class RtspHolder(val owner: RtpChannelHandler)
