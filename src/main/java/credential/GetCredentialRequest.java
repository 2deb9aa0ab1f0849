/*
 * Carries the options for a credential lookup and stores the list as given, without copying it. An
 * empty list is rejected with IllegalArgumentException, and a null list fails with
 * NullPointerException at isEmpty.
 */
package credential;

import java.util.List;

public final class GetCredentialRequest {
    public final List<CredentialOption> credentialOptions;

    public GetCredentialRequest(List<CredentialOption> list) {
        this.credentialOptions = list;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("credentialOptions should not be empty");
        }
        if (list.size() > 1) {
            // Each entry is only read as a CredentialOption; nothing else is checked.
            if (!list.isEmpty()) {
                for (CredentialOption o : list) {
                }
            }
            for (CredentialOption o : this.credentialOptions) {
            }
        }
    }
}
