// Stand-in for Firestore's FirestoreClient callbacks: each completes the source it is handed.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.model.mutation.Mutation;
import java.util.List;

public class FirestoreClient {
    public static void c(FirestoreClient c, BundleReader r, LoadBundleTask t) {}

    public static void e(FirestoreClient c, List<Mutation> mutations, TaskCompletionSource<Void> s) { s.setResult(null); }

    // No named query is stored here.
    public static void i(FirestoreClient c, String name, TaskCompletionSource<Query> s) { s.setResult(null); }

    public static void s(FirestoreClient c, TaskCompletionSource<Void> s) { s.setResult(null); }

    public static void u(FirestoreClient c, User user) {}

    public static void q(List<?> list, FirestoreClient c) {}

    public static void m(String token) {}

    public static Object h(Task<?> t) { return t.getResult(); }
}
