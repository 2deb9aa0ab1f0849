// Stand-in for Guava's ImmutableCollection (obfuscated t5.E_2): a read-only list.
package t5;

public abstract class E_2 extends java.util.AbstractList<Object> {
}
