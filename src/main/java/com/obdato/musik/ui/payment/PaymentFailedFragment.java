/*
 * Shows the failed-transaction screen in the payment flow and offers two ways forward. The
 * try-again button goes back one step through the host activity, and the change-method text
 * replaces this screen with the payment method list. The views are filled by the matching
 * view-binding class, and setupViews wires their clicks and logs the screen open.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.ui.payment.payment2.Payment2Fragment;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;

public class PaymentFailedFragment extends BaseFragment {

    public static final String TAG = PaymentFailedFragment.class.getSimpleName();

    public static PaymentFailedFragment newInstance() {
        return new PaymentFailedFragment();
    }

    @BindView(R.id.button_try_again)
    Button buttonTryAgain;

    @BindView(R.id.text_view_change_method)
    TextView textViewChangeMethod;

    @Override
    public void onScreenStart() {

    }

    @Override
    public void onScreenStop() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_failed;
    }

    @Override
    public void onScreenDestroyView() {

    }

    @Override
    public void setupViews() {
        setClickListeners(buttonTryAgain, textViewChangeMethod);
        AnalyticsTracker.trackOpenScreen(getContext(),"Transaksi Gagal", "Pilih Paket Premium");
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void trackScreen() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.button_try_again:
                // Try again only goes back one step; nothing is resent from this screen.
                getHostActivity().onBackPressed();
                break;
            case R.id.text_view_change_method:
                // Opens the method list in place of this screen, passing false as its only
                // argument.
                replaceFragment(R.id.main_container, Payment2Fragment.newInstance(false), Payment2Fragment.TAG, true);
                break;
        }
    }

    @Override
    public void onScreenDetach() {

    }

}
