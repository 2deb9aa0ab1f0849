// Stand-in for Crashlytics' RemoteConfigDeferredProxy.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class RemoteConfigDeferredProxy {
    /**
     * Empty here, so no rollouts subscriber is registered, unlike in Crashlytics.
     */
    public static void a(CrashlyticsRemoteConfigListener l, Provider<?> provider) {}
}
