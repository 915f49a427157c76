/*
 * Carries splash-screen settings whose fields Gson fills from snake_case JSON keys through
 * @SerializedName. It has no logic; a key missing from the JSON leaves its field at the Java
 * default (0, false or null).
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class SplashscreenConfig {
    /**
     * The unit of this duration is not set here; callers decide how to read the long.
     */
    @SerializedName("display_duration")
    private long displayDuration;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("splash_screen")
    private String splashScreen;

    /**
     * A second image reference kept beside splashScreen; nothing here picks between the two.
     */
    @SerializedName("splash_screen_dark")
    private String splashScreenDark;

    @SerializedName("version")
    private String version;

    public long getDisplayDuration() {
        return displayDuration;
    }

    /**
     * Named getEnabled rather than isEnabled, so bean-style tools that expect isEnabled will not
     * find it.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public String getSplashScreen() {
        return splashScreen;
    }

    public String getSplashScreenDark() {
        return splashScreenDark;
    }

    public String getVersion() {
        return version;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSplashScreen(String splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void setSplashScreenDark(String splashScreenDark) {
        this.splashScreenDark = splashScreenDark;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
