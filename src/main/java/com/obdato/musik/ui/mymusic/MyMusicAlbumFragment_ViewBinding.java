/*
 * Copies six views found under the source view into MyMusicAlbumFragment's fields: the album list,
 * its card, the empty-state text and container, the nested scroll view and the find-album button.
 * unbind nulls those same fields and the stored target after checking that bindings were not
 * already cleared. Because the fragment reads these fields in showAlbums, onActionDone and the
 * other view updates, those methods depend on the binding being in place. Its own getView checks
 * guard the callbacks that can arrive after the view is gone.
 */
package com.obdato.musik.ui.mymusic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicAlbumFragment_ViewBinding implements Unbinder {

    public MyMusicAlbumFragment target;

    @UiThread
    public MyMusicAlbumFragment_ViewBinding(MyMusicAlbumFragment target, View source) {
        this.target = target;

        // Each lookup pairs a layout id with the field name and expected view type given in its
        // arguments.
        target.recyclerViewAlbum = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_album, "field 'recyclerViewAlbum'", RecyclerView.class);
        target.mcardViewRvAlbum = ViewFinder.findRequiredViewAsType(source, R.id.cardview_recycler_album, "field 'mcardViewRvAlbum'", CardView.class);
        target.mTvAlbumListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.album_tv_empty_data, "field 'mTvAlbumListEmpty'", LMTextView.class);
        target.mLlAlbumListEmpty = ViewFinder.findRequiredViewAsType(source, R.id.album_ll_empty_data, "field 'mLlAlbumListEmpty'", LinearLayout.class);
        target.mNestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mBtnFindAlbum = ViewFinder.findRequiredViewAsType(source, R.id.button_find_album, "field 'mBtnFindAlbum'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMusicAlbumFragment target = this.target;
        // A second unbind throws instead of silently running again, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewAlbum = null;
        target.mcardViewRvAlbum = null;
        target.mTvAlbumListEmpty = null;
        target.mLlAlbumListEmpty = null;
        target.mNestedScrollView = null;
        target.mBtnFindAlbum = null;
    }
}
