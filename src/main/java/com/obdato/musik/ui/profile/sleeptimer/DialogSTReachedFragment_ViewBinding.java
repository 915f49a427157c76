/*
 * Holds the view bindings for DialogSTReachedFragment, filling its close image, setup button and
 * note text from the layout and clearing them on unbind.
 */
package com.obdato.musik.ui.profile.sleeptimer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DialogSTReachedFragment_ViewBinding implements Unbinder {
    public DialogSTReachedFragment target;

    @UiThread
    public DialogSTReachedFragment_ViewBinding(DialogSTReachedFragment target, View source) {
        this.target = target;

        // Each view is found by its layout id and expected class, with a description naming the
        // target field.
        target.mImgClose = ViewFinder.findViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
        target.mBtnSetup = ViewFinder.findViewAsType(source, R.id.button_setup, "field 'mBtnSetup'", LMButton.class);
        target.mTextNoteST = ViewFinder.findViewAsType(source, R.id.text_note_sleep_timer, "field 'mTextNoteST'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSTReachedFragment target = this.target;
        // Calling unbind twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgClose = null;
        target.mBtnSetup = null;
        target.mTextNoteST = null;
    }
}
