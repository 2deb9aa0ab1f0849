package extractorimpl;

/**
 * The extractor used when no other is chosen.
 */
public final class DefaultExtractor implements extractor.Extractor {
}
