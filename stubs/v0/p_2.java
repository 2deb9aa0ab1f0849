// Stand-in for the media library's media format: n_3 is the sample MIME type.
package v0;

public class p_2 {
    public String n_3;
}
