// Stand-in for the media library's load event info (type only).
package S0;

public class v_2 {
}
