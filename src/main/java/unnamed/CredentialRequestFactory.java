/*
 * Builds an Android BeginCreateCredentialRequest from a calling package name, a data bundle and
 * the caller's app info, passing all three straight to its constructor.
 */
package unnamed;

import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class CredentialRequestFactory {

    public static BeginCreateCredentialRequest createBeginRequest(
            String callingPackage,
            Bundle data,
            CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(callingPackage, data, callingAppInfo);
    }
}
