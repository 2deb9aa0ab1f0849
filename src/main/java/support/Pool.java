package support;

/** A pool of reusable objects holding at most maxSize of them. */
public class Pool {
    public final Object[] slots;

    public Pool(int maxSize) {
        slots = new Object[maxSize];
    }
}
