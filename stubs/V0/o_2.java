// Stand-in for the media library's track-info factory for one track group.
package V0;

public interface o_2 {
    com.google.common.collect.ImmutableList<h_2> c(int index, v0.S_2 group, int[] supports);
}
