package cache;

/** Disk-cache policy of an image load. */
public final class CachePolicy {
    public static final CachePolicy preferred = new CachePolicy();
}
