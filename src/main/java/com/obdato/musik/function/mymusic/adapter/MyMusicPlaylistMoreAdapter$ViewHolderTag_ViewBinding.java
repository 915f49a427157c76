/*
 * Extends the playlist row binding for tag rows. The parent constructor binds the shared playlist
 * views first, then the tag title and tag layout are bound on the same holder. Unbinding reverses
 * this: it clears the tag fields, then hands over to the parent, which clears the rest and resets
 * its own target.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicPlaylistMoreAdapter$ViewHolderTag_ViewBinding extends MyMusicPlaylistMoreAdapter$ViewHolderPlaylist_ViewBinding {
  /**
   * This is separate from the parent's field of the same name, so each class checks and clears its
   * own reference.
   */
  public MyMusicPlaylistMoreAdapter.ViewHolderTag target;

  @UiThread
  public MyMusicPlaylistMoreAdapter$ViewHolderTag_ViewBinding(MyMusicPlaylistMoreAdapter.ViewHolderTag target,
      View source) {
    super(target, source);

    this.target = target;

    target.tagName = ViewFinder.findRequiredViewAsType(source, R.id.my_music_album_item_tag_name, "field 'tagName'", LMTextView.class);
    target.layoutTag = ViewFinder.findRequiredView(source, R.id.my_music_playlist_item_ll_tag, "field 'layoutTag'");
  }

  @Override
  public void unbind() {
    MyMusicPlaylistMoreAdapter.ViewHolderTag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName = null;
    target.layoutTag = null;

    super.unbind();
  }
}
