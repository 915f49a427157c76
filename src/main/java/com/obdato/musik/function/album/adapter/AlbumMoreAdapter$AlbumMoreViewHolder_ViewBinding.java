/*
 * Binds the album view of a more-albums list row to its holder field by id and type, and clears it
 * again on unbind; the holder is kept only between construction and the first unbind call.
 */
package com.obdato.musik.function.album.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.function.album.LMAlbumView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AlbumMoreAdapter$AlbumMoreViewHolder_ViewBinding implements Unbinder {
    public AlbumMoreAdapter.AlbumMoreViewHolder target;

    @UiThread
    public AlbumMoreAdapter$AlbumMoreViewHolder_ViewBinding(AlbumMoreAdapter.AlbumMoreViewHolder target, View source) {
        this.target = target;

        target.albumView = ViewFinder.findRequiredViewAsType(source, R.id.layout_album_item_view, "field 'albumView'", LMAlbumView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumMoreAdapter.AlbumMoreViewHolder target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.albumView = null;
    }
}
