/*
 * Factory that returns a new Android ad-services AdData.Builder on every call.
 */
package unnamed;

import android.adservices.common.AdData;

public final class AdDataBuilders {
  public static AdData.Builder newBuilder() {
    return new AdData.Builder();
  }
}
