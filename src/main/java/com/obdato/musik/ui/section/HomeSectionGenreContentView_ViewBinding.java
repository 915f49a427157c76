/*
 * Fills the five @BindView fields of HomeSectionGenreContentView by looking up their view ids in a
 * source view, checking that each required view exists and has the expected type. unbind releases
 * those references and can run only once.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeSectionGenreContentView_ViewBinding implements Unbinder {
    public HomeSectionGenreContentView target;

    @UiThread
    public HomeSectionGenreContentView_ViewBinding(HomeSectionGenreContentView target) {
        // The view is its own source, so the lookups search the view's own inflated children.
        this(target, target);
    }

    @UiThread
    public HomeSectionGenreContentView_ViewBinding(HomeSectionGenreContentView target, View source) {
        this.target = target;

        // The description string names the field and is used by the lookup when a view is missing
        // or of the wrong type.
        target.layoutSectionContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_section_container, "field 'layoutSectionContainer'", LinearLayout.class);
        target.layoutHeader = ViewFinder.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", LMTextView.class);
        target.imageViewArrow = ViewFinder.findRequiredViewAsType(source, R.id.image_view_arrow, "field 'imageViewArrow'", ImageView.class);
        target.recyclerViewCardHorizontal = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_card_horizontal, "field 'recyclerViewCardHorizontal'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSectionGenreContentView target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer refers to the view even
        // while its fields are being nulled.
        this.target = null;

        target.layoutSectionContainer = null;
        target.layoutHeader = null;
        target.textViewTitle = null;
        target.imageViewArrow = null;
        target.recyclerViewCardHorizontal = null;
    }
}
