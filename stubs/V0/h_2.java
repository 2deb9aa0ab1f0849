// Stand-in for the media library's info on one track of a track group (its arguments are taken
// but not kept: nothing reads them).
package V0;

public class h_2 {
    public h_2(int index, v0.S_2 group, int track, k_2 parameters, int support) {
    }
}
