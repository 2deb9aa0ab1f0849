// Stand-in for Firestore's BundleReader (passed through only).
package com.google.firebase.firestore.bundle;

public class BundleReader {}
