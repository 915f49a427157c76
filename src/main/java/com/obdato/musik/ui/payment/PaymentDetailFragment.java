/*
 * Adds a voice-ads flag to the resubscribe detail screen it extends. arguments() builds the Bundle
 * with the package and the flag, and readArguments reads the flag after the base reads its own
 * arguments. openVerification logs the purchase, labelled by that flag, before opening the OTP
 * step as a child fragment.
 */
package com.obdato.musik.ui.payment;

import android.os.Bundle;

import com.obdato.musik.model.DCB;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.ui.subscribe.SubscribeDetailFragment;
import com.lorvidor.langitmusik.R;

import unnamed.GtmEvents;

/**
 * A premium package bought by carrier billing: the package's price, the operator and phone number
 * that pay. It is the resubscribe detail screen whose OTP step is PaymentVerificationFragment.
 */
public class PaymentDetailFragment extends SubscribeDetailFragment {

    public static final String TAG = "PaymentDetailFragment";

    public static final String ARG_IS_VOICE_ADS = "isVoiceAds";

    public boolean voiceAds;

    public static PaymentDetailFragment newInstance(DCB2 dcb2, boolean voiceAds) {
        PaymentDetailFragment fragment = new PaymentDetailFragment();
        fragment.setArguments(arguments(dcb2, voiceAds));
        return fragment;
    }

    /**
     * Static so a subclass's newInstance, such as Payment2DetailFragment's, can build the same
     * Bundle and then add its own keys.
     */
    public static Bundle arguments(DCB2 dcb2, boolean voiceAds) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DCB, dcb2);
        args.putBoolean(ARG_IS_VOICE_ADS, voiceAds);
        return args;
    }

    @Override
    public void readArguments() {
        // The base class reads its own arguments first, then the flag is read; a missing key gives
        // false.
        super.readArguments();
        if (getArguments() != null) {
            voiceAds = getArguments().getBoolean(ARG_IS_VOICE_ADS);
        }
    }

    @Override
    public void openVerification(String msisdn) {
        DCB item = selectedDcb();
        // The event type is "Voice Over" when voiceAds is set and "Subscription" otherwise; the
        // package's description and amount come from the selected DCB.
        GtmEvents.trackBuyPackage(getHostActivity(), item.getDescription(), voiceAds ? "Voice Over" : "Subscription",
                "Pulsa", item.getAmount(), "Pembayaran", "Pilih Paket Premium");
        // The OTP step receives the current package, the operator and the checked number.
        addChildFragment(R.id.main_container, PaymentVerificationFragment.newInstanceWithArgs(dcb, operator, msisdn),
                PaymentVerificationFragment.TAG95);
    }
}
