package text

/** Joins lines with [separator]; [kind] is a fixed tag (always 1). */
class SdpDecoder(private val separator: String, kind: Int) {
    fun join(parts: List<String>) = parts.joinToString(separator)
}
