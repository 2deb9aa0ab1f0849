// Stand-in for the media library's SEI/caption message consumer.
package z0;

public interface r_2 {
    void d(long timeUs, y0.q_2 data);
}
