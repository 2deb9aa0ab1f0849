// Stand-in for Firebase's FirebaseApp (passed through only).
package com.google.firebase;

public class FirebaseApp {}
