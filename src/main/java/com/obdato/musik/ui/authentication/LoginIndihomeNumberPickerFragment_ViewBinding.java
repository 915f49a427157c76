/*
 * Copies the back image, the number list and the login button from the inflated view into the
 * fragment's fields by id, and unbind sets them back to null. The constructor needs the inflated
 * layout as source.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginIndihomeNumberPickerFragment_ViewBinding implements Unbinder {
    private LoginIndihomeNumberPickerFragment target;

    @UiThread
    public LoginIndihomeNumberPickerFragment_ViewBinding(LoginIndihomeNumberPickerFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findView(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.recyclerViewIndihomeNumber = ViewFinder.findView(source, R.id.recycler_view_indihome_number, "field 'recyclerViewIndihomeNumber'", RecyclerView.class);
        target.buttonLogin = ViewFinder.findView(source, R.id.button_login, "field 'buttonLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginIndihomeNumberPickerFragment target = this.target;
        // target is cleared first, so a second unbind throws IllegalStateException instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.recyclerViewIndihomeNumber = null;
        target.buttonLogin = null;
    }
}
