// Stand-in for the media library's stream metadata: f the sample rate, k the total sample count.
package C3;

public class p_2 {
    public int f;
    public long k;
}
