package support;

/** A pool of reusable objects holding at most maxSize of them; no member of it is used. */
public class Pool {
    /**
     * maxSize is not stored.
     */
    public Pool(int maxSize) {
    }
}
