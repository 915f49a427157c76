/*
 * Shows the two premium plan choices with their monthly prices, and opens the plan detail screen
 * for the one tapped. newInstance packs an optional fromUnsubscribe string into the arguments,
 * readArguments copies it into a field, and onSingleClick appends it to the tag of the detail
 * screen it opens. Silver opens the detail screen with item code "MEL_S" and gold with "MEL_G".
 * The back image hands off to the host activity's back handling.
 */
package com.obdato.musik.ui.paymentindihome;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.SongStateActivity;

public class PaymentIndihomeFragment extends SongStateActivity {

    public static final String TAG = PaymentIndihomeFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores fromUnsubscribe and readArguments reads it back.
     */
    public static final String KEY_FROM_UNSUBSCRIBE = "from_unsubscribe";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_premium_silver)
    FrameLayout layoutPremiumSilver;
    @BindView(R.id.layout_premium_gold)
    FrameLayout layoutPremiumGold;
    @BindView(R.id.text_view_price_premium_silver)
    TextView textViewPricePremiumSilver;
    @BindView(R.id.text_view_price_premium_gold)
    TextView textViewPricePremiumGold;

    /**
     * Stays null when no arguments are set. It is used only as a tag suffix, so a null value adds
     * the text "null" through string concatenation.
     */
    public String fromUnsubscribe;

    public static PaymentIndihomeFragment newInstance(String fromUnsubscribe) {
        PaymentIndihomeFragment fragment = new PaymentIndihomeFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM_UNSUBSCRIBE, fromUnsubscribe);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_payment_indihome;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            fromUnsubscribe = getArguments().getString(KEY_FROM_UNSUBSCRIBE);
        }
    }

    @Override
    public void initViews() {
        // Registers the three tappable views so that taps reach onSingleClick.
        setClickListeners(imageViewBack, layoutPremiumSilver, layoutPremiumGold);

        // Prices are formatted with the default locale's number grouping before going into the
        // per-month string. For example, 5000 shows as "5,000" in an English locale or "5.000" in
        // an Indonesian one.
        textViewPricePremiumSilver.setText(getString(R.string.rp_s_per_month, NumberFormat.getInstance().format(5000)));
        textViewPricePremiumGold.setText(getString(R.string.rp_s_per_month, NumberFormat.getInstance().format(10000)));
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.layout_premium_silver:
                PaymentIndihomeDetailFragment silverPlan = PaymentIndihomeDetailFragment.newInstance("MEL_S");
                // The tag is the detail TAG plus fromUnsubscribe. When "fromUnsubscribe" was
                // passed in, the tag ends in that text, which keeps this entry distinct from one
                // opened without it.
                showFragment(R.id.main_container, silverPlan, PaymentIndihomeDetailFragment.TAG + fromUnsubscribe);
                break;

            case R.id.layout_premium_gold:
                PaymentIndihomeDetailFragment goldPlan = PaymentIndihomeDetailFragment.newInstance("MEL_G");
                showFragment(R.id.main_container, goldPlan, PaymentIndihomeDetailFragment.TAG + fromUnsubscribe);
                break;
        }
    }
}
