package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text; setFontSize takes scaled pixels like the font sizes in the layouts.
 */
public class LMEditText extends AppCompatEditText {

    public LMEditText(Context context) {
        super(context);
    }

    public LMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFontSize(float sizeSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }
}
