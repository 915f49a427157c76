/*
 * Binds NotificationFragment's two view fields by looking up views by id in the source view and
 * casting them to the declared types, and nulls both fields again on unbind.
 */
package com.obdato.musik.ui.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NotificationFragment_ViewBinding implements Unbinder {

    public NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // The string argument names the target field for ViewFinder, alongside the id and the
        // expected class.
        target.mRvRecyclerNotif = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_notification, "field 'mRvRecyclerNotif'", RecyclerView.class);
        target.mNestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFragment target = this.target;
        // unbind may run once per binding; a second call throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.mRvRecyclerNotif = null;
        target.mNestedScrollView = null;
    }
}
