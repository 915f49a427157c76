package unnamed;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

/** Utility to create {@link LeaveCustomAudienceRequest} builders. */
public final class AudienceLeaveRequests {
    /**
     * Creates a new {@link LeaveCustomAudienceRequest.Builder} object in order to
     * create a {@link LeaveCustomAudienceRequest} object.
     *
     * @return a new {@link LeaveCustomAudienceRequest.Builder}
     */
    public static LeaveCustomAudienceRequest.Builder newLeaveRequestBuilder() {
        // Each call returns a fresh builder, so no builder state is shared between separate leave
        // requests.
        return new LeaveCustomAudienceRequest.Builder();
    }
}
