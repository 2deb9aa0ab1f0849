// Stand-in for the media library's media format (type only).
package x3;

public class A_2 {
}
