/*
 * Pairs a lyric string with a selected flag; the flag starts false and changes only through
 * setSelected.
 */
package com.obdato.musik.model;

public class SelectLyric {

    private String lyric;
    private boolean isSelected;

    public String getLyric() {
        return lyric;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
