/*
 * Binds the fragment's three layout views by resource id when constructed with the fragment and
 * its root view. unbind later clears those fields. Each view is looked up as required and cast to
 * its field's type. unbind can run only once: the first call drops the held fragment, so any
 * second call throws IllegalStateException.
 */
package com.obdato.musik.function.mymusic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicPlaylistMoreFragment_ViewBinding implements Unbinder {
  public MyMusicPlaylistMoreFragment target;

  @UiThread
  public MyMusicPlaylistMoreFragment_ViewBinding(MyMusicPlaylistMoreFragment target,
      View source) {
    this.target = target;

    target.mLvPlaylistCreated = ViewFinder.findRequiredViewAsType(source, R.id.my_music_palylist_lv_created, "field 'mLvPlaylistCreated'", RecyclerView.class);
    target.mLlPlaylistEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_ll_empty_data, "field 'mLlPlaylistEmpty'", LinearLayout.class);
    target.mTvPlaylistEmpty = ViewFinder.findRequiredViewAsType(source, R.id.my_music_playlist_tv_empty_data, "field 'mTvPlaylistEmpty'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicPlaylistMoreFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPlaylistCreated = null;
    target.mLlPlaylistEmpty = null;
    target.mTvPlaylistEmpty = null;
  }
}
