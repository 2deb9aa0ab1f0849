// Stand-in for the media library's track group: a is the track count.
package v0;

public class S_2 {
    public int a;
}
