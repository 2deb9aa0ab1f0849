package extractor;

/**
 * Makes the extractors to try on a stream.
 */
public interface ExtractorsFactory {

    Extractor[] createExtractors();
}
