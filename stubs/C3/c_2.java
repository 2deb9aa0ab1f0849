// Stand-in for the media library's seek-time to sample-index converter.
package C3;

public interface c_2 {
    long a(long timeUs);
}
