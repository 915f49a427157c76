package unnamed;

import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

/**
 * Callbacks for changes in player tracks, video size, errors, loading state and repeat mode.
 */
public interface PlayerListener {
    void onTracksChanged(Tracks tracks);

    void onVideoSizeChanged(VideoSize videoSize);

    void onPlayerError(DragAndSwipeListener error);

    void onLoadingChanged(boolean isLoading);

    void onRepeatModeChanged(int repeatMode);
}
