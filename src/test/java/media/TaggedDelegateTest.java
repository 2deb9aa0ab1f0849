/*
 * Checks, under Robolectric, what TaggedDelegate does for each pairing of a target object with an
 * integer kind, built through td. Each test builds stub media, component or view objects, calls
 * one delegate method, and compares its result or the state it leaves in the stubs.
 */
package media;

import static org.junit.Assert.*;

import android.widget.*;
import app.dispatch.TaggedDelegate;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {
    static TaggedDelegate td(Object t, int k) { return new TaggedDelegate(t, k); }

    /**
     * With a rate of 44100 and 30000 samples, 500000 µs expects 22050. 1000000 µs would give 44100
     * but expects the clamp 29999, and a negative time expects 0.
     */
    @Test public void a() {
        var m = new C3.p_2(); m.f = 44100; m.k = 30000;
        var t = td(m, 0);
        assertEquals(List.of(22050L, 29999L, 0L), List.of(t.a(500000), t.a(1000000), t.a(-1000000)));
    }

    @Test public void applyE() {
        var r = new J3.r_2(); var c = new Q7.c_2();
        assertSame(r, td(new J3.k_2(), 0).apply(r));
        assertSame(c, td(c, 0).e(new Q7.b_2() {}));
    }

    static L0.p_2 codec(String mime, boolean ok) {
        var c = new L0.p_2() { public boolean c(v0.p_2 f, boolean s) { return true; } public boolean d(v0.p_2 f) { return ok; } };
        c.b = mime; return c;
    }

    static O3.l_2 dec(Boolean ok) {
        return new O3.l_2() { public boolean c(x3.A_2 f) throws O3.r_2 { if (ok == null) throw new O3.r_2(); return ok; } };
    }

    /**
     * Format "x/y-z" has the base form "x/y", so only the "x/y" codec matches, scoring its d
     * answer as 1 or 0. A decoder query scores 1 or 0, or -1 when it throws.
     */
    @Test public void b() {
        var f = new v0.p_2(); f.n_3 = "x/y-z";
        var k = td(f, 15); var o = td(new x3.A_2(), 0);
        assertEquals(List.of(1, 0, 0, 1, 0, -1), List.of(k.b(codec("x/y", true)),
            k.b(codec("x/y", false)), k.b(codec("x/w", true)),
            o.b(dec(true)), o.b(dec(false)), o.b(dec(null))));
    }

    @Test public void c() {
        var g = new v0.S_2(); g.a = 2;
        var e = td(new V0.k_2(), 0).c(3, g, new int[] {4, 1}).toArray(new V0.h_2[0]);
        assertEquals(2, e.length);
    }

    @Test public void d() {
        var g = new H1.G(); var a = new y0.q_2();
        td(g, 12).d(5, a); td(g, 0).d(9, a);
        assertEquals(Map.of(5L, a, 9L, a), g.c);
    }

    @Test public void invoke() {
        var got = new ArrayList<>();
        // The proxy does nothing but record the first argument of each call made on it.
        var l = (v0.J_2) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {v0.J_2.class}, (x, m, a) -> got.add(a[0]));
        var w = new C0.E_2(); w.a.Z = new v0.A_2();
        Object[] t = {new v0.A_2(), new v0.d_2(), new x0.c_2(), w, new v0.C_2(), new v0.F_2()};
        for (int k = 0; k < 5; k++) td(t[k], k).invoke(l);
        assertEquals(List.of(t[0], t[1], t[2], w.a.Z, t[4]), got);
        // Each kind-7 call adds h to y and f to z, so two calls expect 4 and 6. The five-argument
        // delegate copies a_3 into w.
        var s = new D0.l_2(); var n = new A3.e_2(); n.h = 2; n.f = 3;
        var d = new P0.g_2(); d.a_3 = 4;
        td(t[5], 6).invoke(s); td(n, 7).invoke(s); td(n, 7).invoke(s);
        new TaggedDelegate(null, null, d, null, false).invoke(s);
        assertEquals(List.of(t[5], 4, 6, 4), List.of(s.o, s.y, s.z, s.w));
    }

    @Test public void run() {
        var v = new TextView(RuntimeEnvironment.getApplication());
        assertTrue(td(new Class[] {ImageView.class, TextView.class}, 0).run(v));
        assertFalse(td(new Class[] {ImageView.class}, 0).run(v));
    }
}
