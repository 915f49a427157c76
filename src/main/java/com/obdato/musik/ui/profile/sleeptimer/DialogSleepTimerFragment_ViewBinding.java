/*
 * Holds the view bindings for DialogSleepTimerFragment, filling its two buttons and two
 * NumberPickers from the layout and clearing them on unbind.
 */
package com.obdato.musik.ui.profile.sleeptimer;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DialogSleepTimerFragment_ViewBinding implements Unbinder {
    public DialogSleepTimerFragment target;

    @UiThread
    public DialogSleepTimerFragment_ViewBinding(DialogSleepTimerFragment target, View source) {
        this.target = target;

        // Each field is looked up by its layout id and expected class, with a description naming
        // the target field.
        target.mBtnSave = ViewFinder.findViewAsType(source, R.id.button_save, "field 'mBtnSave'", LMButton.class);
        target.mBtnCancel = ViewFinder.findViewAsType(source, R.id.button_cancel, "field 'mBtnCancel'", LMButton.class);
        target.mNumberPickerHour = ViewFinder.findViewAsType(source, R.id.number_picker_hour, "field 'mNumberPickerHour'", NumberPicker.class);
        target.mNumberPickerMin = ViewFinder.findViewAsType(source, R.id.number_picker_min, "field 'mNumberPickerMin'", NumberPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSleepTimerFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the fragment's setupPickers null check skips all setup if it
        // runs after unbinding.
        target.mBtnSave = null;
        target.mBtnCancel = null;
        target.mNumberPickerHour = null;
        target.mNumberPickerMin = null;
    }
}
