package util

object Preconditions {
    fun checkArgument(ok: Boolean) = require(ok)

    fun checkState(ok: Boolean) = check(ok)
}
