// Stand-in for androidx.fragment's SpecialEffectsController.Operation (obfuscated H0_2): the fragment c
// and the effects still running; c(effect) completes one.
package androidx.fragment.app;

import java.util.ArrayList;

public class H0_2 {
    public final Fragment c;
    public final ArrayList<e_2> effects = new ArrayList<>();

    public H0_2(Fragment c) {
        this.c = c;
    }

    public void c(e_2 effect) {
        effects.remove(effect);
    }
}
