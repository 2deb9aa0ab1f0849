package credential;

/** A request to clear the user's credential state. */
public final class ClearCredentialRequest {
}
