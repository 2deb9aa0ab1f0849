package playlist;

/**
 * The chunks of a playlist with its offsets and media sequence.
 */
public final class Playlist implements media.ParsedArgs {

    public final Chunk[] chunks;
    /**
     * Units differ: the target offset is in milliseconds, the start time in microseconds.
     */
    public final long targetOffsetMs;
    public final long startTimeUs;
    public final int mediaSequence;

    public Playlist(Chunk[] chunks, long targetOffsetMs, long startTimeUs, int mediaSequence) {
        this.chunks = chunks;
        this.targetOffsetMs = targetOffsetMs;
        this.startTimeUs = startTimeUs;
        this.mediaSequence = mediaSequence;
    }
}
