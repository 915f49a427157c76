package unnamed;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

/** Sets the start of a deletion request from an {@link Instant}. */
public final class DeletionRequestHelper {

  public static DeletionRequest.Builder withStart(
      DeletionRequest.Builder builder, Instant instant) {
    return builder.setStart(instant);
  }
}
