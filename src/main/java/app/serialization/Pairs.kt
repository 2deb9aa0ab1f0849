package app.serialization

import callbacks.CallbackSink

typealias PairHolder = Pair<Any?, Any?>

/** Writes a pair in one call, reporting to the handler if one is given. */
fun interface PairWriter {
    fun write(first: Any?, second: Any?, handler: CallbackSink?)
}
