// Stand-in for the media library's playback parameters handed to an analytics listener (type only).
package v0;

public class F_2 {
}
