package loader;

/**
 * Loads the media a track is read from.
 */
public interface Loader {
}
