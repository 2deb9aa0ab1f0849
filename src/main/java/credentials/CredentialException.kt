package credentials

/** A failure while reading a credential; the cause is the original error. */
class CredentialException(cause: Exception) : Exception(cause)
