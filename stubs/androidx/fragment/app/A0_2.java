// Stand-in for androidx.fragment's FragmentTransitionImpl (obfuscated A0_2).
package androidx.fragment.app;

public abstract class A0_2 {
}
