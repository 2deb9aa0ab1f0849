// Stand-in for Crashlytics' CrashlyticsReport (no fields here).
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {}
