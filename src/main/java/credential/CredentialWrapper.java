/*
 * Holds a single Credential in one final field named request.
 */
package credential;

public final class CredentialWrapper {
    public final Credential request;

    public CredentialWrapper(Credential c) {
        this.request = c;
    }
}
