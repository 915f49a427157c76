/*
 * Connects a KaleidoskopActivity to the views of its layout and later disconnects it. The
 * constructor writes one view reference into each public field of the activity, picking each view
 * by a resource id under a root view. unbind sets every one of those same fields back to null. The
 * fields form a square group and a portrait group, and each group has its own texts, images,
 * frames and WebView. A binding can be unbound only once; after that it holds no activity.
 */
package com.obdato.musik.ui.kaleidoskop;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class KaleidoskopActivity_ViewBinding implements Unbinder
{
	/**
	 * The activity whose fields are filled. It is non-null from construction until unbind, and
	 * unbind uses a null here to detect a second call.
	 */
	public KaleidoskopActivity target;

	/**
	 * Binds against the decor view, which is the root of the activity's whole window, so each id
	 * is searched for in whatever content has already been set on that window. The layout
	 * therefore has to be set before this constructor runs.
	 */
	@UiThread
	public KaleidoskopActivity_ViewBinding( KaleidoskopActivity target )
	{
		this( target, target.getWindow().getDecorView() );
	}

	/**
	 * Binds against any root view. Each assignment passes ViewFinder.findViewAsType the root, the
	 * id, a text naming the target field and the expected view class, then stores the result in
	 * the field of that name. The fields are written directly, so they must stay visible from this
	 * package.
	 */
	@UiThread
	public KaleidoskopActivity_ViewBinding( KaleidoskopActivity target, View source )
	{
		this.target = target;

		// The first group holds the back image, one share button for each layout, both cards, the
		// progress bar and the toolbar title.
		target.mImgBack = ViewFinder.findViewAsType( source, R.id.image_view_back, "field 'mImgBack'", ImageView.class );
		target.mBtnShare = ViewFinder.findViewAsType( source, R.id.button_share, "field 'mBtnShare'", Button.class );
		target.mBtnSharePotrait = ViewFinder.findViewAsType( source, R.id.button_share_potrait, "field 'mBtnSharePotrait'", Button.class );
		target.mCardKaleidoskopSquare = ViewFinder.findViewAsType( source, R.id.card_view_kaleidoskop_square, "field 'mCardKaleidoskopSquare'", CardView.class );
		target.mCardKaleidoskopPotrait = ViewFinder.findViewAsType( source, R.id.card_view_kaleidoskop_potrait, "field 'mCardKaleidoskopPotrait'", CardView.class );
		target.progressBar = ViewFinder.findViewAsType( source, R.id.progress_dialog, "field 'progressBar'", ProgressBar.class );
		target.mTextTitleToolbar = ViewFinder.findViewAsType( source, R.id.text_view_title, "field 'mTextTitleToolbar'", TextView.class );
		// The portrait fields start here. Some names do not match their ids: mTextLevelUserPotrait
		// reads text_view_title_category_potrait, and mTextLaguFavoriteDurationSquare, which is
		// bound inside this run, reads the square id text_lagu_favorite_duration_square.
		target.mImgArtistFavorite = ViewFinder.findViewAsType( source, R.id.img_artist_favorite_potrait, "field 'mImgArtistFavorite'", ImageView.class );
		target.mImgSongFavorite1 = ViewFinder.findViewAsType( source, R.id.img_song_favorite_potrait1, "field 'mImgSongFavorite1'", ImageView.class );
		target.mTextTotalDurationPotriat = ViewFinder.findViewAsType( source, R.id.text_total_duration_potrait, "field 'mTextTotalDurationPotriat'", TextView.class );
		target.mTextTotalDurationPotriatDay = ViewFinder.findViewAsType( source, R.id.text_total_duration_potrait_day, "field 'mTextTotalDurationPotriatDay'", TextView.class );
		target.mTextTimeListeningPotrait = ViewFinder.findViewAsType( source, R.id.text_time_listening_potrait, "field 'mTextTimeListeningPotrait'", TextView.class );
		target.mImgTimeListening = ViewFinder.findViewAsType( source, R.id.img_time_listening_potrait, "field 'mImgTimeListening'", ImageView.class );
		target.mTextLevelUserPotrait = ViewFinder.findViewAsType( source, R.id.text_view_title_category_potrait, "field 'mTextLevelUserPotrait'", TextView.class );
		target.mTextTopMusisi = ViewFinder.findViewAsType( source, R.id.text_top_musisi, "field 'mTextTopMusisi'", TextView.class );
		target.mTextMusisiRangking = ViewFinder.findViewAsType( source, R.id.text_musisi_rangking, "field 'mTextMusisiRangking'", TextView.class );
		target.mTextMusisiDuration = ViewFinder.findViewAsType( source, R.id.text_musisi_duration, "field 'mTextMusisiDuration'", TextView.class );
		target.mTextLaguFavoriteDuration = ViewFinder.findViewAsType( source, R.id.text_lagu_favorite_duration, "field 'mTextLaguFavoriteDuration'", TextView.class );
		target.mTextLaguFavoriteDurationSquare = ViewFinder.findViewAsType( source, R.id.text_lagu_favorite_duration_square, "field 'mTextLaguFavoriteDurationSquare'", TextView.class );
		target.mTextGenreDuration = ViewFinder.findViewAsType( source, R.id.text_genre_duration, "field 'mTextGenreDuration'", TextView.class );
		// mTextTimeListeningDuration has no orientation in its name, but it reads the portrait id
		// text_time_listening_duration_potrait.
		target.mTextTimeListeningDuration = ViewFinder.findViewAsType( source, R.id.text_time_listening_duration_potrait, "field 'mTextTimeListeningDuration'", TextView.class );
		target.mTextTopGenre = ViewFinder.findViewAsType( source, R.id.text_top_genre, "field 'mTextTopGenre'", TextView.class );
		target.mTextTopLaguFavorite = ViewFinder.findViewAsType( source, R.id.text_top_lagu_favorite, "field 'mTextTopLaguFavorite'", TextView.class );
		target.mTextTopLaguFavoriteArtist = ViewFinder.findViewAsType( source, R.id.text_top_lagu_favorite_artis, "field 'mTextTopLaguFavoriteArtist'", TextView.class );
		// The square fields start here. mTextLevelUserSquare reads text_view_title_category, which
		// has no suffix. mTextTotalDurationSquare2 reads text_total_duration_day_square, the
		// square counterpart of mTextTotalDurationPotriatDay.
		target.mTextLevelUserSquare = ViewFinder.findViewAsType( source, R.id.text_view_title_category, "field 'mTextLevelUserSquare'", TextView.class );
		target.mImgArtistFavoriteSquare = ViewFinder.findViewAsType( source, R.id.img_artist_favorite_square, "field 'mImgArtistFavoriteSquare'", ImageView.class );
		target.mImgSongFavorite1Square = ViewFinder.findViewAsType( source, R.id.img_song_favorite_square, "field 'mImgSongFavorite1Square'", ImageView.class );
		target.mTextTotalDurationSquare = ViewFinder.findViewAsType( source, R.id.text_total_duration_square, "field 'mTextTotalDurationSquare'", TextView.class );
		target.mTextTotalDurationSquare2 = ViewFinder.findViewAsType( source, R.id.text_total_duration_day_square, "field 'mTextTotalDurationSquare2'", TextView.class );
		target.mTextTimeListeningSquare = ViewFinder.findViewAsType( source, R.id.text_time_listening_square, "field 'mTextTimeListeningSquare'", TextView.class );
		target.mImgTimeListeningSquare = ViewFinder.findViewAsType( source, R.id.img_time_listening_square, "field 'mImgTimeListeningSquare'", ImageView.class );
		target.mTextTimeListeningDurationSquare = ViewFinder.findViewAsType( source, R.id.text_time_listening_duration_square, "field 'mTextTimeListeningDurationSquare'", TextView.class );
		target.mTextGenreDurationSquare = ViewFinder.findViewAsType( source, R.id.text_genre_duration_square, "field 'mTextGenreDurationSquare'", TextView.class );
		target.mTextTopGenreSquare = ViewFinder.findViewAsType( source, R.id.text_top_genre_square, "field 'mTextTopGenreSquare'", TextView.class );
		target.mTextTopLaguFavoriteSquare = ViewFinder.findViewAsType( source, R.id.text_top_lagu_favorite_square, "field 'mTextTopLaguFavoriteSquare'", TextView.class );
		target.mTextTopMusisiSquare = ViewFinder.findViewAsType( source, R.id.text_top_musisi_square, "field 'mTextTopMusisiSquare'", TextView.class );
		target.mTextMusisiDurationSquare = ViewFinder.findViewAsType( source, R.id.text_musisi_duration_square, "field 'mTextMusisiDurationSquare'", TextView.class );
		// Each layout gets three views: a frame for the card content, a frame for the WebView, and
		// the WebView itself. The square set comes first and the portrait set last.
		target.mFrameSquareLayout = ViewFinder.findViewAsType( source, R.id.frame_square_layout, "field 'mFrameSquareLayout'", FrameLayout.class );
		target.mFrameSquareWebview = ViewFinder.findViewAsType( source, R.id.frame_square_webview, "field 'mFrameSquareWebview'", FrameLayout.class );
		target.mWebviewSquare = ViewFinder.findViewAsType( source, R.id.webview_square, "field 'mWebviewSquare'", WebView.class );
		target.mFramePortraitLayout = ViewFinder.findViewAsType( source, R.id.frame_portrait_layout, "field 'mFramePortraitLayout'", FrameLayout.class );
		target.mFramePortraitWebview = ViewFinder.findViewAsType( source, R.id.frame_portrait_webview, "field 'mFramePortraitWebview'", FrameLayout.class );
		target.mWebviewPortrait = ViewFinder.findViewAsType( source, R.id.webview_portrait, "field 'mWebviewPortrait'", WebView.class );
	}

	@Override
	@CallSuper
	public void unbind()
	{
		KaleidoskopActivity target = this.target;
		if( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		// Clears exactly the fields assigned in the constructor, in the same order. A field added
		// to the constructor must also be cleared here, or the activity keeps that view after
		// unbind.
		target.mImgBack = null;
		target.mBtnShare = null;
		target.mBtnSharePotrait = null;
		target.mCardKaleidoskopSquare = null;
		target.mCardKaleidoskopPotrait = null;
		target.progressBar = null;
		target.mTextTitleToolbar = null;
		target.mImgArtistFavorite = null;
		target.mImgSongFavorite1 = null;
		target.mTextTotalDurationPotriat = null;
		target.mTextTotalDurationPotriatDay = null;
		target.mTextTimeListeningPotrait = null;
		target.mImgTimeListening = null;
		target.mTextLevelUserPotrait = null;
		target.mTextTopMusisi = null;
		target.mTextMusisiRangking = null;
		target.mTextMusisiDuration = null;
		target.mTextLaguFavoriteDuration = null;
		target.mTextLaguFavoriteDurationSquare = null;
		target.mTextGenreDuration = null;
		target.mTextTimeListeningDuration = null;
		target.mTextTopGenre = null;
		target.mTextTopLaguFavorite = null;
		target.mTextTopLaguFavoriteArtist = null;
		target.mTextLevelUserSquare = null;
		target.mImgArtistFavoriteSquare = null;
		target.mImgSongFavorite1Square = null;
		target.mTextTotalDurationSquare = null;
		target.mTextTotalDurationSquare2 = null;
		target.mTextTimeListeningSquare = null;
		target.mImgTimeListeningSquare = null;
		target.mTextTimeListeningDurationSquare = null;
		target.mTextGenreDurationSquare = null;
		target.mTextTopGenreSquare = null;
		target.mTextTopLaguFavoriteSquare = null;
		target.mTextTopMusisiSquare = null;
		target.mTextMusisiDurationSquare = null;
		target.mFrameSquareLayout = null;
		target.mFrameSquareWebview = null;
		target.mWebviewSquare = null;
		target.mFramePortraitLayout = null;
		target.mFramePortraitWebview = null;
		target.mWebviewPortrait = null;
	}
}
