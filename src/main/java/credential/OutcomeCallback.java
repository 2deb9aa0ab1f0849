/*
 * Callback with separate untyped hooks for an error and a result.
 */
package credential;

public interface OutcomeCallback {
    void onError(Object obj);

    void onResult(Object obj);
}
