// Stand-in for Guava's RegularImmutableList (obfuscated t5.b0_2); e is the shared empty list.
package t5;

public class b0_2 extends J_2 {
    public static final E_2 e = new b0_2(new Object[0]);
    private final Object[] items;

    b0_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
