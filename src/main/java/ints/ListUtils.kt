package ints

object ListUtils {
    fun toList(vararg values: Int): List<Int> = values.toList()
}
