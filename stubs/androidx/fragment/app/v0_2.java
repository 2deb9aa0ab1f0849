// Stand-in for androidx.fragment's FragmentTransition (obfuscated v0_2); a is the platform implementation.
package androidx.fragment.app;

public class v0_2 {
    public static final A0_2 a = new A0_2() {
    };
}
