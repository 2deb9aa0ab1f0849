// Stand-in for the media library's player-listener holder: a is the owning player, a.Z its
// current media metadata.
package C0;

public class E_2 {
    public final Player a = new Player();

    public static class Player {
        public v0.A_2 Z;
    }
}
