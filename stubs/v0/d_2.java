// Stand-in for the media library's audio attributes (type only).
package v0;

public class d_2 {
}
