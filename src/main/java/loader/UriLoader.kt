package loader

import android.net.Uri

/** Loads URIs; [loadPending] is set while a load waits to run. */
abstract class UriLoader {
    var loadPending = false

    abstract fun load(uri: Uri)
}
