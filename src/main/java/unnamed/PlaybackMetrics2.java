package unnamed;

/**
 * Getters only; no state can be changed through this interface.
 */
public interface PlaybackMetrics2 extends wd2<IEntry> {
    float getEndTime();

    float getPlaybackRate();

    float getProgress();

    float getSampleRate();

    kb4.a getContainerType();

    float getStartTime();

    float getVolume();

    int getChannelCount();

    boolean isMuted();

    kb4.a getMediaType();
}
