// Stand-in for androidx.fragment's animation effect (obfuscated e_2); c.a is the operation it belongs to.
package androidx.fragment.app;

public class e_2 {
    public final Info c;

    public e_2(Info c) {
        this.c = c;
    }

    public static class Info {
        public final H0_2 a;

        public Info(H0_2 a) {
            this.a = a;
        }
    }
}
