/*
 * Reads the player's current error from an ExoPlayer; the result is null while there is none.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackErrorUtils {

    @Nullable
    public static PlaybackException getPlaybackError(ExoPlayer player) {
        return player.getPlayerError();
    }

}
