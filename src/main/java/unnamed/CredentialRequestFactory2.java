/*
 * Builds an Android CreateCredentialRequest builder from a credential type plus credential and
 * candidate-query bundles, passing them straight to its constructor.
 */
package unnamed;

import android.credentials.CreateCredentialRequest;
import android.os.Bundle;

public final class CredentialRequestFactory2 {
    public static CreateCredentialRequest.Builder create(final String type, final Bundle credentialData, final Bundle candidateQueryData) {
        return new CreateCredentialRequest.Builder(type, credentialData, candidateQueryData);
    }
}
