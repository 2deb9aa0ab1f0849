/*
 * Contract for a credential source: it reports whether it can run on this device and handles clear
 * and get requests. Each request takes a CancellationSignal, an Executor and an OutcomeCallback,
 * and a get request may throw NameNotFoundException.
 */
package credential;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface CredentialProvider {
    boolean isAvailableOnDevice();

    void onClearCredential(ClearCredentialRequest clearCredentialStateRequest, CancellationSignal cancellationSignal, Executor executor, OutcomeCallback callback);

    void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor, OutcomeCallback callback) throws PackageManager.NameNotFoundException;
}
