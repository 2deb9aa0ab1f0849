// Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    /**
     * Empty here, while Crashlytics' proxy keeps the component this provider supplies.
     */
    public static void b(CrashlyticsNativeComponentDeferredProxy p, Provider<?> provider) {}
}
