package unnamed;

public interface PlayerListener2 {

    /**
     * Handler to notify the invoker when buffering starts.
     */
    void onBuffering();

    /**
     * Handler to notify the invoker of a playback error.
     */
    void onError(int errorCode);

    /**
     * Handler to notify the invoker once playback starts.
     */
    void onPlay();

    /**
     * Handler to notify the invoker once playback stops.
     */
    void onStop();
}
