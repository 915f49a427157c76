package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The app's radio group; it behaves as the framework's.
 */
public class LMRadioGroup extends RadioGroup {

    public LMRadioGroup(Context context) {
        super(context);
    }

    public LMRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
