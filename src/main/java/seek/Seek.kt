package seek

/** Where a stream can seek and how long it lasts (MediaUtil.TIME_UNSET when unknown). */
interface SeekMap {
    fun durationUs(): Long

    fun isSeekable(): Boolean
}

/** An unseekable seek map of the given duration. */
class UnseekableSeekMap(private val durationUs: Long) : SeekMap {
    override fun durationUs() = durationUs

    /**
     * Never seekable, whatever the duration.
     */
    override fun isSeekable() = false
}
