package fontprovider

import android.content.Context
import android.graphics.Typeface
import android.provider.FontRequest
import android.provider.FontsContract
import emoji.EmojiCallback
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/** The emoji font configuration found on the device. */
class FontProvider(val loader: FontProviderState)

/** Loads the font the request names from its provider, on the executor set by the caller. */
class FontProviderState(private val context: Context, private val request: FontRequest) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: EmojiCallback) {
        synchronized(lock) { executor!! }.execute {
            runCatching {
                FontsContract.buildTypeface(context, null, FontsContract.fetchFonts(context, null, request).fonts)
                    ?: error("Emoji font could not be loaded from ${request.providerAuthority}")
            }.fold({ callback.onLoaded(it) }, { callback.onFailed(it) })
        }
    }
}

/** Forwards the load outcome to the caller's callback, then shuts the load's executor down. */
class FontResultTask(private val callback: EmojiCallback, private val executor: ThreadPoolExecutor) : EmojiCallback() {
    override fun onLoaded(typeface: Typeface) {
        callback.onLoaded(typeface)
        executor.shutdown()
    }

    override fun onFailed(throwable: Throwable) {
        callback.onFailed(throwable)
        executor.shutdown()
    }
}
