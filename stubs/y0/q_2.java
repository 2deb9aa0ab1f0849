// Stand-in for the media library's parsable byte buffer (type only).
package y0;

public class q_2 {
}
