package playerutil

import android.util.Log

/** The player's log. */
object PlayerLog {
    fun warn(value: Int, message: String, tag: String) {
        Log.w(tag, message + value)
    }

    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
