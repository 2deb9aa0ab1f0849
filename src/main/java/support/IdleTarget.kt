package support

/** Marks a target that is only checked when idle. */
interface IdleTarget
