package rtsp

import android.net.Uri
import com.google.common.collect.ImmutableList
import parser.MalformedContentException
import java.util.regex.Pattern

class SessionDescription(val attributes: Map<String, String>, val media: List<MediaDescription>)

class MediaDescription(val type: String, val attributes: Map<String, String>)

/** A playable track: its control URI and the transport asked for in its SETUP. */
class RtspTrack(val uri: Uri, val transport: String)

/** Parses an SDP body: "a=" lines before the first "m=" are session attributes, later ones the media's. */
object SdpParser {
    private val LINE = Pattern.compile("([a-z])=\\s?(.*)")

    fun parse(body: String): SessionDescription {
        val session = HashMap<String, String>()
        val media = ArrayList<MediaDescription>()
        // Attribute lines go into the session map until the first media line swaps in the media's
        // own map.
        var attributes = session
        for (line in body.split(RtspPatterns.lineSeparator)) {
            // Skips empty lines, such as the one left after a trailing CRLF.
            if (line.isEmpty()) continue
            val m = LINE.matcher(line)
            // Every non-empty line must be one lowercase letter, "=", then a value; anything else
            // fails the whole parse.
            if (!m.matches()) throw MalformedContentException.create("SDP line: $line", null)
            val value = m.group(2)!!
            if (m.group(1) == "m") {
                attributes = HashMap()
                // The media type is the first word: "m=audio 0 RTP/AVP 96" gives "audio".
                media.add(MediaDescription(value.substringBefore(' '), attributes))
            } else if (m.group(1) == "a") {
                // "a=control:trackID=1" stores "control" as "trackID=1"; a flag without ":" stores
                // ""; a repeated name keeps its last value.
                attributes[value.substringBefore(':')] = value.substringAfter(':', "")
            }
        }
        return SessionDescription(session, media)
    }
}

/** A control URL: absolute as is, "*" or none the base, otherwise relative to the base. */
internal fun trackUri(control: String?, base: Uri): Uri = when {
    // A missing or "*" control means the base itself.
    control == null || control == "*" -> base
    Uri.parse(control).isAbsolute -> Uri.parse(control)
    else -> base.buildUpon().appendEncodedPath(control).build()
}

/** The npt time range of a session or a PLAY reply, from its start. */
class SessionTiming(val startTimeMs: Long) {
    companion object {
        /**
         * The end time is optional and not used.
         */
        private val NPT = Pattern.compile("npt[:=]\\s?(now|\\d+(?:\\.\\d+)?)\\s?-\\s?(\\d+(?:\\.\\d+)?)?")
        val DEFAULT = SessionTiming(0)

        fun parse(range: String): SessionTiming {
            val m = NPT.matcher(range)
            if (!m.matches()) throw MalformedContentException.create("Invalid range: $range", null)
            val start = m.group(1)!!
            // "npt=now-" starts at 0; "npt=1.5-10" starts at 1500 ms.
            return SessionTiming(if (start == "now") 0 else (start.toDouble() * 1000).toLong())
        }
    }
}

/** Where a track's RTP stream starts; -1 for a value the server left out. */
class RtpTiming(val uri: Uri, val sequenceNumber: Int, val rtpTimestamp: Long)

/** RTP-Info: "url=...;seq=...;rtptime=..." per track, comma separated; each needs a url. */
object RtpInfoParser {
    fun parse(base: Uri, header: String): ImmutableList<RtpTiming> = ImmutableList.copyOf(header.split(',').map {
        var url: Uri? = null
        var seq = -1
        var time = -1L
        for (part in it.split(';')) {
            // A part without "=" yields the whole part as its value.
            val value = part.substringAfter('=').trim()
            try {
                when (part.substringBefore('=').trim()) {
                    "url" -> url = trackUri(value, base)
                    "seq" -> seq = value.toInt()
                    "rtptime" -> time = value.toLong()
                }
            } catch (e: NumberFormatException) {
                // A non-numeric seq or rtptime fails the parse.
                throw MalformedContentException.create(part, e)
            }
        }
        // Each comma-separated entry needs its own url or the whole header is rejected.
        RtpTiming(url ?: throw MalformedContentException.create("RTP-Info without url: $it", null), seq, time)
    })
}
