package unnamed;

import android.adservices.measurement.DeletionRequest;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Sets the start of a deletion request from a desugared {@link Instant}. */
public final class DeletionRequestHelper {

  /**
   * TimeConversions turns the desugared Instant into the platform java.time.Instant that setStart
   * takes.
   */
  public static DeletionRequest.Builder withStart(
      DeletionRequest.Builder builder, Instant instant) {
    return builder.setStart(TimeConversions.convert(instant));
  }
}
