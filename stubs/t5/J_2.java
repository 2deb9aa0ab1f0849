// Stand-in for Guava's ImmutableList (obfuscated t5.J_2); o() starts a new builder.
package t5;

public abstract class J_2 extends E_2 {
    public static final H_2 b = new H_2();

    public static H_2 o() {
        return new H_2();
    }
}
