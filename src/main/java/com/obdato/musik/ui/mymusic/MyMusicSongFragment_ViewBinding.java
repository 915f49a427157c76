/*
 * Binds the views of MyMusicSongFragment's layout to its fields and clears them again. The
 * constructor finds each of the ten views by resource id in the source view, checks it against the
 * field's type and assigns it. unbind nulls the same ten fields and drops the target, so the
 * fragment can't use them afterwards.
 */
package com.obdato.musik.ui.mymusic;

import android.view.View;
import android.widget.ImageView;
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

public class MyMusicSongFragment_ViewBinding implements Unbinder {
    public MyMusicSongFragment target;

    @UiThread
    public MyMusicSongFragment_ViewBinding(MyMusicSongFragment target, View source) {
        this.target = target;

        target.mRcvSong = ViewFinder.findViewAsType(source, R.id.my_music_rcv_song, "field 'mRcvSong'", RecyclerView.class);
        target.mLlSongListEmpty = ViewFinder.findViewAsType(source, R.id.my_music_song_ll_empty_data, "field 'mLlSongListEmpty'", LinearLayout.class);
        target.mTvSongListEmpty = ViewFinder.findViewAsType(source, R.id.my_music_song_tv_empty_data, "field 'mTvSongListEmpty'", LMTextView.class);
        target.mBtnPlay = ViewFinder.findViewAsType(source, R.id.linear_play_all, "field 'mBtnPlay'", LinearLayout.class);
        target.mCardRecyclerView = ViewFinder.findViewAsType(source, R.id.view_card_recyclerview, "field 'mCardRecyclerView'", CardView.class);
        target.mNestedScrollView = ViewFinder.findViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mBtnFindSong = ViewFinder.findViewAsType(source, R.id.button_find_song, "field 'mBtnFindSong'", LinearLayout.class);
        target.mTvPlaySong = ViewFinder.findViewAsType(source, R.id.text_play_song, "field 'mTvPlaySong'", LMTextView.class);
        target.mTvSearchSongEmptyData = ViewFinder.findViewAsType(source, R.id.tv_search_song_empty, "field 'mTvSearchSongEmptyData'", LMTextView.class);
        target.mImgPlay = ViewFinder.findViewAsType(source, R.id.image_play_song, "field 'mImgPlay'", ImageView.class);
    }

    /**
     * target is set to null before the fields are cleared, so a second call finds it null and
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyMusicSongFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRcvSong = null;
        target.mLlSongListEmpty = null;
        target.mTvSongListEmpty = null;
        target.mBtnPlay = null;
        target.mCardRecyclerView = null;
        target.mNestedScrollView = null;
        target.mBtnFindSong = null;
        target.mTvPlaySong = null;
        target.mTvSearchSongEmptyData = null;
        target.mImgPlay = null;
    }
}
