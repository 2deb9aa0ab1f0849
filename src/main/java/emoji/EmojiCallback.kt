package emoji

import android.graphics.Typeface

/** Receives the outcome of an emoji font load. */
abstract class EmojiCallback {
    abstract fun onLoaded(typeface: Typeface)

    abstract fun onFailed(throwable: Throwable)

    companion object {
        /** The success reply sent to Dart: a one-element list. */
        fun success(result: Any?): List<Any?> = listOf(result)
    }
}
