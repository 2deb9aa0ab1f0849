// Stand-in for Crashlytics' CrashlyticsCore.
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

public class CrashlyticsCore {
    /**
     * Empty here, while Crashlytics records the throwable and keys as a non-fatal.
     */
    public static void i(CrashlyticsCore c, Throwable t, Map<String, String> keys) {}
}
