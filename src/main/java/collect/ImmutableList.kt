package collect

/** Read-only list over a private copy; Java callers get UnsupportedOperationException from mutators. */
abstract class ImmutableList<out E>(items: List<E>) : List<E> by items {
    companion object {
        fun <E> copyOf(items: Collection<E>): ImmutableList<E> = RegularList(ArrayList(items))

        val emptyIterator: Iterator<Nothing> = emptyList<Nothing>().iterator()
    }
}

class RegularList<out E>(items: List<E>) : ImmutableList<E>(items) {
    companion object {
        val EMPTY = RegularList<Nothing>(emptyList())
    }
}

/** Collects the lines of an RTSP message in order. */
class ListBuilder(expectedSize: Int) {
    private val lines = ArrayList<String>(expectedSize)

    fun add(line: String) = apply { lines.add(line) }

    fun build() = ImmutableList.copyOf(lines)
}

/** Extra request headers; EMPTY is "none". */
object RtspMethod {
    val EMPTY: Map<String, String> = emptyMap()
}
