// Stand-in for OneSignal's ApplicationService callbacks.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.Waiter;

public class ApplicationService {
    public static void a(ApplicationService s, Runnable r, ApplicationService other) { r.run(); }

    public static void b(Waiter w) {}
}
