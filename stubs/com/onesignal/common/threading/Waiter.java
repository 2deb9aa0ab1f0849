// Stand-in for OneSignal's Waiter.
package com.onesignal.common.threading;

public class Waiter {}
