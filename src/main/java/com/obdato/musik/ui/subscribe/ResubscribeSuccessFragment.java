/*
 * Shows the success screen after a subscription is renewed and handles its three buttons: close
 * and play both go back through the host, and history opens the transaction history over this
 * screen. initViews also marks the payment as completed and logs the screen view. When an operator
 * came in the arguments, two of the named operators switch the title to the processing text with
 * one message and a third with another; any other operator, or none, keeps the layout's success
 * text.
 */
package com.obdato.musik.ui.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.AppUtil;
import unnamed.SongStateActivity;

/**
 * Confirmation shown once a subscription is renewed, from a redeem code (SubscribeListFragment) or
 * an operator's OTP (SubscribeVerificationFragment). Operators that charge later (XL, Smartfren,
 * Indosat) get the in-process message instead. Closing goes back through the host, which for the
 * profile screens ends with RESULT_OK.
 */
public class ResubscribeSuccessFragment extends SongStateActivity {

    public static final String TAG162 = "ResubscribeSuccessFragment";
    /**
     * The bundle key that readArguments reads.
     */
    public static final String KEY_OPERATOR = "operator";

    public String operator;

    /**
     * Without an operator, the layout's success text stays.
     */
    public static ResubscribeSuccessFragment newInstance() {
        return new ResubscribeSuccessFragment();
    }

    public static ResubscribeSuccessFragment newInstanceWithOperator(String operator) {
        ResubscribeSuccessFragment fragment = new ResubscribeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OPERATOR, operator);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_success;
    }

    @Override
    public void readArguments() {
        // With no arguments, operator stays null.
        if (getArguments() != null) {
            operator = getArguments().getString(KEY_OPERATOR);
        }
    }

    @Override
    public void initViews() {
        View root = getView();
        if (root == null) return;
        setClickListeners(root.findViewById(R.id.image_view_close), root.findViewById(R.id.button_play),
                root.findViewById(R.id.button_history));
        AppUtil.onPaymentCompleted(getContext());
        AnalyticsTracker.trackOpenScreen(getContext(), "Sukses Berlangganan Kembali", "Pilih Paket Premium");
        AnalyticsLogger.logScreenView(getHostActivity(), "Sukses Berlangganan Kembali", TAG162);

        if (operator != null) {
            TextView title = root.findViewById(R.id.text_view_title);
            TextView message = root.findViewById(R.id.text_view_message);
            // Operator names are matched without regard to case.
            if (operator.equalsIgnoreCase("XL") || operator.equalsIgnoreCase("SMARTFREN")) {
                title.setText(getString(R.string.payment_is_being_processed));
                message.setText(getString(R.string.payment_success_message_3));
            } else if (operator.equalsIgnoreCase("INDOSAT")) {
                title.setText(getString(R.string.payment_is_being_processed));
                message.setText(getString(R.string.payment_success_message_4));
            }
        }
    }

    @Override
    public void onSingleClick(View view) {
        int id = view.getId();
        if (id == R.id.image_view_close || id == R.id.button_play) {
            // Play does the same as close and goes back through the host.
            getHostActivity().onBackPressed();
        } else if (id == R.id.button_history) {
            // The history opens in main_container over this screen, with this screen's tag passed
            // along.
            addChildFragment(R.id.main_container, TransactionHistoryFragment.newInstance(TAG162),
                    TransactionHistoryFragment.TAG);
        }
    }
}
