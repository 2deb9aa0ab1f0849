package rtsp

import header.HeaderBuilder

/** RTSP headers as built by a [HeaderBuilder]. */
class HeaderMap(builder: HeaderBuilder) {
    val multimap = builder.multimap

    /** The last value under [name]'s canonical form, or null. */
    fun value(name: String) = multimap.valuesFor(canonical(name)).lastOrNull()

    companion object {
        // Matched ignoring case, so "cseq" and "CSEQ" both become "CSeq".
        private val NAMES =
            listOf("CSeq", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "WWW-Authenticate")

        /** The standard spelling of a known header name; other names are kept as written. */
        fun canonical(name: String) = NAMES.firstOrNull { it.equals(name, true) } ?: name
    }
}
