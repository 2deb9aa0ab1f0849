// Stand-in for OneSignal's TrackGooglePurchase.
package com.onesignal.core.internal.purchases.impl;

public class TrackGooglePurchase {
    public static void a(TrackGooglePurchase t) {}
}
