/*
 * Lists mobile-data offers for the signed-in user and buys the one the user picks. loadContent
 * asks the server for offers only when AppUtil says the user's email belongs to a Telkomsel user;
 * otherwise initViews shows the error panel instead of the list. Server replies come back through
 * onModelLoaded or onFailure2, keyed by request type: OFFER_LIST fills offers and the adapter, and
 * BUY_DATA_PLAN shows a success or failure dialog. A purchase runs from the buy click through the
 * bounds check, the confirmation dialog and purchaseData, and each of these steps indexes offers
 * with the adapter's selected position.
 */
package com.obdato.musik.function.lmBuyData;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.lmBuyData.adapter.BuyDataAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.model_buy_data.BuyDataPlan;
import com.obdato.musik.model.model_buy_data.Offer;
import com.obdato.musik.model.model_buy_data.OfferList;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BuyDataPlanParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OfferListParams;
import unnamed.SessionUtils;

public class BuyDataFragment extends BaseFragment implements BuyDataAdapter.OfferSelectedListener, ModelResponseListener {
    public static final String BUY_DATA_TAG = "BuyDataFragment";
    /**
     * This value is compared with equalsIgnoreCase against the server's eligibility flag, so
     * "TRUE" or "True" also count.
     */
    public static final String TRUE_VALUE = "true";
    public static final String KEY_SUBSCRIPTION = "subscription";
    public static final String KEY_THIRD_PARTY_CODE = "thirdpartycode";
    public static final String KEY_OFFER_ID = "offerid";
    public static final String KEY_MSISDN = "msisdn";
    /**
     * Every purchase request sends subscription=FALSE and thirdpartycode=LM.
     */
    public static final String FALSE_VALUE = "FALSE";
    public static final String THIRD_PARTY_CODE_LM = "LM";

    @BindView(R.id.lm_buy_date_rlv_buy_data)
    RecyclerView mRlvData;

    @BindView(R.id.lm_buy_data_line_top)
    View mLineTop;

    @BindView(R.id.lm_buy_data_lml_view)
    LinearLayout mLmViewBuyData;

    @BindView(R.id.lm_buy_data_lml_view_error)
    LinearLayout mLnlViewIsTekomsel;

    @BindView(R.id.lm_buy_date_btn_buy)
    LMButton mBtnBuyData;

    /**
     * msisdn is the phone number without the plus sign or spaces. It is built in initData and sent
     * with both the offer-list request and the purchase request.
     */
    public String msisdn;
    public BuyDataAdapter adapter;
    /**
     * Only showOffers fills this list. Its positions are read with the adapter's selected
     * position, so they must line up with the rows the adapter shows.
     */
    public List<Offer> offers;
    /**
     * One AlertDialog is reused by every showDialog call, so at most one such error dialog is on
     * screen at a time.
     */
    public AlertDialog alertDialog;
    public String rawPhoneNumber;


