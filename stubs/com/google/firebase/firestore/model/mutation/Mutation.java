// Stand-in for Firestore's Mutation.
package com.google.firebase.firestore.model.mutation;

public abstract class Mutation {}
