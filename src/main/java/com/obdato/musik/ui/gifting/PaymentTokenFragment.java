/*
 * Shows the token package from a GiftingToken2 and lets the user pick Pulsa or LinkAja payment.
 * newInstance puts the package into the arguments, initArguments reads it back, and initViews
 * splits it into two GiftingToken fields and fills the header. A tap on either card logs a
 * confirmation event and then opens the matching payment fragment in main_container, passing on
 * the whole GiftingToken2. The header shows the Tsel token's duration, and each card logs the
 * duration and amount of its own token.
 */
package com.obdato.musik.ui.gifting;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.obdato.musik.model.GiftingToken;
import com.obdato.musik.model.GiftingToken2;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.Analytics;
import unnamed.SongStateActivity;

/**
 * Hooks such as getLayoutResId, initArguments, initViews and onSingleClick come from
 * SongStateActivity.
 */
public class PaymentTokenFragment extends SongStateActivity {
    public static final String TAG = PaymentTokenFragment.class.getSimpleName();
    /**
     * The same key is used for writing in newInstance and reading in initArguments.
     */
    public static final String ARG_GIFTING_TOKEN_2 = "gifting_token_2";

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.image_view_token)
    ImageView imageViewToken;
    @BindView(R.id.text_view_token)
    TextView textViewToken;
    @BindView(R.id.card_view_pulsa)
    CardView cardViewPulsa;
    @BindView(R.id.card_view_linkaja)
    CardView cardViewLinkAja;

    /**
     * Set only from the arguments; initViews reads it, so initArguments has to have run first.
     */
    public GiftingToken2 giftingToken2;
    /**
     * Taken from giftingToken2 in initViews; used by the LinkAja card.
     */
    public GiftingToken giftingToken;
    /**
     * Taken from giftingToken2 in initViews; used by the header and the Pulsa card.
     */
    public GiftingToken giftingTokenTsel;

    public PaymentTokenFragment() {
        // Required empty public constructor
    }

    /**
     * The package is passed through a Bundle so it comes back from the arguments when the fragment
     * is recreated.
     */
    public static PaymentTokenFragment newInstance(GiftingToken2 giftingToken2) {
        PaymentTokenFragment fragment = new PaymentTokenFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GIFTING_TOKEN_2, giftingToken2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_token;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            giftingToken2 = getArguments().getParcelable(ARG_GIFTING_TOKEN_2);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initViews() {
        // Only these three views send taps to onSingleClick.
        setOnSingleClickListeners(imageViewBack, cardViewPulsa, cardViewLinkAja);
        giftingToken = giftingToken2.getGiftingToken();
        giftingTokenTsel = giftingToken2.getGiftingTokenTsel();
        int padding = getHostActivity().getResources().getDimensionPixelSize(R.dimen.size_6dp);
        imageViewToken.setPadding(padding, padding, padding, padding);
        imageViewToken.setImageResource(R.drawable.ic_token);
        // The count is formatted with NumberFormat for the default locale before it is placed into
        // the s_token string.
        textViewToken.setText(getFormattedString(R.string.s_token, NumberFormat.getInstance().format(giftingTokenTsel.getDuration())));


       // The loading layout is hidden and the content shown once the header is filled.
       showScreenContent();
    }

    @Override
    public void trackScreenView() {
        Analytics.logScreenView(getHostActivity(), "Buy Token Screen", TAG);
    }

    public void refresh() {

    }

    public void registerObservers() {

    }

    @Override
    public void onSingleClick(View v) {
        // Each case handles one of the views registered in initViews; other ids fall through with
        // no effect.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.card_view_pulsa:
                // The event carries the duration as text with " token" added, the amount as a
                // string, and the method name.
                Analytics.logBuyTokenConfirmation1(giftingTokenTsel.getDuration() + " token",
                        String.valueOf(giftingTokenTsel.getAmount()), "Pulsa");
                // Both payment screens get the full GiftingToken2, not the single token chosen
                // here.
                showFragment(R.id.main_container, PaymentTokenPulsaFragment.newInstance(giftingToken2), PaymentTokenPulsaFragment.TAG);
                break;

            case R.id.card_view_linkaja:
                Analytics.logBuyTokenConfirmation1(giftingToken.getDuration() + " token",
                        String.valueOf(giftingToken.getAmount()), "Link Aja");
                showFragment(R.id.main_container, PaymentTokenLinkAjaPhoneNumberFragment.newInstance(giftingToken2), PaymentTokenLinkAjaPhoneNumberFragment.TAG);
                break;
        }
    }

    /**
     * Shows the loading layout and hides the content; the inverse of showScreenContent.
     */
    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }
}
