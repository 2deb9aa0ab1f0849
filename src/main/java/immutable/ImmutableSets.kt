package immutable

/** Immutable ordered list of entries. */
class ImmutableSets<E>(private val items: List<E>) : AbstractList<E>() {
    override val size get() = items.size

    override fun get(index: Int) = items[index]

    companion object {
        fun <E> builder() = SetBuilder<E>()

        fun <E> copyOf(src: PackedEntries<E>) = ImmutableSets(ArrayList(src))
    }
}

/** What a [SetBuilder] builds. */
typealias PackedEntries<E> = ImmutableSets<E>

/** Collects entries in insertion order, dropping repeats. */
class SetBuilder<E> {
    private val items = LinkedHashSet<E>()

    fun add(item: E) {
        items.add(item)
    }

    fun build(): PackedEntries<E> = ImmutableSets(items.toList())
}
