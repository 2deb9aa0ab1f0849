package elements;

/** A program element a Converter maps. */
public interface Element {
}
