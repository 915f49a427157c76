/*
 * Connects a log-row holder to its views. The constructor looks up the message, number and date
 * text views in the row by id and stores them in the holder's fields, and unbind releases them
 * again. The holder's constructor reaches this class through ButterKnife.bind.
 */
package com.obdato.musik.ui.profile.logapi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LogApiAdapter$LogApiViewHolder_ViewBinding implements Unbinder {

    public LogApiAdapter.LogApiViewHolder target;

    @UiThread
    public LogApiAdapter$LogApiViewHolder_ViewBinding(LogApiAdapter.LogApiViewHolder target, View source) {
        this.target = target;

        target.textViewLog = ViewFinder.findRequiredViewAsType(source, R.id.text_view_log, "field 'textViewLog'", TextView.class);
        target.textViewNumber = ViewFinder.findRequiredViewAsType(source, R.id.text_view_number, "field 'textViewNumber'", TextView.class);
        target.textViewDate = ViewFinder.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogApiAdapter.LogApiViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewLog = null;
        target.textViewNumber = null;
        target.textViewDate = null;
    }
}
