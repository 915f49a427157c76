/*
 * Pairs an original and a thumbnail image String with a selection flag. Both Strings start null,
 * and the flag starts false and changes only through setSelected.
 */
package com.obdato.musik.model;

public class ImageModel {
    private boolean isSelected;
    private String original;
    private String thumbnail;

    public String getOriginal() {
        return original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
