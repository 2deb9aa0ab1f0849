// Stand-in for Crashlytics' UserMetadata.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;

public class UserMetadata {
    public static void b(UserMetadata m, List<?> rollouts) {}
}
