/*
 * Fills the seven CheckBox fields of a NotificationFragment from its layout and clears them again.
 * The constructor looks up each box by the same id its BindView annotation names and that
 * onCheckedChanged switches on. unbind first clears the target reference, so a second call throws,
 * and then sets all seven fields to null.
 */
package com.obdato.musik.function.setting;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NotificationFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; the guard in unbind relies on this.
     */
    public NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // Each box must exist in the layout with the CheckBox type; the quoted text names the
        // target field for ViewFinder.
        target.mNotificationCkbNewAlbum = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_new_album, "field 'mNotificationCkbNewAlbum'", CheckBox.class);
        target.mNotificationCkbNewSong = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_new_song, "field 'mNotificationCkbNewSong'", CheckBox.class);
        target.mNotificationCkbFollow = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_follow, "field 'mNotificationCkbFollow'", CheckBox.class);
        target.mNotificationCkbFollowPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_follow_playlist, "field 'mNotificationCkbFollowPlaylist'", CheckBox.class);
        target.mNotificationCkbFacebookTwitter = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_facebook_twitter, "field 'mNotificationCkbFacebookTwitter'", CheckBox.class);
        target.mNotificationCkbShare = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_share, "field 'mNotificationCkbShare'", CheckBox.class);
        target.mNotificationCkbUpdate = ViewFinder.findRequiredViewAsType(source, R.id.notification_ckb_update, "field 'mNotificationCkbUpdate'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFragment target = this.target;
        // A repeated unbind is refused rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's hold on the boxes; code that reads them
        // afterwards sees null.
        target.mNotificationCkbNewAlbum = null;
        target.mNotificationCkbNewSong = null;
        target.mNotificationCkbFollow = null;
        target.mNotificationCkbFollowPlaylist = null;
        target.mNotificationCkbFacebookTwitter = null;
        target.mNotificationCkbShare = null;
        target.mNotificationCkbUpdate = null;
    }
}
