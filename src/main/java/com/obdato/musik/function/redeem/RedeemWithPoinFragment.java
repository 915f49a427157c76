/*
 * Shows a screen with a number row and opens the phone dialer when that row is clicked, with the
 * number from the text view filled in. loadData makes the row visible, onSingleClick sends a click
 * on it to dialNumber, and header back pops the screen through the host activity. Enter and exit
 * both use immediate fade animations.
 */
package com.obdato.musik.function.redeem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.Logger;
import unnamed.SongStateActivity;

public class RedeemWithPoinFragment extends SongStateActivity {
    public static final String TAG28 = "RedeemWithPoinFragment";

    @BindView(R.id.redeem_with_poin_phone_number)
    LinearLayout mLnlNumberCodeRequest;

    @BindView(R.id.redeem_with_poin_tv_number)
    LMTextView mTvNumberCode;

    @Override
    public void readArguments() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_redeem_with_poin;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void onHeaderBackClicked() {
        navigateScreenBack();
    }

    @Override
    public void setupViews() {

    }

    private void navigateScreenBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void loadData() {
        showView(mLnlNumberCodeRequest);
    }

    @Override
    public void onSingleClick(View v) {
        // Only the number row is handled; clicks on any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.redeem_with_poin_phone_number:
                dialNumber();
                break;

        }
    }

    public final void dialNumber() {
        try {
            final String code = "tel:";
            Intent intent = new Intent("android.intent.action.DIAL");
            // The shown text is cast to String and URI-encoded after the "tel:" scheme, so
            // characters such as spaces or '+' stay inside the number. ACTION_DIAL only fills in
            // the dialer and does not place the call.
            intent.setData(Uri.parse(code + Uri.encode((String) mTvNumberCode.getText())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as a failed cast of the text or no app able to dial, is logged
            // instead of ending the screen.
            Logger.error(TAG28, "openCall exception: " + e.getMessage());
        }
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }
}
