package app.dispatch

import mediacommon.SessionHolder
import mediacommon.SessionOptions
import pipeline.PipelineState
import sessions.SessionEntry

/** Owns a pipeline's state. */
class PipelineHost(val state: PipelineState)

/** A session holder with the options currently in force. */
class DefaultSessionHolder(current: SessionEntry?, private val options: SessionOptions?) : SessionHolder(current) {
    fun currentOptions() = options
}

/** An error raised while a message is handled. */
class DispatchError(message: String) : Exception(message)

/** Handles the messages sent to it. */
fun interface MessageTarget {
    @Throws(DispatchError::class)
    fun handleMessage(type: Int, content: Any?)
}

/** A message of [type] with [content] for [target]; [processed] once handled, [delivered] if it reached it. */
class ExternalMessage(val target: MessageTarget, val type: Int, val content: Any?) {
    var processed = false
    var delivered = false

    @Synchronized
    fun markProcessed(delivered: Boolean) {
        this.delivered = delivered
        processed = true
    }
}

/** The player messages are sent from. */
class InternalPlayer
