// Stand-in for the media library's track selector parameters (type only).
package V0;

public class k_2 {
}
