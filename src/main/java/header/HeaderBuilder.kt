package header

import rtsp.HeaderMap

/** Collects RTSP headers under their canonical names; [kind] is a fixed tag (always 1). */
class HeaderBuilder(kind: Int) {
    val multimap = HeaderMultimap()

    /** Pre-fills the headers every reply carries. */
    constructor(userAgent: String, cseq: Int, kind: Int, sessionId: String?) : this(kind) {
        add("CSeq", cseq.toString())
        add("User-Agent", userAgent)
        if (sessionId != null) add("Session", sessionId)
    }

    fun add(name: String, value: String) {
        multimap.backingMap.rows.getOrPut(HeaderMap.canonical(name)) { ArrayList() }.add(value)
    }

    /** Adds raw "Name: value" lines; a line without a colon carries no header. */
    fun addAll(lines: List<String>) {
        for (line in lines) {
            val colon = line.indexOf(':')
            if (colon > 0) add(line.substring(0, colon).trim(), line.substring(colon + 1).trim())
        }
    }
}

class HeaderMultimap {
    val backingMap = HeaderTable()

    fun valuesFor(name: String): List<String> = backingMap.rows[name].orEmpty()
}

/** Values by header name, names in first-seen order. */
class HeaderTable {
    val rows = LinkedHashMap<String, MutableList<String>>()
    val keys = NameSet(rows.keys)
}

class NameSet(private val names: Set<String>) {
    fun elementIterator() = names.iterator()
}
