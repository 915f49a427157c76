/*
 * Holds one number as a String with a checked flag that starts false and changes only through
 * setChecked.
 */
package com.obdato.musik.model;

public class IndihomeNumber {
    private boolean isChecked;
    private String number;

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
