package message

import rtsp.HeaderMap

/** An RTSP response: [status], headers and body; [flags] is a fixed tag. */
class RtspResponse(val status: Int, val headers: HeaderMap, val content: String, flags: Int)
