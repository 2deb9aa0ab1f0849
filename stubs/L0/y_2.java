// Stand-in for the media library's codec utilities.
package L0;

public class y_2 {
    /** The format's alternative MIME type: its base form without a "-variant" subtype suffix, or null. */
    public static String b(v0.p_2 format) {
        String m = format.n_3;
        if (m == null) return null;
        int i = m.lastIndexOf('-');
        // Strips any suffix here; media3 maps only a few known types.
        return i > m.indexOf('/') ? m.substring(0, i) : null;
    }
}
