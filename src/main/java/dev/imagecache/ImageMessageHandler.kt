/*
 * Handles one channel message for the image API and picks the work by mode. Mode 0 decodes image
 * bytes into a bitmap and hands it to the loader's loadBitmap. Any other mode passes a font-family
 * string to loadFont. Each branch replies with either a three-item error list (exception class
 * name, text, then cause and stack trace) or EmojiCallback.success(null). The api must be a
 * FontLoader, or the cast throws.
 */
package dev.imagecache

import emoji.EmojiCallback

import android.util.Log

import io.flutter.plugin.common.BasicMessageChannel

class ImageMessageHandler(
  private val api: ImageApis,
  private val mode: Int,
) : BasicMessageChannel.MessageHandler<Any?> {

  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (mode) {
      0 -> {
        // The message must be a list whose first item is a ByteArray; a failed cast throws here,
        // before any reply is sent.
        val args = message as List<*>
        val bytesArg = args[0] as ByteArray
        val loader = api as FontLoader
        val bitmap =
          android.graphics.BitmapFactory.decodeByteArray(bytesArg, 0, bytesArg.size)
        // decodeByteArray returns null for bytes it cannot decode, and that case gets the same
        // error-list reply as a thrown exception.
        if (bitmap == null) {
          val wrapResult = Result.failure<Unit>(
            IllegalArgumentException("Failed to decode image bytes"),
          )
          val error = wrapResult.exceptionOrNull()
          if (error != null) {
            reply.reply(
              listOf(
                error.javaClass.simpleName,
                error.toString(),
                "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}",
              ),
            )
            return
          }
          reply.reply(EmojiCallback.success(null))
          return
        }
        // Catching here turns a loader exception into an error reply instead of letting it escape
        // onMessage.
        val wrapResult: Result<Unit> = try {
          loader.loadBitmap(bitmap)
          Result.success(Unit)
        } catch (e: Exception) {
          Result.failure(e)
        }
        val error = wrapResult.exceptionOrNull()
        if (error != null) {
          reply.reply(
            listOf(
              error.javaClass.simpleName,
              error.toString(),
              "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}",
            ),
          )
          return
        }
        reply.reply(EmojiCallback.success(null))
      }
      else -> {
        // Any mode other than 0, such as 1 or -1, lands in this branch.
        val args = message as List<*>
        val fontFamilyArg = args[0] as String
        val loader = api as FontLoader
        val wrapResult: Result<Unit> = try {
          loader.loadFont(fontFamilyArg)
          Result.success(Unit)
        } catch (e: Exception) {
          Result.failure(e)
        }
        val error = wrapResult.exceptionOrNull()
        if (error != null) {
          reply.reply(
            listOf(
              error.javaClass.simpleName,
              error.toString(),
              "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}",
            ),
          )
          return
        }
        reply.reply(EmojiCallback.success(null))
      }
    }
  }
}
