package parser

/** Content that does not follow its grammar. */
class MalformedContentException private constructor(message: String?, cause: Throwable?) : Exception(message, cause) {
    companion object {
        fun create(message: String?, cause: Throwable?) = MalformedContentException(message, cause)
    }
}
