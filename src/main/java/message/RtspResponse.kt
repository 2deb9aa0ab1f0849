package message

import rtsp.HeaderMap

/** An RTSP response: status [number], headers and body; [flags] is a fixed tag. */
class RtspResponse(val number: Int, val headers: HeaderMap, val content: String, flags: Int)
