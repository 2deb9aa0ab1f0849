// Stand-in for the media library's timed metadata (type only).
package v0;

public class C_2 {
}
