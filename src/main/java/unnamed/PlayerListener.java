package unnamed;

import androidx.media3.common.Tracks;

/**
 * Callbacks for changes in player tracks, video size, errors, loading state and repeat mode.
 */
public interface PlayerListener {
    void onTracksChanged(Tracks tracks);

    /** Hands the adapter the listener it calls when a row's drag handle is pressed. */
    void onVideoSizeChanged(OnStartDragListener dragStartListener);

    void onPlayerError(DragAndSwipeListener error);

    void onLoadingChanged(boolean isLoading);

    void onRepeatModeChanged(int repeatMode);
}
