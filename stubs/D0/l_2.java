// Stand-in for the media library's analytics listener state: o the playback parameters, y and z
// running decoder counters, w the last loaded data type.
package D0;

public class l_2 {
    public v0.F_2 o;
    public int y, z, w;
}
