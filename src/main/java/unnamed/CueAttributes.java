package unnamed;

import java.util.Date;

/**
 * Cue properties can be modified or queried via helper <code>get</code> and <code>set</code> methods, as well as via the get and set methods inherited from
 * CuePointData.
 */
public class CueAttributes extends CuePointData {

    /**
     * These keys name entries in the inherited property store, so renaming one stops existing cues
     * from reading their values.
     */
    public static final String CUE_START_KEY = "cue_time_start";

    public static final String CUE_TITLE_KEY = "cue_title";

    public static final String CUE_DISPLAY_KEY = "cue_display";

    public static final String CUE_DURATION_KEY = "cue_time_duration";

    /**
     * Stored as a CachedFlag object rather than a string, unlike the other keys.
     */
    public static final String STW_CACHED_KEY = "stw_cached";

    /** Convenience constant for the "track" cue type. **/
    public static final String TRACK_TYPE = "track";

    /** Convenience constant for the "ad" cue type. **/
    public static final String AD_TYPE = "ad";

    /** Convenience constant for the "audio" cue type. **/
    public static final String AUDIO_TYPE = "audio";

    /** Convenience constant for the "recording" cue type. **/
    public static final String RECORDING_TYPE = "recording";

    /** Convenience constant for the "sidekick" cue type. **/
    public static final String SIDEKICK_TYPE = "sidekick";

    /** Convenience constant for the "custom" cue type. **/
    public static final String CUSTOM_TYPE = "custom";

    /** Convenience constant for the "speech" cue type. **/
    public static final String SPEECH_TYPE = "speech";

    public CueAttributes(String cueType) {
        super(cueType);
    }

    public CueAttributes(FlvScriptTag tag)
    {
        super(tag);
    }

    /**
     * The duration of the cue; 0 when it is not set.
     * 
     * @return the cue duration
     */
    public int getCueDuration() {
        final String result = this.getString(CUE_DURATION_KEY);
        // The duration is stored as a decimal string. Absent gives 0, and a non-numeric value
        // throws NumberFormatException.
        return result == null ? 0 : Integer.parseInt(result);
    }

    /**
     * The start time for the cue.
     * 
     * @return the start time for the cue
     */
    public Date getCueStartTime() {
        return this.getDate(CUE_START_KEY);
    }

    /**
     * The cue title.
     * 
     * @return the cue title
     */
    public String getCueTitle() {
        return this.getString(CUE_TITLE_KEY);
    }

    /**
     * Whether cue was cached.
     * 
     * @return boolean indicating whether cue was cached
     */
    public boolean isStwCached() {
        // Absent gives false. Any other type under this key fails the cast.
        CachedFlag sw = (CachedFlag) getProperty(STW_CACHED_KEY);
        return sw == null ? false : sw.getValue();
    }

    /**
     * Whether cue display is enabled.
     * 
     * @return boolean indicating whether cue display is enabled
     */
    public boolean isCueDisplay() {
        return this.getBoolean(CUE_DISPLAY_KEY);
    }

    /**
     * Whether cue was cached.
     * 
     * @param cached
     *            boolean indicating whether cue was cached
     */
    public void setStwCached(boolean cached) {
        // Wrapped in CachedFlag so that isStwCached can cast it back.
        setProperty(STW_CACHED_KEY, new CachedFlag(cached));
    }

    /**
     * Whether cue display is enabled.
     * 
     * @param displayEnabled
     *            boolean indicating whether cue display is enabled
     */
    public void setCueDisplay(boolean displayEnabled) {
        this.setBoolean(CUE_DISPLAY_KEY, displayEnabled);
    }

    /**
     * The duration of the cue.
     * 
     * @param duration
     *            the cue duration
     */
    public void setCueDuration(int duration) {
        // For example, 1500 is stored as "1500" and parsed back by getCueDuration.
        this.setString(CUE_DURATION_KEY, Integer.toString(duration));
    }

    /**
     * The start time for the cue.
     * 
     * @param startTime
     *            the start time for the cue
     */
    public void setCueStartTime(Date startTime) {
        this.setDate(CUE_START_KEY, startTime);
    }

    /**
     * The cue title.
     * 
     * @param title
     *            the cue title
     */
    public void setCueTitle(String title) {
        this.setString(CUE_TITLE_KEY, title);
    }

}
