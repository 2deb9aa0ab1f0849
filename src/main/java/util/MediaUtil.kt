package util

object MediaUtil {
    /**
     * Equals Long.MIN_VALUE + 1.
     */
    const val TIME_UNSET = -9223372036854775807L

    /** The unset time passes through unchanged. */
    fun usToMs(us: Long) = if (us == TIME_UNSET) us else us / 1000

    fun msToUs(ms: Long) = if (ms == TIME_UNSET) ms else ms * 1000
}
