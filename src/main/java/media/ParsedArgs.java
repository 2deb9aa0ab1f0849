package media;

/**
 * A value rebuilt from a Bundle by a {@link BundleCreator}.
 */
public interface ParsedArgs {
}
