// Stand-in for the media library's number utilities.
package x4;

public class v_2 {
    /** Clamps value into [min, max]. */
    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
