// Stand-in for an R8 outline holder (S_2.u): logs prefix + message as an error under tag.
package androidx.datastore.preferences.protobuf;

import android.util.Log;

public final class S_2 {
    public static void u(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}
