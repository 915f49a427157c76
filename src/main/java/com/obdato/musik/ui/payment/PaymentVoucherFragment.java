/*
 * Shows a voucher code for confirmation and redeems it against the backend when the user taps yes.
 * initData reads the code from the arguments and the app language from preferences. initViews then
 * shows the code upper-cased with a styled description. onRedeemClick checks connectivity, shows a
 * progress dialog and sends the redeem request with this fragment as the response listener. A
 * redeem success either opens the success screen or, for auto-renewing codes on a valid number,
 * fetches the promo package list and offers a renewal dialog; a redeem error opens the failed
 * screen.
 */
package com.obdato.musik.ui.payment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.ui.paymentredeem.PaymentRedeemDetailFragment;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.CustomTypefaceSpan;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class PaymentVoucherFragment extends SongStateActivity implements ModelResponseListener {

    /**
     * Serves both as the request tag passed to requestApi and as the screen class reported to
     * analytics.
     */
    public static final String TAG = "PaymentVoucherFragment";

    /**
     * Bundle key under which newInstance stores the code and from which initData reads it back.
     */
    public static final String ARG_VOUCHER_CODE = "voucher_code";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_code)
    TextView textViewCode;

    @BindView(R.id.text_view_desc)
    TextView textViewDesc;

    @BindView(R.id.button_no)
    Button buttonNo;

    @BindView(R.id.button_yes)
    Button buttonYes;

    /**
     * Raw code from the arguments; it is shown upper-cased but trimmed before it is sent, logged
     * or passed to the detail screen.
     */
    public String voucherCode;

    /**
     * Language passed to the DCB list request; it stays null if the preference read throws.
     */
    public String languageCode;

    public PaymentVoucherFragment() {
    }

    /**
     * Keeps the code in the arguments bundle, which the framework restores when it re-creates the
     * fragment.
     */
    public static PaymentVoucherFragment newInstance(String voucherCode) {
        PaymentVoucherFragment fragment = new PaymentVoucherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VOUCHER_CODE, voucherCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_voucher;
    }

    @Override
    public void initData() {
        // Without arguments voucherCode stays null, and initViews calls toUpperCase on it, so the
        // fragment is meant to be created through newInstance.
        if (getArguments() != null) {
            voucherCode = getArguments().getString(ARG_VOUCHER_CODE);
        }

        // A failing preference read is only printed, and languageCode then remains null.
        try {
            languageCode = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonNo, buttonYes);

        textViewCode.setText(voucherCode.toUpperCase());

        setupDescription();
    }

    @Override
    public void trackScreen() {
        AnalyticsLogger.logScreenView(getHostActivity(), "Redeem Voucher Screen", TAG);
    }

    @Override
    public void loadData() {

    }

    /**
     * Builds the description from two string resources. The first gets a trailing space as a
     * separator, and the second is rendered in the bold font over its whole length.
     * LinkMovementMethod lets any clickable spans carried by the resources respond to taps.
     */
    private void setupDescription() {
        SpannableString ssb1 = new SpannableString(getString(R.string.payment_voucher_code_message_1) + " ");
        SpannableString ssb2 = new SpannableString(getString(R.string.payment_voucher_code_message_2));
        ssb2.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)),
                0, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewDesc.setText(ssb1);
        textViewDesc.append(ssb2);
        textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sends the user email under the msisdn key and the trimmed code. The user id is passed as the
     * request's argument array, and the result arrives in onModelLoaded or onRequestError.
     */
    private void requestRedeemCode() {
        RequestParams params = new DefaultRequestParams();
        params.put("msisdn", LMApplication.getInstance().getUserEmail());
        params.put("redeemCode", voucherCode.trim());

        requestApi(TAG,
                false,
                ApiRequest.RequestType.APPLY_REDEEM_CODE_RENEW,
                new Object[]{LMApplication.getInstance().getUserId()},
                params,
                this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType tag, BaseModel model) {
        // For the redeem request, a RedeemCode model goes to handleRedeemSuccess and is then
        // logged to analytics as a success. Any other model only hides the progress dialog and
        // leaves the user on this screen.
        switch (tag) {
            case APPLY_REDEEM_CODE_RENEW:
                if (model instanceof RedeemCode) {
                    handleRedeemSuccess((RedeemCode) model);
                } else {
                    AppUtil.hideProgressDialog(getHostActivity());
                    return;
                }

                RedeemCode redeemCode = (RedeemCode) model;
                AnalyticsLogger.logRedeemVoucher(voucherCode.trim(),
                        redeemCode.getUserPeriod(), "Success");

            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType tag, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType tag, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType tag, PagingList list) {

    }

    @Override
    public void onRequestError(ApiRequest.RequestType tag, ApiErrorResponse error) {
        // Any redeem error, whatever its content, hides the progress dialog and adds the failed
        // screen to main_container.
        switch (tag) {
            case APPLY_REDEEM_CODE_RENEW:
                AppUtil.hideProgressDialog(getHostActivity());
                addChildFragment(R.id.main_container, PaymentFailedFragment.newInstance(), PaymentFailedFragment.TAG);

                break;
            default:
                break;
        }
    }

    /**
     * The renewal offer is pursued only when the autorenewal flag equals "Y" exactly and the
     * stored user email passes the msisdn check. Otherwise the success screen opens at once, and a
     * GTM event records the redeemed period.
     */
    public final void handleRedeemSuccess(RedeemCode redeemCode) {
        if (redeemCode.getAutorenewal().equals("Y") && AppUtil.isValidMsisdn(LMApplication.getInstance().getUserEmail())) {
            fetchDcbListAndNavigate(redeemCode);
        } else {
            AppUtil.hideProgressDialog(getHostActivity());
            addChildFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);

            GtmEvents.sendEvent(getContext(), "", redeemCode.getUserPeriod(), "Redeem Voucher Berhasil", "Redeem Voucher");
        }
    }

    /**
     * Fetches the DCB package list with basic-auth credentials and the app language, then chooses
     * between the renewal dialog and the success screen. An HTTP error, a null body, a network
     * failure or a missing promo each still lead to the success screen, since the voucher was
     * already redeemed when this runs.
     */
    public final void fetchDcbListAndNavigate(final RedeemCode redeemCode) {
        ApiInterface service = NetworkClients.createServiceWithBasicAuth(ApiInterface.class,
                "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");

        Call<List<DCB>> request = service.getDcbList(languageCode);
        request.enqueue(new Callback<List<DCB>>() {
            @Override
            public void onResponse(final Call<List<DCB>> call, final Response<List<DCB>> response) {
                // The callback can arrive after the fragment has been detached. Returning early
                // skips all UI work in that case, including hiding the progress dialog.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    List<DCB> dcbList = response.body();

                    if (dcbList != null) {
                        DCB dcb30D = null;
                        DCB dcb7D = null;

                        // Picks out the two promo package ids; if an id occurs twice the later
                        // entry wins, and all other packages are ignored.
                        for (DCB dcb : dcbList) {
                            switch (dcb.getProdIdPackage()) {
                                case "LM7D_PROMO":
                                    dcb7D = dcb;
                                    break;

                                case "LM30D_PROMO":
                                    dcb30D = dcb;
                                    break;
                            }
                        }

                        AppUtil.hideProgressDialog(getHostActivity());

                        // The redeemed period picks the promo: "30" or "90" uses LM30D_PROMO, and
                        // "7" or "14" uses LM7D_PROMO. If the matching promo is absent, the
                        // success screen is shown without trying the other promo. The period must
                        // parse as an integer.
                        if (Integer.parseInt(redeemCode.getUserPeriod()) >= 30 && dcb30D != null) {
                            showRenewalDialog(redeemCode, dcb30D);
                        } else if (Integer.parseInt(redeemCode.getUserPeriod()) < 30 && dcb7D != null) {
                            showRenewalDialog(redeemCode, dcb7D);
                        } else {
                            addChildFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
                        }
                    } else {
                        AppUtil.hideProgressDialog(getHostActivity());
                        addChildFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
                    }
                } else {
                    AppUtil.hideProgressDialog(getHostActivity());
                    // Case failed get DCB list
                    addChildFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
                }
            }

            @Override
            public void onFailure(final Call<List<DCB>> call, final Throwable t) {
                // Same detach guard as onResponse; a network failure otherwise still ends on the
                // success screen.
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideProgressDialog(getHostActivity());

                addChildFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
            }
        });
    }

    /**
     * Builds the message from the period and the package amount, formatted with the default
     * locale's grouping (25000 becomes "25,000" in an English locale). Periods of 30 or more use
     * the 30-day text, and shorter periods use the 7-day text.
     */
    public final void showRenewalDialog(final RedeemCode redeemCode, final DCB dcb) {
        String redMessage = "";
        if (Integer.parseInt(redeemCode.getUserPeriod()) >= 30) {
            redMessage = getString(R.string.payment_redeem_renewal_message_30,
                    redeemCode.getUserPeriod(),
                    NumberFormat.getInstance().format(dcb.getAmount()));
        } else if (Integer.parseInt(redeemCode.getUserPeriod()) < 30) {
            redMessage = getString(R.string.payment_redeem_renewal_message_7,
                    redeemCode.getUserPeriod(),
                    NumberFormat.getInstance().format(dcb.getAmount()));
        }

        // Confirming opens the redeem detail screen with the trimmed code, the redeem result and
        // the chosen package; closing falls back to the success screen.
        AppDialogs.showInformationWithCloseOption(
                getHostActivity(),
                null,
                redMessage,
                getString(R.string.dialog_bt_ok),
                false,
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        addChildFragment(R.id.main_container,
                                PaymentRedeemDetailFragment.newInstance(voucherCode.trim(), redeemCode, dcb),
                                PaymentRedeemDetailFragment.TAG);
                    }

                    @Override
                    public void onCancel() {
                        addChildFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
                    }
                });
    }

    @Override
    public void onSingleClick(View v) {
        // The back arrow and the no button both leave through the host's back handling; only yes
        // starts the redeem.
        switch (v.getId()) {
            case R.id.image_view_back:
            case R.id.button_no:
                getHostActivity().onBackPressed();
                break;

            case R.id.button_yes:
                onRedeemClick();
                break;
        }
    }

    /**
     * Without a connection an information dialog is shown and no request is made. Otherwise the
     * progress dialog goes up first and is later hidden by the response handlers.
     */
    public final void onRedeemClick() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");

            return;
        }

        AppUtil.showProgressDialog(getHostActivity());
        requestRedeemCode();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReload() {

    }
}
