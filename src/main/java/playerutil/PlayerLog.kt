package playerutil

import android.util.Log

/** The player's log. */
object PlayerLog {
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
