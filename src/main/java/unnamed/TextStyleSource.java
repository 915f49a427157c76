/*
 * Interface extending DrawableItem for BarEntry with playback-style getters and one looping
 * setter.
 */
package unnamed;

public interface TextStyleSource extends DrawableItem<BarEntry> {
    float getSpeed();

    boolean isLooping();

    void setLooping(boolean loop);

    int getRepeatCount();

    int getFrameCount();

    int getIndex();

    float getVolume();

    float getDuration();

}
