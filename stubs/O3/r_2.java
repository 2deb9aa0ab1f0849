// Stand-in for the media library's decoder-query failure.
package O3;

public class r_2 extends Exception {
}
