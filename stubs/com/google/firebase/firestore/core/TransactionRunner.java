// Stand-in for Firestore's TransactionRunner.
package com.google.firebase.firestore.core;

public class TransactionRunner {
    public static void b(TransactionRunner r) {}
}
