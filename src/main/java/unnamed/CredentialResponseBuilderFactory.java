package unnamed;

import android.service.credentials.BeginGetCredentialResponse;

/**
 * Factory for creating BeginGetCredentialResponse.Builder instances.
 */
public final class CredentialResponseBuilderFactory {

    /**
     * Create a new response builder.
     *
     * @return a new BeginGetCredentialResponse.Builder
     */
    public static BeginGetCredentialResponse.Builder newBuilder() {
        // Each call returns a fresh builder, so nothing set for one response carries into another.
        return new BeginGetCredentialResponse.Builder();
    }

}
