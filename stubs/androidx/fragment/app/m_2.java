// Stand-in for androidx.fragment's transition effect (obfuscated m_2); o is the isPop flag.
package androidx.fragment.app;

public class m_2 {
    public final boolean o;

    public m_2(boolean o) {
        this.o = o;
    }
}
