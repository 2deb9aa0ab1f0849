// Stand-in for the media library's decoder counters.
package A3;

public class e_2 {
    public int h, f;
}
