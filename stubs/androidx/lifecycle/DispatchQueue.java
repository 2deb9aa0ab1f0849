// Stand-in for androidx.lifecycle's DispatchQueue: runs the runnable.
package androidx.lifecycle;

public class DispatchQueue {
    public static void a(DispatchQueue q, Runnable r) { r.run(); }
}
