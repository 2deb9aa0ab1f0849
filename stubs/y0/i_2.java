// Stand-in for the media library's listener-set event: applies one event to a listener.
package y0;

public interface i_2 {
    void invoke(Object listener);
}
