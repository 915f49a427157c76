/*
 * Shows the user's own referral code for free premium and lets them share it, copy it or read
 * about it. loadData requests the code with the user id, and onModelLoaded hands the result to
 * showCode. showCode fills the description and code views and primes inviteHelper with share text
 * and a link. Taps on the invite button, the code and the FAQ entry go through onSingleClick. A
 * failed request shows a dialog that leaves the screen when dismissed, and inviteHelper, created
 * in initHelpers, receives the activity results that onActivityResult forwards.
 */
package com.obdato.musik.function.lmpremium;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.FreePremiumCode;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.CustomDialog;
import unnamed.DefaultRequestParams;
import unnamed.InviteHelper;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;
import unnamed.ToastUtils;

public class FreePremiumFragment extends BaseFragment implements ModelResponseListener, InviteHelper.InviteListener {
    //-------------------------------------------------------------------------
    //  Constants & Fields
    //-------------------------------------------------------------------------

    public static final String TAG = FreePremiumFragment.class.getSimpleName();

    @BindView(R.id.free_premium_tv_description)
    LMTextView mTvDescription;
    @BindView(R.id.free_premium_tv_code)
    LMTextView mTvCode;
    @BindView(R.id.free_premium_bt_invite_now)
    LMButton mBtInviteNow;
    @BindView(R.id.free_premium_bt_faq)
    LMTextView mBtFaq;

    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    /**
     * The last code shown by showCode; the copy action reads it, so it stays null until a reply
     * arrives.
     */
    public FreePremiumCode code;
    /**
     * Created in initHelpers with this fragment as its listener; showCode and onActivityResult
     * check it for null before use.
     */
    public InviteHelper inviteHelper;

    //-------------------------------------------------------------------------
    //  Base fragment implementation
    //-------------------------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_free_premium;
    }

    @Override
    public String getTitle() {
        return getResString(R.string.free_premium_header_title);
    }

    @Override
    public void onIdle() {

    }

    //-------------------------------------------------------------------------
    //  Data loading
    //-------------------------------------------------------------------------

    @Override
    public void loadData() {
        requestCode();
    }

    //-------------------------------------------------------------------------
    //  Responsive UI
    //-------------------------------------------------------------------------

    @Override
    public BaseMultiFragment getFragment() {
        // Supplies this fragment to InviteHelper through the listener contract.
        return this;
    }

    @Override
    public BaseActivity getParentActivity() {
        // Supplies the host activity to InviteHelper through the listener contract.
        return getHostActivity();
    }

    public final void showCode(FreePremiumCode model) {
        // A null reply changes nothing and keeps any earlier code and text.
        if (model == null) {
            return;
        }

        // Stored before the views are touched, so the copy action uses the same code that is
        // displayed.
        this.code = model;
        if (inviteHelper != null) {
            final String name;
            final UserOffline user = UserOffline.getCurrentUser();
            // The inviter name is the nickname when one is set, otherwise the signed-in email
            // passed through SessionUtils.toCanonicalValue; it is formatted into the share text
            // together with the referral period.
            if (user != null && !TextUtils.isEmpty(user.nickname)) {
                name = user.nickname;
            } else {
                name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
            }
            inviteHelper.setShareText(formatString(R.string.free_premium_invite_now_content, model.getReferralUsePeriod(), name));
            inviteHelper.setShareLink(model.getRedeemLink());
        }

        // The description takes two periods in this order: the referral period first, then the
        // referrer period.
        mTvDescription.setText(formatString(R.string.free_premium_description, model.getReferralUsePeriod(), model.getReferrerUsePeriod()));
        // An empty code leaves mTvCode with its previous text; a present code is trimmed before
        // display, just as it is when copied.
        if (!TextUtils.isEmpty(model.getRedeemCode())) {
            mTvCode.setText(model.getRedeemCode().trim());
        }
    }

    public final void openFaq() {
        AppUtil.openWebPage(getHostActivity(), "https://www.streaming-service.example/faq");
    }

    //-------------------------------------------------------------------------
    //  API calls
    //-------------------------------------------------------------------------

    public final void requestCode() {
        // The user id is passed in the argument array, and the parameters are empty defaults.
        sendRequest(TAG, false, ApiRequest.RequestType.FREE_PREMIUM_GET_CODE, new Object[]{LMApplication.getInstance().getUserId()},
                new DefaultRequestParams(), this);
    }

    //-------------------------------------------------------------------------
    //  API call callbacks
    //-------------------------------------------------------------------------

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {
        switch (type) {
            case FREE_PREMIUM_GET_CODE:
                // The result is cast to FreePremiumCode without a check, so this request type has
                // to return that model; loading is hidden only after the views are filled.
                showCode((FreePremiumCode) data);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        switch (type) {
            case FREE_PREMIUM_GET_CODE:
                // A server message is shown as it is; without one a generic error dialog is used
                // instead. Both dialogs leave the screen when their button is pressed, since the
                // page has nothing to show without a code.
                if (!TextUtils.isEmpty(errorResponse.getMessage())) {
                    showPrompt(errorResponse.getMessage(), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClicked(int which, Object data) {
                            getHostActivity().onBackPressed();
                        }
                    });
                } else {
                    showConfirm(
                            getResString(R.string.error_content),
                            getResString(R.string.error_content_message), getResString(R.string.dialog_bt_ok),
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClicked(int which, Object data) {
                                    getHostActivity().onBackPressed();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    //-------------------------------------------------------------------------
    //  User interactions
    //-------------------------------------------------------------------------

    @Override
    public void navigateBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void setClickListeners() {
        setOnSingleClickListeners(mTvCode, mBtInviteNow, mBtFaq);
    }

    @Override
    public void initHelpers() {
        inviteHelper = new InviteHelper(this, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code except 1060 is forwarded to inviteHelper; 1060 is ignored here.
        if (requestCode != 1060) {
            if (inviteHelper != null) {
                inviteHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.free_premium_bt_invite_now:
                // Starts the share flow with the text and link that showCode set.
                inviteHelper.startInvite();
                break;
            case R.id.free_premium_tv_code:
                // Copies only when a code is loaded and non-empty. The toast appears even when the
                // clipboard service is unavailable and nothing was copied.
                if (code != null && !TextUtils.isEmpty(code.getRedeemCode())) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("FreePremiumCode", code.getRedeemCode().trim());
                        clipboard.setPrimaryClip(clip);
                    }

                    ToastUtils.showToastText(getHostActivity(), getResString(R.string.free_premium_code_copied), 0);
                }
                break;
            case R.id.free_premium_bt_faq:
                // Opens the fixed FAQ address through AppUtil.openWebPage.
                openFaq();
                break;
            default:
                break;
        }
    }

}
