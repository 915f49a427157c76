/*
 * Binds the album option screen's views to the fields of an AlbumOptionFragment and later clears
 * them. The constructor looks up each view in the given root by its resource id and stores it in
 * the fragment's matching field. The unbind method sets those same fields to null and may run only
 * once per binding.
 */
package com.obdato.musik.function.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AlbumOptionFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the fragment whose fields are filled. Unbind sets it to null, which is how a repeated
	 * unbind is detected.
	 */
	public AlbumOptionFragment target;

	/**
	 * Must run after the fragment's layout is inflated into source, because every field is read
	 * out of that view tree. Each quoted string names the field being bound.
	 */
	@UiThread
	public AlbumOptionFragment_ViewBinding(AlbumOptionFragment target, View source) {
		this.target = target;

		target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_name, "field 'mTvName'", LMTextView.class);
		target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_author_name, "field 'mTvArtistName'", LMTextView.class);
		target.mInfor = ViewFinder.findRequiredViewAsType(source, R.id.tag_infor, "field 'mInfor'", LMTextView.class);
		target.mLlContainer = ViewFinder.findRequiredViewAsType(source, R.id.album_option_container, "field 'mLlContainer'", LinearLayout.class);
		target.mOptionTvSave = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_save, "field 'mOptionTvSave'", LMTextView.class);
		target.mOptionTvListenOffile = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_listen_offile, "field 'mOptionTvListenOffile'", LMTextView.class);
		target.mOptionTvAddToQueue = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_add_to_queue, "field 'mOptionTvAddToQueue'", LMTextView.class);
		target.mOptionTvAddToPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_add_to_playlist, "field 'mOptionTvAddToPlaylist'", LMTextView.class);
		target.mOptionTvTagTheAlbum = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_tag_the_album, "field 'mOptionTvTagTheAlbum'", LMTextView.class);
		target.mOptionTvShare = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_share, "field 'mOptionTvShare'", LMTextView.class);
		target.mOptionTvGoToArtist = ViewFinder.findRequiredViewAsType(source, R.id.album_option_tv_go_to_artist, "field 'mOptionTvGoToArtist'", LMTextView.class);
		target.mImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.tag_img_avatar, "field 'mImgAvatar'", ImageView.class);
        // Unlike the other lookups, this id comes from another package's R class rather than the
        // app's own, so the layout must contain a view with that scrollView id.
        target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copies the target into a local before clearing the field, so the view fields can still
		// be nulled after this.target is gone. A second call finds null and throws.
		AlbumOptionFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Every field set in the constructor is nulled here, so a field added to one list must be
		// added to the other.
		target.mTvName = null;
		target.mTvArtistName = null;
		target.mInfor = null;
		target.mLlContainer = null;
		target.mOptionTvSave = null;
		target.mOptionTvListenOffile = null;
		target.mOptionTvAddToQueue = null;
		target.mOptionTvAddToPlaylist = null;
		target.mOptionTvTagTheAlbum = null;
		target.mOptionTvShare = null;
		target.mOptionTvGoToArtist = null;
		target.mImgAvatar = null;
        target.scrollView = null;
	}
}