    /**
     * The arguments are an empty Bundle, so the fragment takes no input values.
     */
    public static BuyDataFragment newInstance() {
        Bundle args = new Bundle();
        BuyDataFragment fragment = new BuyDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHeaderBackClicked() {
        navigateBack();
    }


    @Override
    public void loadContent() {
        showLoading();

        String userEmail = LMApplication.getInstance().getUserEmail();
        if (!AppUtil.isTelkomselUser(userEmail)) {
            hideLoading();
            return;
        }
        requestOfferList();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.lm_fragment_buy_data;
    }

    @Override
    public String getHeaderTitle() {
        return getStringById(R.string.lm_buy_data_header_title);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.lm_buy_date_btn_buy:
                if (!DeviceUtils.hasNetworkConnection()) {
                    showErrorDialog(getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message));
                    return;
                }
                // An offer must be selected and the selected offer must carry a price. Otherwise
                // the click does nothing.
                int selectedPosition = adapter.getSelectedPosition();
                if (selectedPosition < 0 || selectedPosition >= offers.size()
                        || offers.get(selectedPosition).getPricedby() == null) {
                    return;
                }
                showConfirmation();
                break;
        }
    }

    @Override
    public int getExitAnimation() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.fade_out_immediately;
    }


    @Override
    public void initData() {
        // offers must be created here before initViews passes it to the BuyDataAdapter.
        offers = new ArrayList<>();
        rawPhoneNumber = LMApplication.getInstance().getUserEmail();
        // For example, a canonical value "+1 23 45" becomes "1 23 45" here, and msisdn becomes
        // "12345" on the next line.
        rawPhoneNumber = SessionUtils.toCanonicalValue(rawPhoneNumber).replace("+", "");
        msisdn = rawPhoneNumber.replaceAll(" ", "");
        // The dialog is created empty here; showDialog fills in the title, message and button each
        // time it is used.
        alertDialog = new AlertDialog.Builder(getContext()).create();           // Create the AlertDialog object
    }

    @Override
    public void handleBackPressed() {


    }

    @Override
    public void initViews() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();

        setSingleClickListeners(mBtnBuyData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        mRlvData.setLayoutManager(layoutManager);
        adapter = new BuyDataAdapter(offers, BuyDataFragment.this);
        mRlvData.setHasFixedSize(true);
        mRlvData.setAdapter(adapter);

        // This repeats loadContent's Telkomsel check, so non-Telkomsel users see only the error
        // panel and the offer list stays hidden.
        String userEmail = LMApplication.getInstance().getUserEmail();
        if (!AppUtil.isTelkomselUser(userEmail)) {
            mLnlViewIsTekomsel.setVisibility(View.VISIBLE);
            mLmViewBuyData.setVisibility(View.GONE);
        } else {
            mLnlViewIsTekomsel.setVisibility(View.GONE);
            mLmViewBuyData.setVisibility(View.VISIBLE);
        }

    }

    public final void requestOfferList() {
        // When offline the request is skipped, so hideLoading must run here to undo the indicator
        // that loadContent showed.
        if (!DeviceUtils.hasNetworkConnection()) {
            showErrorDialog(getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message));
            hideLoading();
            return;
        }
        RequestParams params = new OfferListParams();
        params.put(KEY_MSISDN, msisdn);
        // The reply arrives in onModelLoaded or onFailure2 with type OFFER_LIST, with this
        // fragment as the listener.
        sendApiRequest(BUY_DATA_TAG, false, ApiRequest.RequestType.OFFER_LIST, null, params, BuyDataFragment.this);

    }

    @Override
    public void onOfferSelected(Offer offer) {

    }

    /**
     * This relies on onSingleClick's check that the selected position lies inside offers and that
     * its offer has a price; called without that check, the lookups below can throw. The dialog is
     * not cancelable, so only its two buttons close it.
     */
    public final void showConfirmation() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_buy_data_confirmation);
        dialog.setCancelable(false);

        TextView tvContent = (LMTextView) dialog.findViewById(R.id.dialog_message_tv);
        View btBuy = dialog.findViewById(R.id.dialog_confirm_bt_yes);
        View btCancel = dialog.findViewById(R.id.dialog_confirm_bt_no);

        // For an offer named "Data 1GB" with amount 10000, the text passed into the message is
        // "Data 1GB\nRp 10000".
        String pricedby = offers.get(adapter.getSelectedPosition()).getName() + "\n";
        String amount = "Rp " + offers.get(adapter.getSelectedPosition()).getPricedby().getAmount();
        tvContent.setText(getString(R.string.lm_premium_buy_premium_message_confirmation, pricedby + amount));

        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the confirmation is not dismissed, so the user can press Buy
                // again.
                if (!DeviceUtils.hasNetworkConnection()) {
                    showErrorDialog(getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message));
                } else {
                    purchaseData();
                    dialog.dismiss();
                }

            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void purchaseData() {
        String msisdn = BuyDataFragment.this.msisdn;
        // The selected position is read again at send time, not when the dialog opened.
        String offerId = offers.get(adapter.getSelectedPosition()).getOfferid();

        RequestParams params = new BuyDataPlanParams();
        params.put(KEY_MSISDN, msisdn);
        params.put(KEY_OFFER_ID, offerId);
        params.put(KEY_SUBSCRIPTION, FALSE_VALUE);
        params.put(KEY_THIRD_PARTY_CODE, THIRD_PARTY_CODE_LM);

        // The reply arrives as BUY_DATA_PLAN in onModelLoaded or onFailure2.
        sendApiRequest(BUY_DATA_TAG, true, ApiRequest.RequestType.BUY_DATA_PLAN, null, params, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case OFFER_LIST: {
                showOffers(model);
                // hideLoading runs after showOffers even when showOffers returned early on an
                // error.
                hideLoading();
                break;
            }
            case BUY_DATA_PLAN: {
                BuyDataPlan buyPlan = (BuyDataPlan) model;
                // A reply that carries an exception shows its reason. Without one, success is
                // shown only if iseligible equals "true" in any letter case; any other value, null
                // included, shows no dialog at all.
                if (buyPlan.getException() != null) {
                    showPurchaseFailure(buyPlan.getException().getReason());
                } else {
                    if (TRUE_VALUE.equalsIgnoreCase(buyPlan.getIseligible())) {
                        showPurchaseSuccess();
                    }
                }
                break;
            }
        }
    }

    public final void showOffers(BaseModel model) {
        OfferList offerList = (OfferList) model;

        // An error is reported only when the reply has no offer list and does carry an exception.
        // With neither, the method goes on and just updates the button for the current offers.
        if (offerList.getOffer() == null && offerList.getException() != null) {
            String errMessage = offerList.getException().getReason();
            // An empty or null reason falls back to the no-internet title and message.
            if (!TextUtils.isEmpty(errMessage)) {
                showDialog(getString(R.string.dialog_title_error), errMessage, alertDialog);
            } else {
                showDialog(getString(R.string.error_internet_unavailable_title),
                        getString(R.string.error_internet_unavailable_message), alertDialog);
            }
            return;
        }

        if (offerList.getOffer() != null) {
            // The new offers are appended to whatever the list already holds; they do not replace
            // it.
            offers.addAll(offerList.getOffer());
            adapter.notifyDataSetChanged();
        }

        // With no offers, the buy button and the line above the list are hidden, so nothing can be
        // bought.
        if (offers.size() == 0) {
            mBtnBuyData.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
        } else {
            mBtnBuyData.setVisibility(View.VISIBLE);
            mLineTop.setVisibility(View.VISIBLE);
        }

    }

    public final void showPurchaseSuccess() {
        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_send_request_buy_data_success);
        // Tapping OK and any other dismissal both run the dismiss listener below.
        LMTextView tvOk = (LMTextView) dialog.findViewById(R.id.dialog_btn_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // If the fragment's view is already gone, navigation is skipped.
                if (getView() == null) {
                    return;
                }
                backFromDialog(BuyDataFragment.this);
            }
        });
        dialog.show();
    }

    /**
     * This static helper lets the dialog callbacks navigate back for the given fragment.
     */
    public static void backFromDialog(BuyDataFragment buyDataFragment) {
        buyDataFragment.navigateBack();
    }

    public final void navigateBack() {
        getHostActivity().onBackPressed();
    }

    /**
     * This dialog is used both for an exception inside a reply and for a failed request. Closing
     * it leaves the user on this screen, unlike the success dialog.
     */
    public final void showPurchaseFailure(String reasonMessage) {

        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_interactive_purchase_coint_fail);
        TextView txMessage = (LMTextView) dialog.findViewById(R.id.interactive_purchase_coin_tv_fail);
        // TextUtils.isEmpty treats null and "" alike, so either one shows the default failure
        // text.
        if (!TextUtils.isEmpty(reasonMessage)) {
            txMessage.setText(reasonMessage);
        } else {
            txMessage.setText(R.string.lm_buy_data_failed_message_default);
        }
        View btOk = dialog.findViewById(R.id.dialog_confirm_bt_close);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case OFFER_LIST: {
                // The server's message is shown if there is one, otherwise generic content-error
                // text. Either way, hideLoading ends the indicator started in loadContent.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showDialog(getString(R.string.dialog_title_error), error.getMessage(), alertDialog);
                } else {
                    showDialog(getString(R.string.error_content),
                            getString(R.string.error_content_message), alertDialog);
                }
                hideLoading();
                break;
            }
            case BUY_DATA_PLAN: {
                // A null or empty message ends in showPurchaseFailure's default text.
                showPurchaseFailure(error.getMessage());
                break;
            }
        }
    }

    /**
     * If the shared dialog is already showing, the new title and message are dropped, so the first
     * error wins. Its OK button navigates back from this screen, and touching outside the dialog
     * does not close it.
     */
    public final void showDialog(String title, String message, AlertDialog alertDialog) {
        try {
            if (alertDialog.isShowing()) {
                return;
            }
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.dialog_bt_welcome_non_tsel_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            backFromDialog(BuyDataFragment.this);
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }

    }


}
