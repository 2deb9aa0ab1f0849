package app.serialization;

/**
 * Holds a {@link media.Track} together with a {@link loader.Loader}.
 */
public final class TrackSourcePair {

    public final loader.Loader source;
    public final media.Track format;

    public TrackSourcePair(media.Track format, loader.Loader source) {
        this.format = format;
        this.source = source;
    }
}
