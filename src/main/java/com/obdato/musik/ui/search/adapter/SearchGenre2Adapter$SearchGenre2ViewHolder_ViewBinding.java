/*
 * Fills the card, title and thumbnail fields of the genre view holder from its item view, and
 * clears them again in unbind. The holder's constructor triggers this through ButterKnife.bind.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenre2Adapter$SearchGenre2ViewHolder_ViewBinding implements Unbinder {
    public SearchGenre2Adapter.SearchGenre2ViewHolder target;

    @UiThread
    public SearchGenre2Adapter$SearchGenre2ViewHolder_ViewBinding(SearchGenre2Adapter.SearchGenre2ViewHolder target, View source) {
        this.target = target;

        target.cardViewContent = ViewFinder.findRequiredViewAsType(source, R.id.card_view_content, "field 'cardViewContent'", CardView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes any later unbind throw instead of clearing the fields a
        // second time.
        SearchGenre2Adapter.SearchGenre2ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardViewContent = null;
        target.textViewTitle = null;
        target.imageViewThumbnail = null;
    }
}
