// Stand-in for a media-library value that function passes through (type only).
package J3;

public class r_2 {
}
