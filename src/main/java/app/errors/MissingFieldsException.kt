/*
 * A FieldException carrying the missing fields; any cause must be another MissingFieldsException.
 */
package app.errors

public class MissingFieldsException(public val missingFields: List<*>, message: String?,
    cause: MissingFieldsException?) : FieldException(message, cause)
