package credential;

/** One kind of credential a GetCredentialRequest asks for. */
public abstract class CredentialOption {
}
