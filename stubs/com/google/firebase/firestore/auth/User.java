// Stand-in for Firestore's auth User (passed through only).
package com.google.firebase.firestore.auth;

public class User {}
