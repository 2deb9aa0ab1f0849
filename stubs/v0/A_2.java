// Stand-in for the media library's media metadata (type only).
package v0;

public class A_2 {
}
