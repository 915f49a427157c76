/*
 * Success screen shown after a phone number change, with a composed message that names the new
 * number in bold. newInstance stores the number in arguments, onBaseCreate reads it back, and
 * initViews builds the message. The single button calls the host activity's closeWithSuccess,
 * which ends the flow with RESULT_OK just as back does.
 */
package com.obdato.musik.ui.paymentindihome;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.CustomTypefaceSpan;
import unnamed.SongStateActivity;

public class PaymentIndihomeChangePhoneNumberSuccessFragment extends SongStateActivity {
    public static final String TAG = "PaymentIndihomeChangePhoneNumberSuccessFragment";
    /**
     * Bundle key shared by newInstance and onBaseCreate.
     */
    public static final String KEY_PHONE_NUMBER = "phone_number";

    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    @BindView(R.id.button_back_to_home)
    Button buttonBackToHome;

    /**
     * Formatted number passed in by the change form; it stays null when the fragment has no
     * arguments.
     */
    public String phoneNumber;

    @Override
    public void onBaseResume() {

    }

    @Override
    public void onBaseCreate() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_indihome_change_phone_number_success;
    }

    @Override
    public void initViews() {
        setClickListeners(buttonBackToHome);

        setupMessageText();
    }

    @Override
    public void onBasePause() {

    }

    @Override
    public void onBaseStop() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.button_back_to_home:
                // The cast requires the host to be PaymentIndihomeActivity; any other host makes
                // this throw ClassCastException.
                PaymentIndihomeActivity paymentIndihomeActivity = (PaymentIndihomeActivity) getHostActivity();
                paymentIndihomeActivity.closeWithSuccess();
                break;
            default:
                break;
        }
    }

    public static PaymentIndihomeChangePhoneNumberSuccessFragment newInstance(String phoneNumber) {
        PaymentIndihomeChangePhoneNumberSuccessFragment fragment = new PaymentIndihomeChangePhoneNumberSuccessFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends message1, a bold message2, message3, the bold number and message4, in that order.
     * Spaces come only from the padding added after message1 and around message3, so message4
     * follows the number directly.
     */
    private void setupMessageText() {
        SpannableString message1 = new SpannableString(getLocalizedString(R.string.payment_indihome_change_phone_number_success_message_1) + " ");

        SpannableString message2 = new SpannableString(getLocalizedString(R.string.payment_indihome_change_phone_number_success_message_2));
        message2.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, message2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString message3 = new SpannableString(" " + getLocalizedString(R.string.payment_indihome_change_phone_number_success_message_3) + " ");

        SpannableString phoneNumberSpannable = new SpannableString(phoneNumber);
        phoneNumberSpannable.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, phoneNumberSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString message4 = new SpannableString(getLocalizedString(R.string.payment_indihome_change_phone_number_success_message_4));

        textViewMessage.setText(message1);
        textViewMessage.append(message2);
        textViewMessage.append(message3);
        textViewMessage.append(phoneNumberSpannable);
        textViewMessage.append(message4);
        // LinkMovementMethod makes any clickable spans in the composed text respond to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
