/*
 * Builds an android.media.session.MediaSession from a context, tag and extras bundle.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public final class MediaSessions {
    public static MediaSession createMediaSession(Context context, String tag, Bundle extras) {
      return new MediaSession(context, tag, extras);
   }
}
