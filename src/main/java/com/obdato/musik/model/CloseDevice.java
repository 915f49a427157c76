/*
 * Holds one boolean play state, false until setPlaying is called.
 */
package com.obdato.musik.model;

public class CloseDevice {
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
