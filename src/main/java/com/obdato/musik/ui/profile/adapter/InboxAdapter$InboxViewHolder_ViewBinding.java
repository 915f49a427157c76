/*
 * Connects an inbox row holder's unread marker, profile picture, title and body views to the
 * inflated row, and clears them on unbind. The unread marker is fetched as a plain View through
 * findRequiredView, while the other three are looked up with their expected class. After one
 * unbind the target is null and any further call throws IllegalStateException.
 */
package com.obdato.musik.ui.profile.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class InboxAdapter$InboxViewHolder_ViewBinding implements Unbinder {
    public InboxAdapter.InboxViewHolder target;

    @UiThread
    public InboxAdapter$InboxViewHolder_ViewBinding(InboxAdapter.InboxViewHolder target, 
            View source) {
        this.target = target;

        // A plain View is enough, since InboxAdapter only toggles this marker's visibility.
        target.viewRead = ViewFinder.findRequiredView(source, R.id.view_read, "field 'viewRead'");
        target.circleImageViewProfile = ViewFinder.findRequiredViewAsType(source, 
                R.id.circle_image_view_profile, "field 'circleImageViewProfile'", 
                CircleImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, 
                R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", 
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InboxAdapter.InboxViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.viewRead = null;
        target.circleImageViewProfile = null;
        target.textViewTitle = null;
        target.textViewDesc = null;
    }
}
