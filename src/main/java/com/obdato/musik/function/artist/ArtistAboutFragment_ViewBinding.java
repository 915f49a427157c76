/*
 * Looks up each view of the artist about layout by id, checks its type and stores it in the
 * matching fragment field, then nulls those same fields on unbind. The binding holds the fragment
 * only from construction until the first unbind, and a second unbind throws. The ids here must
 * stay in step with the fields annotated in the fragment, because the fragment reads these fields
 * after binding.
 */
package com.obdato.musik.function.artist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistAboutFragment_ViewBinding implements Unbinder {
    public ArtistAboutFragment target;

    @UiThread
    public ArtistAboutFragment_ViewBinding(ArtistAboutFragment target, View source) {
        this.target = target;

        target.mLlInfo = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_ll_info, "field 'mLlInfo'", LinearLayout.class);
        target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_tv_name, "field 'mTvName'", TextView.class);
        target.mTvRichData = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_tv_rich_data, "field 'mTvRichData'", TextView.class);
        target.mImgTrending = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_trending_img, "field 'mImgTrending'", ImageView.class);
        target.mTvTrendingNameSong = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_trending_tv_name_song, "field 'mTvTrendingNameSong'", TextView.class);
        target.mTvTredingNameArtist = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_trending_tv_name_artist, "field 'mTvTredingNameArtist'", TextView.class);
        target.mImgTrendingPlay = ViewFinder.findRequiredViewAsType(source, R.id.artist_about_trending_img_play, "field 'mImgTrendingPlay'", ImageView.class);
        // The trending section is kept as a plain View, so it is looked up without a type check.
        target.mTrendingRightNowSection = ViewFinder.findRequiredView(source, R.id.artist_about_trending_right_section, "field 'mTrendingRightNowSection'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistAboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail fast instead of touching the
        // fragment again.
        this.target = null;

        target.mLlInfo = null;
        target.mTvName = null;
        target.mTvRichData = null;
        target.mImgTrending = null;
        target.mTvTrendingNameSong = null;
        target.mTvTredingNameArtist = null;
        target.mImgTrendingPlay = null;
        target.mTrendingRightNowSection = null;
    }
}
