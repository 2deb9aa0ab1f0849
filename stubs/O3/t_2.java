// Stand-in for the media library's decoder score provider.
package O3;

public interface t_2 {
    int b(Object o);
}
