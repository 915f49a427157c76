/*
 * Binds thirteen views of the my-music screen from an inflated view tree into a MyMusicFragment's
 * fields, and clears them again. The constructor does every lookup at once against the given root.
 * unbind nulls the same fields, so it must follow the constructor and can succeed only once per
 * binding.
 */
package com.obdato.musik.function.mymusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.function.mymusic.View.MyMusicBackgroundView;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  public MyMusicFragment target;

  /**
   * Must run on the UI thread; each lookup searches source by resource id, the typed variants also
   * take the expected class, and the quoted text names the field being filled.
   */
  @UiThread
  public MyMusicFragment_ViewBinding(MyMusicFragment target, View source) {
    this.target = target;

    target.mBtnRecently = ViewFinder.findRequiredViewAsType(source, R.id.my_music_btn_recently, "field 'mBtnRecently'", ImageView.class);
    target.mRcvRecently = ViewFinder.findRequiredViewAsType(source, R.id.my_music_rcv_recently, "field 'mRcvRecently'", RecyclerView.class);
    target.mBtnMost = ViewFinder.findRequiredViewAsType(source, R.id.my_music_btn_most, "field 'mBtnMost'", ImageView.class);
    target.mRcvMost = ViewFinder.findRequiredViewAsType(source, R.id.my_music_rcv_most, "field 'mRcvMost'", RecyclerView.class);
    target.mBackgroundView = ViewFinder.findRequiredViewAsType(source, R.id.my_music_background_view, "field 'mBackgroundView'", MyMusicBackgroundView.class);
    target.mSectionRecently = ViewFinder.findRequiredView(source, R.id.my_music_section_recently, "field 'mSectionRecently'");
    target.mSectionMost = ViewFinder.findRequiredView(source, R.id.my_music_section_most, "field 'mSectionMost'");
    target.mTvRecentlyPlayed = ViewFinder.findRequiredViewAsType(source, R.id.my_music_tv_recently_played, "field 'mTvRecentlyPlayed'", LMTextView.class);
    target.mTvMost = ViewFinder.findRequiredViewAsType(source, R.id.my_music_tv_most, "field 'mTvMost'", LMTextView.class);
    target.mLlNoConnection = ViewFinder.findRequiredViewAsType(source, R.id.my_music_ll_no_internet, "field 'mLlNoConnection'", LinearLayout.class);
    target.mLlEmpty = ViewFinder.findRequiredView(source, R.id.my_music_ll_empty, "field 'mLlEmpty'");
    target.mBtnExploreNow = ViewFinder.findRequiredViewAsType(source, R.id.my_music_btn_explore_now, "field 'mBtnExploreNow'", LMButton.class);
    // Unlike the other ids, this one comes from the io.hansel resource class rather than the app's
    // R, so the scroll view is matched by an id declared in that library's resources.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  /**
   * Releases the fragment's references to all thirteen bound views; a subclass that overrides this
   * must call through, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyMusicFragment target = this.target;
    // A repeated call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding also drops its own reference to the fragment.
    this.target = null;

    target.mBtnRecently = null;
    target.mRcvRecently = null;
    target.mBtnMost = null;
    target.mRcvMost = null;
    target.mBackgroundView = null;
    target.mSectionRecently = null;
    target.mSectionMost = null;
    target.mTvRecentlyPlayed = null;
    target.mTvMost = null;
    target.mLlNoConnection = null;
    target.mLlEmpty = null;
    target.mBtnExploreNow = null;
    target.scrollView = null;
  }
}
