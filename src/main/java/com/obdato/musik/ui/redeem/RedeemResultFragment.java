/*
 * Shows the outcome screen after a voucher is redeemed. newInstance stores the redeemed code in
 * the arguments, and readArguments reads it back and logs the success. onViewReady wires the
 * buttons and writes the note text from that code or from a stored preference flag. The buttons
 * open the transaction history, finish the host activity with RESULT_OK, or go back.
 */
package com.obdato.musik.ui.redeem;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsTracker;
import unnamed.CustomTypefaceSpan;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class RedeemResultFragment extends SongStateActivity {

    @BindView(R.id.image_close)
    ImageView mBtnClose;

    @BindView(R.id.image_status)
    ImageView mImgStatus;

    @BindView(R.id.text_title)
    LMTextView mTextTitle;

    @BindView(R.id.text_note)
    LMTextView mTextNote;

    @BindView(R.id.button_history)
    LMButton mBtnHistory;

    @BindView(R.id.button_back_home)
    LMButton mBtnBackHome;


    public RedeemCode redeemCode;
    public boolean isIndihomeUser;

    public static RedeemResultFragment newInstance(RedeemCode redeemCode) {
        RedeemResultFragment fragment = new RedeemResultFragment();
        Bundle args = new Bundle();
        // The key is the class's simple name; readArguments reads with the same key, so both must
        // stay in step.
        args.putParcelable(RedeemCode.class.getSimpleName(), redeemCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_redeem_result;
    }

    @Override
    public void onScreenStart() {

    }

    @Override
    public void onScreenStop() {

    }

    @Override
    public void onScreenDestroy() {

    }

    @Override
    public void onViewReady() {
        setOnClickListeners(mBtnClose, mBtnHistory, mBtnBackHome);
        AnalyticsTracker.trackOpenScreen(getContext(), "Redeem Voucher Berhasil", "Redeem Voucher");
        // When the stored flag is set, the subscribed message wins over the period text; when it
        // is unset and the code has no period, the note keeps the text from the layout.
        isIndihomeUser = PreferenceManager.getInstance().getBoolean(
                PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
        if (isIndihomeUser) {
            showSubscribedMessage();
        } else if (redeemCode != null && !TextUtils.isEmpty(redeemCode.getUserPeriod())) {
            showVoucherPeriod(redeemCode.getUserPeriod());
        }
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            redeemCode = getArguments().getParcelable(RedeemCode.class.getSimpleName());
        }
        AnalyticsTracker.trackRedeemSuccess(getContext(), "", redeemCode.getUserPeriod(), "Redeem Voucher Berhasil", "Redeem Voucher");
    }

    public final void showVoucherPeriod(String userPeriod) {
        // Builds the note from three spans joined in order; the first two end with a space so the
        // parts don't run together, and only the middle one gets the bold font.
        SpannableString span1= new SpannableString(getStringResource(R.string.claim_voucher_success_message_1) + " ");

        SpannableString span2= new SpannableString(getStringResource(R.string.claim_voucher_success_message_2) + " ");
        Typeface font2 = ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold);
        span2.setSpan(new CustomTypefaceSpan("", font2), 0 , span2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The third part is a formatted string resource with the user period filled in.
        SpannableString span3= new SpannableString(getFormattedString(R.string.claim_voucher_success_message_3, userPeriod));

        mTextNote.setText(span1);
        mTextNote.append(span2);
        mTextNote.append(span3);
        // Lets any clickable spans in the note respond to taps.
        mTextNote.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void showSubscribedMessage() {
        mTextNote.setText(getStringResource(R.string.anda_telah_berlangganan_lm));
    }

    @Override
    public void onSingleClick(View view) {
        int id = view.getId();
        if (id == R.id.button_history) {
            // Opens the history as a child in the main container, passing this screen's name.
            addChildFragment(R.id.main_container,
                    TransactionHistoryFragment.newInstance("Redeem Voucher Berhasil"),
                    TransactionHistoryFragment.TAG);
        } else if (id == R.id.button_back_home) {
            // The host activity can be gone once the fragment is detached, so it is checked before
            // the result is set.
            if (getHostActivity() != null) {
                getHostActivity().setResult(Activity.RESULT_OK);
                getHostActivity().finish();
            }
        } else if (id == R.id.image_close) {
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }
}
