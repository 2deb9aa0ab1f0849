// Stand-in for the media library's codec info: b is the codec MIME type; c and d are the device's
// answers (format supported, functionally supported), so whoever builds one supplies them.
package L0;

public abstract class p_2 {
    public String b;

    public abstract boolean c(v0.p_2 format, boolean strict);

    public abstract boolean d(v0.p_2 format);
}
