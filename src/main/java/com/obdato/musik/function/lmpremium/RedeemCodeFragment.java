/*
 * Lets the user type or receive a redeem code, submits it to the API and reports the outcome in a
 * dialog. newInstance stores the code in the arguments and sets the upgrade callback. initReceiver
 * reads the code back and setClickListeners prefills the input with it, so the prefill depends on
 * initReceiver having run first. The text watcher shows the redeem button only while the input
 * holds non-blank text, and a click sends the trimmed code with the stored msisdn through
 * requestApi, with this fragment as listener. A RedeemCode response notifies the callback and
 * shows the granted period after a delay, while a failure shows the error text.
 */
package com.obdato.musik.function.lmpremium;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.redeem.RedeemWithPoinFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.PremiumUpgradeListener;
import unnamed.SongStateActivity;

public class RedeemCodeFragment extends SongStateActivity implements ModelResponseListener,
        TextWatcher {

    public static final String TAG = "RedeemCodeFragment";

    @BindView(R.id.redeem_code_btn_redeem) LMButton mBtnRedeem;
    @BindView(R.id.redeem_code_ed_code) LMEditText mEdRedeemCode;
    @BindView(R.id.redeem_premium_telkomsel_poin) LinearLayout mLnlRedeemTelkomselPoin;
    @BindView(R.id.redeem_code_ln_redeem) LinearLayout mLnlOtherOptionRedeem;
    /**
     * Set through newInstance or setCallback rather than the arguments bundle; it may be null,
     * which dismissCallback tolerates.
     */
    public PremiumUpgradeListener callback;

    public boolean enabled;
    public static int sAttemptCount;

    /**
     * Key under which newInstance stores the code and initReceiver reads it back.
     */
    public static final String ARG_REDEEM_CODE = "redeem_code";
    public String redeemCode;


    public static RedeemCodeFragment newInstance(PremiumUpgradeListener callback, String redeemCode) {
        RedeemCodeFragment fragment = new RedeemCodeFragment();
        fragment.setCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_REDEEM_CODE, redeemCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onFragmentStart() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        // Registers the points option row for onSingleClick; the redeem button is registered in
        // setClickListeners instead.
        setSingleClickListener(mLnlRedeemTelkomselPoin);

    }


    @Override
    public void navigateBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_lm_premium_redeem_code;
    }

    @Override
    public void setClickListeners() {
        setSingleClickListener(mBtnRedeem);
        mEdRedeemCode.addTextChangedListener(this);

        // Puts the cursor after the prefilled text; because the watcher is already attached,
        // setText fires onTextChanged, which makes the redeem button visible for a non-blank code.
        if (!DeviceUtils.isEmptyString(redeemCode)) {
            mEdRedeemCode.setText(redeemCode);
            mEdRedeemCode.setSelection(redeemCode.length());
        }

        // The other redeem options row is shown only when the stored msisdn passes the AppUtil
        // number check, otherwise it is removed from layout with GONE.
        if (AppUtil.isTelkomselNumber(LMApplication.getInstance().getMsisdn()))
            mLnlOtherOptionRedeem.setVisibility(View.VISIBLE);
        else
            mLnlOtherOptionRedeem.setVisibility(View.GONE);
    }

    @Override
    public void initReceiver() {
        // Arguments are absent when the fragment was not built through newInstance, which leaves
        // redeemCode null and skips the prefill.
        if (getArguments() != null) {
            redeemCode = getArguments().getString(ARG_REDEEM_CODE);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.redeem_code_btn_redeem:
                // The trimmed input replaces redeemCode, so submitRedeemCode sends what is typed
                // now rather than the prefilled argument.
                redeemCode = mEdRedeemCode.getText().toString().trim();
                if (!TextUtils.isEmpty(mEdRedeemCode.getText().toString()))
                    submitRedeemCode();
                break;
            case R.id.redeem_premium_telkomsel_poin:
                // Opens the points redemption screen as a child fragment in main_container under
                // its own tag.
                addChildFragment(R.id.main_container, new RedeemWithPoinFragment(), RedeemWithPoinFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            // Only APPLY_REDEEM_CODE errors are shown; errors from other request types are
            // ignored.
            case APPLY_REDEEM_CODE:
                showMessageDialog(error.getMessage());
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case APPLY_REDEEM_CODE:
                // Any other model type returned for this request is ignored.
                if (model instanceof RedeemCode) {
                    // The callback hears of the upgrade before the period dialog is scheduled.
                    dismissCallback();
                    final RedeemCode redeemCode = (RedeemCode) model;
                    // show the granted period once the view is still attached after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null)
                                showPeriodDialog(redeemCode.getUserPeriod());
                        }
                    }, 1000);


                }
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    /**
     * Shows the error text in a dialog that back presses and outside touches cannot cancel, so
     * only its OK view closes it; nothing is shown when no host activity is attached.
     */
    public final void showMessageDialog(String message) {
        if (getHostActivity() == null) {
            return;
        }

        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_redeem_premium_message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //set view
        TextView tvMessage = (TextView) dialog.findViewById(R.id.layout_redeem_code_tv_message);
        TextView tvOk = (TextView) dialog.findViewById(R.id.layout_redeem_code_tv_ok);
        tvMessage.setText(message);

        //set listener
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same dialog pattern as showMessageDialog but with the period layout; its OK both goes back
     * from this screen and dismisses the dialog.
     */
    public final void showPeriodDialog(String message) {
        if (getHostActivity() == null) {
            return;
        }

        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_redeem_code);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //set view
        TextView tvDay = (TextView) dialog.findViewById(R.id.layout_redeem_code_tv_day);
        TextView tvOk = (TextView) dialog.findViewById(R.id.layout_redeem_code_tv_ok);
        tvDay.setText(message);

        //set listener
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends msisdn and the trimmed code as parameters plus the user id in the Object array; the
     * result comes back through onModelLoaded or onFailure because this fragment is passed as the
     * listener.
     */
    public final void submitRedeemCode() {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("msisdn", LMApplication.getInstance().getMsisdn());
        requestParams.put("redeemCode", redeemCode.trim());

        requestApi(TAG, true, ApiRequest.RequestType.APPLY_REDEEM_CODE,
                new Object[]{LMApplication.getInstance().getUserId()}, requestParams, this);
    }

    public void setCallback(PremiumUpgradeListener callback) {
        this.callback = callback;
    }

    public void dismissCallback() {
        if (callback != null) {
            callback.onPremiumUpgraded();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: three spaces trim to empty and hide the button with GONE, while ABC shows it;
        // the visibility check skips setting a button that is already visible.
        if(TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())){
            mBtnRedeem.setVisibility(View.GONE);
        }else {
            if(mBtnRedeem.getVisibility() != View.VISIBLE)
                mBtnRedeem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
