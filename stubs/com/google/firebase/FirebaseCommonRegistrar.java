// Stand-in for firebase-common's FirebaseCommonRegistrar version extractors, read from the Context.
package com.google.firebase;

import android.content.Context;
import android.content.pm.PackageManager;

public class FirebaseCommonRegistrar {
    public static String a(Context c) { return String.valueOf(c.getApplicationInfo().targetSdkVersion); }

    /**
     * Reads minSdkVersion with no API-level check, whereas the library returns an empty string
     * below API 24.
     */
    public static String b(Context c) { return String.valueOf(c.getApplicationInfo().minSdkVersion); }

    // Device platform.
    public static String c(Context c) {
        PackageManager p = c.getPackageManager();
        return p.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ? "tv"
                : p.hasSystemFeature(PackageManager.FEATURE_WATCH) ? "watch"
                : p.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ? "auto"
                : p.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) ? "embedded" : "";
    }

    // Installer package, "" when unknown.
    public static String d(Context c) {
        String s = c.getPackageManager().getInstallerPackageName(c.getPackageName());
        return s == null ? "" : s;
    }
}
