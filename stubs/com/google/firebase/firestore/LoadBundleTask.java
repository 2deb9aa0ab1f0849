// Stand-in for Firestore's LoadBundleTask (passed through only).
package com.google.firebase.firestore;

public class LoadBundleTask {}
