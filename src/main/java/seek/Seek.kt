package seek

/** Where a stream can seek and how long it lasts (MediaUtil.TIME_UNSET when unknown). */
interface RtpClock {
    fun durationUs(): Long

    fun isSeekable(): Boolean
}

/** An unseekable clock of the given duration. */
class OffsetRtpClock(private val durationUs: Long) : RtpClock {
    override fun durationUs() = durationUs

    override fun isSeekable() = false
}
