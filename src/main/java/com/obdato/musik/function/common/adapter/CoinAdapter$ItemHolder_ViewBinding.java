/*
 * Fills the four view fields of a coin row holder from its row view when constructed, and clears
 * them again on unbind. The binding keeps the holder as target between the two calls, so unbind
 * can reach it; a second unbind finds target null and throws.
 */
package com.obdato.musik.function.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CoinAdapter$ItemHolder_ViewBinding implements Unbinder {
    public CoinAdapter.ItemHolder target;

    @UiThread
    public CoinAdapter$ItemHolder_ViewBinding(CoinAdapter.ItemHolder target, View source) {
        this.target = target;
        // Each lookup gets the source view, the row's resource id, a text naming the field being
        // filled and the view class the result must have.
        target.tvCoin = ViewFinder.findRequiredViewAsType(source, R.id.interactive_tv_coin, "field 'tvCoin'", LMTextView.class);
        target.tvCoinRp = ViewFinder.findRequiredViewAsType(source, R.id.interactive_tv_coin_rp, "field 'tvCoinRp'", LMTextView.class);
        target.img = ViewFinder.findRequiredViewAsType(source, R.id.interactive_img_coin, "field 'img'", ImageView.class);
        target.imgHot = ViewFinder.findRequiredViewAsType(source, R.id.interactive_img_hot, "field 'imgHot'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CoinAdapter.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so any later unbind call fails at the null check
        // above.
        this.target = null;
        target.tvCoin = null;
        target.tvCoinRp = null;
        target.img = null;
        target.imgHot = null;
    }
}
