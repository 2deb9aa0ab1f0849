package rpc;

/** Marks a stream whose available() is the exact number of bytes left. */
public interface KnownSizeStream {
}
