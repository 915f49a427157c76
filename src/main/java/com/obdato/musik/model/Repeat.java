/*
 * Holds a repeat setting as a string plus two independent flags; nothing keeps the flags
 * consistent with each other or with the string.
 */
package com.obdato.musik.model;

public class Repeat {

    private String repeat;
    private boolean isRepeat, isRepeatOff;

    public String getRepeat() {
        return repeat;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public boolean isRepeatOff() {
        return isRepeatOff;
    }

    /**
     * This overloads on argument type: the boolean version sets isRepeat, and the String version
     * sets repeat.
     */
    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setRepeatOff(boolean repeatOff) {
        isRepeatOff = repeatOff;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
