// Stand-in for the media library's analytics event time (type only).
package D0;

public class a_2 {
}
