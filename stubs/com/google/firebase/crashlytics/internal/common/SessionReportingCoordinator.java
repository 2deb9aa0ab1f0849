// Stand-in for Crashlytics' SessionReportingCoordinator: a report send succeeded if its task did.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static boolean b(SessionReportingCoordinator c, Task<?> t) { return t.isSuccessful(); }
}
