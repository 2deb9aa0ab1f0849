// Stand-in for Firestore's core Query.
package com.google.firebase.firestore.core;

public class Query {}
