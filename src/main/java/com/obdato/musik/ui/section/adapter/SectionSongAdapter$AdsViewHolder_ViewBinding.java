/*
 * Binds the single ad container of an ad row's holder from the row view, and clears that reference
 * again on unbind.
 */
package com.obdato.musik.ui.section.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SectionSongAdapter$AdsViewHolder_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
        SectionSongAdapter.AdsViewHolder holder = this.holder;
        // The holder reference is dropped on the first unbind, so a second call fails here instead
        // of silently passing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.mLinearAds = null;
        }
    }

    @UiThread
    public SectionSongAdapter$AdsViewHolder_ViewBinding(SectionSongAdapter.AdsViewHolder holder, View source) {
        this.holder = holder;
        holder.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
    }

    public SectionSongAdapter.AdsViewHolder holder;
}
