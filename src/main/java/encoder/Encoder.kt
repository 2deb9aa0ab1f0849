package encoder

/** Audio encoder: [start] begins encoding, [encode] consumes one PCM chunk. */
interface Encoder {
    fun start()

    fun encode(chunk: ByteArray)
}
