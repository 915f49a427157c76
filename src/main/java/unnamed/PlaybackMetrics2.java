/*
 * Read-only accessors for playback figures over an IDataSet of IEntry; container and media type
 * are both returned as a PieDataSet.LabelPosition.
 */
package unnamed;

public interface PlaybackMetrics2 extends IDataSet<IEntry> {
    float getEndTime();

    float getPlaybackRate();

    float getProgress();

    float getSampleRate();

    PieDataSet.LabelPosition getContainerType();

    float getStartTime();

    float getVolume();

    int getChannelCount();

    boolean isMuted();

    PieDataSet.LabelPosition getMediaType();
}
