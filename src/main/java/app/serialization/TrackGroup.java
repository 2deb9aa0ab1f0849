package app.serialization;

import media.Track;

/**
 * Tracks sharing one id.
 */
public final class TrackGroup implements media.ParsedArgs {

    public static final media.BundleCreator CREATOR = new SwitchDispatcher(1);

    public final String id;
    public final Track[] formats;

    public TrackGroup(String id, Track[] formats) {
        this.id = id;
        this.formats = formats;
    }
}
