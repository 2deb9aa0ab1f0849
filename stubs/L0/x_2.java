// Stand-in for the media library's codec score provider.
package L0;

public interface x_2 {
    int b(Object o);
}
