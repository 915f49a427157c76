/*
 * Connects the payment screen's twelve views to a Payment3Fragment and releases them again. The
 * constructor resolves each view in the given root by resource id and stores it in the matching
 * target field, passing a label that names the field and the widget class it must be, including
 * the app's own pager, page indicator and text view types. unbind clears the target reference
 * first and then nulls every field it set. Construct once per view root and unbind at most once.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment3Fragment_ViewBinding implements Unbinder {
    public Payment3Fragment target;

    @UiThread
    public Payment3Fragment_ViewBinding(Payment3Fragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        // image_view_close is the same id the free-trial binding uses for its close button; each
        // binding looks it up only within its own root view.
        target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
        target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        // The pager field is declared as LMWrapContentViewpager, so the view at this id must be of
        // that class for the lookup to match.
        target.viewPagerPayment2Banner = ViewFinder.findRequiredViewAsType(source, R.id.view_pager_payment2_banner, "field 'viewPagerPayment2Banner'", LMWrapContentViewpager.class);
        target.viewPagerIndicatorPayment2Banner = ViewFinder.findRequiredViewAsType(source, R.id.view_pager_indicator_payment2_banner, "field 'viewPagerIndicatorPayment2Banner'", ViewPagerIndicator.class);
        target.layoutBgPayment2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_bg_payment2, "field 'layoutBgPayment2'", ImageView.class);
        target.recyclerViewPayment2 = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_payment2, "field 'recyclerViewPayment2'", RecyclerView.class);
        target.layoutEwallet = ViewFinder.findRequiredViewAsType(source, R.id.layout_ewallet, "field 'layoutEwallet'", LinearLayout.class);
        // mTextTitle here comes from text_view_title, a different id from the tv_title that the
        // free-trial screen binds under the same field name.
        target.mTextTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'mTextTitle'", TextView.class);
        target.mTextTermCondition = ViewFinder.findRequiredViewAsType(source, R.id.text_term_condition, "field 'mTextTermCondition'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Payment3Fragment target = this.target;
        // A second call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.imageViewClose = null;
        target.textViewTimer = null;
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.viewPagerPayment2Banner = null;
        target.viewPagerIndicatorPayment2Banner = null;
        target.layoutBgPayment2 = null;
        target.recyclerViewPayment2 = null;
        target.layoutEwallet = null;
        target.mTextTitle = null;
        target.mTextTermCondition = null;
    }
}
