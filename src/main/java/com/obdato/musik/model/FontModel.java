/*
 * Holds one font option for a picker: a preview drawable, a font path, a selected flag and a
 * colour int. The three constructors each fill a different subset of fields, and the rest keep
 * their defaults of null, false or 0.
 */
package com.obdato.musik.model;

import android.graphics.drawable.Drawable;

public class FontModel {
    private Drawable fontImage;
    private String fontPath;
    private boolean isSelected;
    private int fontColor;

    public FontModel() {
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public Drawable getFontImage() {
        return fontImage;
    }

    public void setFontImage(Drawable fontImage) {
        this.fontImage = fontImage;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Entry that carries only a colour: fontPath and fontImage stay null.
     */
    public FontModel(int fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Entry that carries a path and image: fontColor stays 0 and the entry starts unselected.
     */
    public FontModel(String fontPath, Drawable fontImage) {
        this.fontPath = fontPath;
        this.fontImage = fontImage;
    }

}
