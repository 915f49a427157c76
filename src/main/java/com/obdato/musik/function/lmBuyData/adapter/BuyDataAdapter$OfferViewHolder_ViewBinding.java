/*
 * Looks up the four child views of an offer row by resource id and stores them in the holder's
 * fields; unbind later sets them back to null. The constructor fills the fields once, and unbind
 * may run only once, because a second call finds no target and throws.
 */
package com.obdato.musik.function.lmBuyData.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BuyDataAdapter$OfferViewHolder_ViewBinding implements Unbinder {
    public BuyDataAdapter.OfferViewHolder target;

    @UiThread
    public BuyDataAdapter$OfferViewHolder_ViewBinding(BuyDataAdapter.OfferViewHolder target, View source) {
        this.target = target;

        target.mTvNameData = ViewFinder.findViewAsType(source, R.id.lm_buy_data_item_tv_name_data, "field 'mTvNameData'", LMTextView.class);
        target.mIvCheck = ViewFinder.findViewAsType(source, R.id.lm_buy_data_item_iv_check, "field 'mIvCheck'", ImageView.class);
        target.mTvShortDesc = ViewFinder.findViewAsType(source, R.id.lm_buy_data_item_tv_name_shortdesc, "field 'mTvShortDesc'", LMTextView.class);
        target.mLnlRoot = ViewFinder.findViewAsType(source, R.id.lm_buy_data_lnl_root, "field 'mLnlRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyDataAdapter.OfferViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so any later unbind call
        // fails fast instead of clearing the same holder again.
        this.target = null;

        target.mTvNameData = null;
        target.mIvCheck = null;
        target.mTvShortDesc = null;
        target.mLnlRoot = null;
    }
}
