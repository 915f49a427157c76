package com.obdato.musik.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * One digit field of a PIN; setColorState tints its underline, for example red after a wrong code.
 */
public class LMPinEditText extends AppCompatEditText {

    public LMPinEditText(Context context) {
        super(context);
    }

    public LMPinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMPinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorState(ColorStateList colors) {
        ViewCompat.setBackgroundTintList(this, colors);
    }
}
