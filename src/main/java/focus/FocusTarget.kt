package focus

fun interface FocusTarget {
    fun handleFocusChange(focusChange: Int)
}

fun interface FocusTargetFallback {
    fun handleFocusChange(focusChange: Int)
}
