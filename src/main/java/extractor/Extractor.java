package extractor;

/**
 * Reads media samples out of a container format.
 */
public interface Extractor {
}
