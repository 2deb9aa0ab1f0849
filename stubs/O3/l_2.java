// Stand-in for the media library's decoder info: c is the device's answer whether it supports a
// format (or r_2 when the query fails), so whoever builds one supplies it.
package O3;

public abstract class l_2 {
    public abstract boolean c(x3.A_2 format) throws r_2;
}
