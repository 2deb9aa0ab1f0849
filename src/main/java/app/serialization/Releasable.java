/*
 * Declares a single release operation with no arguments and no result.
 */
package app.serialization;

public interface Releasable {

    void release();
}
