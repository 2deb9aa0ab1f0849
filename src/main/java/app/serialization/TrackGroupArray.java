package app.serialization;

/**
 * The track groups in order.
 */
public final class TrackGroupArray implements media.ParsedArgs {

    public final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup[] groups) {
        this.groups = groups;
    }
}
