package callback;

/** Turns an event into its payload. */
public interface ValueCallback {
    Object apply(Object value);
}
