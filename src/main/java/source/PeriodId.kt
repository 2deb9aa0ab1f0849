package source

/** Identifies a media period. */
open class PeriodId
