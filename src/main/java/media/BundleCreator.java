package media;

/**
 * Rebuilds a parsed value from its Bundle form.
 */
public interface BundleCreator extends org.apache.tika.detect.a_2 {
}
