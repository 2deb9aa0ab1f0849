// Stand-in for Firestore's ActivityScope: runs the callback.
package com.google.firebase.firestore.core;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

public class ActivityScope {
    public static void a(FragmentActivity a, Runnable r) { r.run(); }

    public static void b(Activity a, Runnable r) { r.run(); }
}
