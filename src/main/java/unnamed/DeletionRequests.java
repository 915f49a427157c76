package unnamed;

import android.adservices.measurement.DeletionRequest;

/**
 * Static factory methods for creating {@link DeletionRequest} objects.
 */
public final class DeletionRequests {

    /**
     * Get a Builder for the DeletionRequest type.
     *
     * @return a builder
     */
    public static DeletionRequest.Builder newBuilder() {
        // Returns a new, empty builder on each call; nothing is shared between callers.
        return new DeletionRequest.Builder();
    }
}
