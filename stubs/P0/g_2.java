// Stand-in for the media library's media load data: a_3 is its data type.
package P0;

public class g_2 {
    public int a_3;
}
