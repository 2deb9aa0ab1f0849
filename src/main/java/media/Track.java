package media;

/**
 * A media format; {@link #CREATOR} rebuilds one from its Bundle.
 */
public final class Track {

    public static final org.apache.tika.detect.a_2 CREATOR = bundle -> new Track();
}
