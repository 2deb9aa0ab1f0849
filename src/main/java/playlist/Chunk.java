/*
 * Immutable record of one group of items at one point in time: the items' states, URIs and
 * durations, plus a content resume offset and a server-side-inserted flag.
 */
package playlist;

import android.net.Uri;

/**
 * A group of items at one time: their states, URIs and durations.
 */
public final class Chunk implements media.ParsedArgs {

    public static final media.BundleCreator CREATOR = new app.serialization.SwitchDispatcher(0);

    public final long timeUs;
    public final int count;
    public final int[] states;
    public final Uri[] uris;
    public final long[] durationsUs;
    public final long contentResumeOffsetUs;
    public final boolean isServerSideInserted;

    /**
     * The arrays are stored as given, not copied, so later changes made by the caller show
     * through.
     */
    public Chunk(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs, long contentResumeOffsetUs,
            boolean isServerSideInserted) {
        this.timeUs = timeUs;
        this.count = count;
        this.states = states;
        this.uris = uris;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.isServerSideInserted = isServerSideInserted;
    }
}
