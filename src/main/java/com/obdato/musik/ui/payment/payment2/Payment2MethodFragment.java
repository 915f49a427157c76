/*
 * Shows the payment options for one package chosen on the picker. initData reads the package and
 * the voice-ads flag from the arguments. initView then writes the package length and the starting
 * price into the header and the phone-credit row. Tapping that row opens the operator screen with
 * the same package and flag.
 */
package com.obdato.musik.ui.payment.payment2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.model.DCB2;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.SongStateActivity;

public class Payment2MethodFragment extends SongStateActivity {

    // Constant
    public static final String TAG = "Payment2MethodFragment";
    /**
     * The Parcelable key shared by newInstance and initData.
     */
    public static final String ARG_DCB2 = "dcb2";

    // View
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_package)
    TextView textViewPackage;
    @BindView(R.id.text_view_price)
    TextView textViewPrice;
    @BindView(R.id.layout_pulsa)
    LinearLayout layoutPulsa;
    @BindView(R.id.text_view_price_pulsa)
    TextView textViewPricePulsa;

    // Param
    public DCB2 dcb2;

    // Data
    public boolean isVoiceAds;

    /**
     * The package is stored as a Parcelable, so the fragment gets it back from its arguments
     * rather than from a shared object.
     */
    public static Payment2MethodFragment newInstance(DCB2 dcb2, boolean isVoiceAds) {
        Payment2MethodFragment fragment = new Payment2MethodFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DCB2, dcb2);
        args.putBoolean("isVoiceAds", isVoiceAds);
        fragment.setArguments(args);
        return fragment;
    }

    public void releaseView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment2_method;
    }

    @Override
    public void initListener() {

    }

    /**
     * The duration comes from getDcb, but both price labels show the getDcbtsel amount, grouped by
     * the default locale's NumberFormat. Any duration other than 30 or 7 leaves the labels unset.
     */
    @Override
    public void initView() {
        setHideKeyboardOnTouch(imageViewBack, layoutPulsa);

        // Initialize UI
        long duration = dcb2.getDcb().getDuration();
        if (duration == 30) {
            String packageName = formatString(R.string.s_days, "30");
            String price = formatString(R.string.starting_from_rp_s, NumberFormat.getInstance().format(dcb2.getDcbtsel().getAmount()));
            textViewPackage.setText(packageName);
            textViewPrice.setText(price);
            textViewPricePulsa.setText(price);
        } else if (duration == 7) {
            String packageName = formatString(R.string.s_days, "7");
            String price = formatString(R.string.starting_from_rp_s, NumberFormat.getInstance().format(dcb2.getDcbtsel().getAmount()));
            textViewPackage.setText(packageName);
            textViewPrice.setText(price);
            textViewPricePulsa.setText(price);
        }
    }

    /**
     * initView dereferences dcb2, so these arguments must be read before it runs.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            dcb2 = getArguments().getParcelable(ARG_DCB2);
            isVoiceAds = getArguments().getBoolean("isVoiceAds");
        }
    }

    public void resumeView() {

    }

    /**
     * Back defers to the activity; the phone-credit row opens the operator screen.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.layout_pulsa:
                addChildFragment(R.id.main_container, Payment2OperatorFragment.newInstance(dcb2, isVoiceAds), Payment2OperatorFragment.TAG);
                break;
        }
    }
}
