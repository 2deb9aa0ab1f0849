/*
 * Holds a mutable count and a data-set observer for dispatcher tasks to act on.
 */
package upload

import android.database.DataSetObserver

class RefCounter(var count: Int)

class UploadWatcher(val listener: DataSetObserver)
