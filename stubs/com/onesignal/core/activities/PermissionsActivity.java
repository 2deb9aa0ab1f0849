// Stand-in for OneSignal's PermissionsActivity.
package com.onesignal.core.activities;

public class PermissionsActivity {
    public static void a(PermissionsActivity a, String[] permissions, int[] grantResults) {}
}
