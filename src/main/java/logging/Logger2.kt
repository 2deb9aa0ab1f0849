package logging

import android.util.Log

object Logger2 {
    fun warn(value: Int, message: String, tag: String) {
        Log.w(tag, message + value)
    }
}
