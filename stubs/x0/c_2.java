// Stand-in for the media library's cue group (type only).
package x0;

public class c_2 {
}
