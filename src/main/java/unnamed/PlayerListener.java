package unnamed;

/**
 * Callbacks for changes in player tracks, video size, errors, loading state and repeat mode.
 */
public interface PlayerListener {
    void onTracksChanged(PlayerTracks tracks);

    void onVideoSizeChanged(PlayerVideoSize videoSize);

    void onPlayerError(DragAndSwipeListener error);

    void onLoadingChanged(boolean isLoading);

    void onRepeatModeChanged(int repeatMode);
}
