package app.errors

/** Base of the project's field errors: message and cause go to the Throwable. */
open class FieldException(message: String?, cause: Throwable?) : IllegalArgumentException(message, cause)
