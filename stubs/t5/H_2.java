// Stand-in for Guava's ImmutableList.Builder (obfuscated t5.H_2): a(x) adds, g() builds.
package t5;

import java.util.ArrayList;

public class H_2 {
    private final ArrayList<Object> items = new ArrayList<>();

    public H_2 a(Object item) {
        items.add(item);
        return this;
    }

    public b0_2 g() {
        return new b0_2(items.toArray());
    }
}
