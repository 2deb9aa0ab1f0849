package streams

import java.io.OutputStream
import java.util.function.BiConsumer

class RequestHandler(val owner: StreamOwner)

class StreamOwner(val target: Any?)

/** The reply waiting to be delivered (or null) and the id it is delivered under. */
class ResponseSink(private val id: Any?, private val pending: Any?) {
    fun pendingResult() = pending
    fun id() = id
}

class StreamState(val holder: StreamCallback) {
    var name: String? = null
}

/** Holds results registered under their reply ids; flush hands each one once to [deliver]. */
class StreamCallback(private val deliver: BiConsumer<Any?, Any>) {
    val channels = ChannelSlot()
    var hasPending = false

    fun flush() {
        // Without the flag nothing is delivered, even if results are registered.
        if (!hasPending) return
        hasPending = false
        val results = channels.registry.results
        // Copied and cleared first, so results registered during delivery wait for the next flush.
        val due = LinkedHashMap(results)
        results.clear()
        due.forEach(deliver)
    }
}

class ChannelSlot {
    val registry = ResultRegistry()
}

class ResultRegistry {
    val results = LinkedHashMap<Any?, Any>()
}

class ByteSink(val stream: OutputStream?)
