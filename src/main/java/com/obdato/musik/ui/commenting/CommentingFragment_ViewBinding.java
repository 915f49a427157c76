/*
 * Connects the view fields of CommentingFragment to views in its inflated layout and clears them
 * again on unbind. The constructor looks up sixteen ids in source through ViewFinder and assigns
 * each result to the matching field of target, typed to that field's class. unbind nulls all of
 * these fields and drops target, so a second call throws.
 */
package com.obdato.musik.ui.commenting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommentingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled in. It is null once unbind has run.
     */
    public CommentingFragment target;

    @UiThread
    public CommentingFragment_ViewBinding(CommentingFragment target, View source) {
        this.target = target;

        // Field names do not always follow their ids, for example mRvRecyclerComment uses
        // recyclerViewComment and mBSGift uses layout_bottom_sheet, so look up each pair here
        // before renaming an id or a field.
        target.mRvRecyclerComment = ViewFinder.findRequiredViewAsType(source, R.id.recyclerViewComment, "field 'mRvRecyclerComment'", RecyclerView.class);
        target.mTvSongTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_song_title, "field 'mTvSongTitle'", LMTextView.class);
        target.mTvSongArtist = ViewFinder.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'mTvSongArtist'", LMTextView.class);
        target.mIvSongCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'mIvSongCover'", ImageView.class);
        target.mRvGift = ViewFinder.findRequiredViewAsType(source, R.id.rvGift, "field 'mRvGift'", RecyclerView.class);
        target.mBSGift = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom_sheet, "field 'mBSGift'", LinearLayout.class);
        target.mTvHeaderDate = ViewFinder.findRequiredViewAsType(source, R.id.tvHeaderDate, "field 'mTvHeaderDate'", LMTextView.class);
        // The shadow is fetched with findRequiredView rather than the typed variant, so it is
        // bound as a plain View and no class is checked.
        target.mShadowBottom = ViewFinder.findRequiredView(source, R.id.shadow, "field 'mShadowBottom'");
        target.mRlComment = ViewFinder.findRequiredViewAsType(source, R.id.rLComment, "field 'mRlComment'", RelativeLayout.class);
        target.mImgGift = ViewFinder.findRequiredViewAsType(source, R.id.image_gift, "field 'mImgGift'", ImageView.class);
        target.mImgCommentText = ViewFinder.findRequiredViewAsType(source, R.id.image_comment_text, "field 'mImgCommentText'", ImageView.class);
        target.mImgSent = ViewFinder.findRequiredViewAsType(source, R.id.image_send, "field 'mImgSent'", ImageView.class);
        target.mEtComment = ViewFinder.findRequiredViewAsType(source, R.id.text_comment, "field 'mEtComment'", LMEditText.class);
        // The field mTvReplyFor is bound to the id tvReplayFor. The spellings differ, so search
        // for each one separately.
        target.mTvReplyFor = ViewFinder.findRequiredViewAsType(source, R.id.tvReplayFor, "field 'mTvReplyFor'", LMTextView.class);
        target.mViewReplyFor = ViewFinder.findRequiredViewAsType(source, R.id.viewReplyFor, "field 'mViewReplyFor'", LinearLayout.class);
        target.mImgCloseReplyFor = ViewFinder.findRequiredViewAsType(source, R.id.imgCloseReplyFor, "field 'mImgCloseReplyFor'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentingFragment target = this.target;
        // Fails on a repeated unbind, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvRecyclerComment = null;
        target.mTvSongTitle = null;
        target.mTvSongArtist = null;
        target.mIvSongCover = null;
        target.mRvGift = null;
        target.mBSGift = null;
        target.mTvHeaderDate = null;
        target.mShadowBottom = null;
        target.mRlComment = null;
        target.mImgGift = null;
        target.mImgCommentText = null;
        target.mImgSent = null;
        target.mEtComment = null;
        target.mTvReplyFor = null;
        target.mViewReplyFor = null;
        target.mImgCloseReplyFor = null;
    }
}
