package unnamed;

import android.service.credentials.BeginGetCredentialRequest;

/**
 * Factory for {@link BeginGetCredentialRequest} builders.
 */
public final class CredentialRequests {

	/**
	 * Gets an instance of the builder class for {@link BeginGetCredentialRequest}.
	 */
	public static BeginGetCredentialRequest.Builder newBuilder() {
		// Returns a new builder on every call, so callers never share one.
		return new BeginGetCredentialRequest.Builder();
	}
}
