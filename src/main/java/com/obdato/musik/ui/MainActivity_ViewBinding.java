package com.obdato.musik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.obdato.musik.ui.menu.BottomNavigationMenu;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Binds five MainActivity fields to their views by id. unbind() clears them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the bound ids must already be in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.bottomNavigationMenu = ViewFinder.findRequiredViewAsType(source,
                R.id.bottom_navigation_menu, "field 'bottomNavigationMenu'", BottomNavigationMenu.class);
        target.layoutNotification = ViewFinder.findRequiredViewAsType(source,
                R.id.layout_notification, "field 'layoutNotification'", ConstraintLayout.class);
        target.imageViewNotificationIcon = ViewFinder.findRequiredViewAsType(source,
                R.id.image_view_notification_icon, "field 'imageViewNotificationIcon'", ImageView.class);
        target.textViewNotificationMessage = ViewFinder.findRequiredViewAsType(source,
                R.id.text_view_notification_message, "field 'textViewNotificationMessage'", TextView.class);
        target.imageViewNotifTelkomsel = ViewFinder.findRequiredViewAsType(source,
                R.id.image_view_telkomsel, "field 'imageViewNotifTelkomsel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        // Nulls each field so the activity no longer refers to these views after unbinding.
        target.bottomNavigationMenu = null;
        target.layoutNotification = null;
        target.imageViewNotificationIcon = null;
        target.textViewNotificationMessage = null;
        target.imageViewNotifTelkomsel = null;
    }
}
