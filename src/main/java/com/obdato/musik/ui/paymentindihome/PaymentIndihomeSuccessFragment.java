/*
 * Shows the payment success screen for a purchased plan and records which plan item was bought.
 * newInstance stores the item code in the arguments, and readArguments copies it into stbItem.
 * loadData then saves it to preferences, and initViews reports the completed payment and builds
 * the messages from it. The play button asks the host, cast to PaymentIndihomeActivity, to close
 * with success.
 */
package com.obdato.musik.ui.paymentindihome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class PaymentIndihomeSuccessFragment extends SongStateActivity {

    public static final String TAG = PaymentIndihomeSuccessFragment.class.getSimpleName();

    public static final String KEY_STB_ITEM = "stb_item";

    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    @BindView(R.id.text_view_message_1)
    TextView textViewMessage1;
    @BindView(R.id.button_play)
    Button buttonPlay;

    /**
     * Item code as passed by the caller. "MEL_G" is shown as gold; "MEL_S" and any other value are
     * shown as silver.
     */
    public String stbItem;

    public static PaymentIndihomeSuccessFragment newInstance(String stbItem) {
        PaymentIndihomeSuccessFragment fragment = new PaymentIndihomeSuccessFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_STB_ITEM, stbItem);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_payment_indihome_success;
    }

    @Override
    public void loadData() {
        // Writes stbItem as it stands at call time, so readArguments must already have filled it
        // from the arguments.
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.PAYMENT_INDIHOME_ITEM, stbItem);
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            stbItem = getArguments().getString(KEY_STB_ITEM);
        }
    }

    @Override
    public void initViews() {
        setClickListeners(buttonPlay);
        // Reports the completed payment before the message is built. This runs on every initViews
        // call.
        AppUtil.onPaymentCompleted(getContext());
        showSuccessMessage();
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
            // The host is cast to PaymentIndihomeActivity, so it must be that activity for the
            // close to succeed.
            case R.id.button_play:
                ((PaymentIndihomeActivity) getHostActivity()).closeWithSuccess();
                break;
        }
    }

    /**
     * Returns true only for "MEL_G". "MEL_S" and every other value give false, so the screen falls
     * back to the silver names.
     */
    private boolean isGoldPlan() {
        if (stbItem.equals("MEL_G")) {
            return true;
        } else if (stbItem.equals("MEL_S")) {
            return false;
        }

        return false;
    }

    private void showSuccessMessage() {
        String premiumPlan;

        if (isGoldPlan()) {
            premiumPlan = getResString(R.string.premium_gold);
        } else {
            premiumPlan = getResString(R.string.premium_silver);
        }

        // The trailing space here and the leading newline below put the plan name on its own line
        // under the main message.
        SpannableString successMessage = new SpannableString(getResString(R.string.payment_indihome_success_message) + " ");
        SpannableString premiumMessage = new SpannableString("\n" + premiumPlan);

        Typeface premiumPlanTypeface = ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold);
        // Only the plan-name string gets the bold font, spanning index 0 to its full length,
        // newline included.
        premiumMessage.setSpan(new CustomTypefaceSpan("", premiumPlanTypeface), 0, premiumMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewMessage.setText(successMessage);
        // append keeps the span, so the main message stays in the view's font while only the plan
        // name is bold.
        textViewMessage.append(premiumMessage);
        // LinkMovementMethod lets any clickable spans in the text respond to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // The second line repeats the plan name through the welcome_to_s format string.
        textViewMessage1.setText(getFormattedString(R.string.welcome_to_s, premiumPlan));
    }
}
