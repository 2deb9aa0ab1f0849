package focus

fun interface FocusTarget {
    fun handleFocusChange(focusChange: Int)
}

/** The same callback, named for the kinds other than 0, 1 and 2. */
typealias FocusTargetFallback = FocusTarget
