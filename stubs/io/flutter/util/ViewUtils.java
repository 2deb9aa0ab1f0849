// Stand-in for Flutter's view utilities.
package io.flutter.util;

import android.view.View;

public class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    /** Whether view is an instance of one of types. */
    public static boolean b(Class[] types, View view) {
        for (Class t : types) {
            if (t.isInstance(view)) return true;
        }
        return false;
    }
}
