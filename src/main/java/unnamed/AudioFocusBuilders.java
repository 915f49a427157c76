/*
 * Wraps an existing AudioFocusRequest in a new Builder so a changed copy can be made.
 */
package unnamed;

import android.media.AudioFocusRequest;

public final class AudioFocusBuilders {
  public static AudioFocusRequest.Builder toBuilder(final AudioFocusRequest instance) {
    return new AudioFocusRequest.Builder(instance);
  }
}
