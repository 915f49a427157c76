/*
 * Wires the three text columns and the premium image of a history row holder to views in the row
 * layout, and releases them afterward. Each lookup passes the view id, a field description and the
 * expected class to ViewFinder.findRequiredViewAsType. unbind may run once per binding: it reads
 * the target, clears this.target and then nulls all four holder fields. A later call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public HistoryAdapter.ItemViewHolder target;

    @UiThread
    public HistoryAdapter$ItemViewHolder_ViewBinding(HistoryAdapter.ItemViewHolder target, 
            View source) {
        this.target = target;

        target.mTextColumnOne = ViewFinder.findRequiredViewAsType(source, 
                R.id.lm_purchase_log_item_tv_column_one, "field 'mTextColumnOne'", 
                LMTextView.class);
        target.mTextColumnTwo = ViewFinder.findRequiredViewAsType(source, 
                R.id.lm_purchase_log_item_tv_column_two, "field 'mTextColumnTwo'", 
                LMTextView.class);
        target.mTextColumnThree = ViewFinder.findRequiredViewAsType(source, 
                R.id.lm_purchase_log_item_tv_column_three, "field 'mTextColumnThree'", 
                LMTextView.class);
        // HistoryAdapter.bindItem shows or hides this image on each row.
        target.mImgPremium = ViewFinder.findRequiredViewAsType(source, R.id.image_premium, "field 'mImgPremium'", 
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryAdapter.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping the target first makes the null check above reject any second unbind.
        this.target = null;

        target.mTextColumnOne = null;
        target.mTextColumnTwo = null;
        target.mTextColumnThree = null;
        target.mImgPremium = null;
    }
}
