package dev.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/** Host API the Dart side calls; the handler mode is the channel's index. */
interface ImageApis {
    companion object {
        fun setUp(messenger: BinaryMessenger, api: ImageApis?) {
            listOf("loadBitmap", "loadFont").forEachIndexed { mode, name ->
                BasicMessageChannel<Any?>(messenger, "dev.imagecache.ImageApis.$name")
                    .setMessageHandler(api?.let { ImageMessageHandler(it, mode) })
            }
        }
    }
}

/** The plugin's cache of the last image and font it was sent; source is the application context. */
open class FontLoader(val source: Context, kind: Int) : ImageApis {
    var bitmap: Bitmap? = null
    var typeface: Typeface? = null

    open fun loadBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    open fun loadFont(family: String) {
        typeface = Typeface.create(family, Typeface.NORMAL)
    }
}
