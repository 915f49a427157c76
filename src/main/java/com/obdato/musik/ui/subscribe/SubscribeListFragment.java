/*
 * Shows the user's premium package choices, switches or cancels the current package, and redeems
 * voucher codes. initViews builds a three-slot row list, attaches the adapter, shows a spinner
 * and, after 500 ms, asks for the user's service product through sendRequest. Success or failure
 * of that request both lead to fetchDcbList. fetchDcbList sorts each returned entry into a row by
 * package code, works out the current package's description, and reveals the content. The product
 * id from the first service decides what a row tap does: the row holding that id offers
 * unsubscribe, and any other row offers resubscribe. Voucher and service-product results come back
 * through the ModelResponseListener callbacks, told apart by request type.
 */
package com.obdato.musik.ui.subscribe;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.subscribe.adapter.SubscribeListAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.DateUtils2;

/**
 * Passes itself as the listener to every sendRequest call, so GET_SERVICE_PRODUCT and
 * APPLY_REDEEM_CODE_RENEW results arrive in onModelsLoaded, onModelLoaded or onFailure2.
 */
public class SubscribeListFragment extends SongStateActivity implements ModelResponseListener {
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_payment)
    RecyclerView recyclerViewPayment;
    @BindView(R.id.edit_text_voucher_code)
    LMEditText editTextVoucherCode;
    @BindView(R.id.button_buy_now)
    Button buttonBuyNow;

    /**
     * paymentProdId stays null until a service-product response has at least one entry.
     * description is null until updateDescription runs, and becomes "" when no row matches
     * paymentProdId.
     */
    public String language, paymentProdId, description;
    /**
     * Index 0 receives the LMMONTHLY and LM30D entries, index 1 receives LMWEEKLY and LM7D, and
     * index 2 is a null slot that the click handler treats as the other payment option.
     */
    public List<DCB2> dcb2List;
    public SubscribeListAdapter adapter;

    /**
     * Passed as the request tag on each sendRequest call in this class.
     */
    public static final String TAG166 = "SubscribeListFragment";

    public static SubscribeListFragment newInstance() {
        SubscribeListFragment fragment = new SubscribeListFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_subscribe_list;
    }

    @Override
    public void loadLanguage() {
        try {
            // If the lookup throws, language stays null and is still passed to getDcbList.
            language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, buttonBuyNow);

        GtmEvents.trackOpenScreen(getContext(), "Pilih Paket Premium", AppConstants2.PROFILE_SESSION_TITLE);

        // prepare the list
        dcb2List = new ArrayList<DCB2>();
        // The rows exist before any data arrives, because assignDcb writes into indexes 0 and 1
        // without adding to the list.
        dcb2List.add(new DCB2());
        dcb2List.add(new DCB2());
        dcb2List.add(null);

        // Disabling nested scrolling and focus lets the surrounding NestedScrollView scroll the
        // list together with the rest of the screen.
        recyclerViewPayment.setNestedScrollingEnabled(false);
        recyclerViewPayment.setFocusable(false);
        recyclerViewPayment.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        adapter = new SubscribeListAdapter(dcb2List, new SubscribeListAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position, DCB2 item) {
                // Only the third slot is null, so the branches split the package rows from the
                // alternate payment row.
                if (item != null) {
                    // show confirmation dialog: resubscribe or unsubscribe
                    if (item.getDcb().getProdId().equals(paymentProdId) ||
                            item.getDcbtsel().getProdId().equals(paymentProdId)) {
                        // unsubscribe
                        showUnsubscribeDialog();
                    } else {
                        // resubscribe
                        showResubscribeDialog(item);
                    }
                }
                else {
                    // no package item: open the LinkAja payment
                    addChildFragment(R.id.main_container, SubscribeLinkAjaFragment.newInstance(description),
                            SubscribeLinkAjaFragment.TAG);
                }
            }
        });

        recyclerViewPayment.setAdapter(adapter);

        // Starts the load chain: spinner, then service product, then the DCB list.
        loadWithDelay();
    }

    /**
     * The Handler is created on the thread running initViews, so the delayed load runs on that
     * thread's looper.
     */
    private void loadWithDelay() {
        showScreenLoading();

        // load all data from server
        // delay for half a second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // load the service products
                loadServiceProducts();
            }
        }, 500);
    }

    private void loadServiceProducts() {
        // The user id becomes the single path parameter of the GET_SERVICE_PRODUCT request.
        String userId = String.valueOf(LMApplication.getInstance().getUserId());
        Object pathParam[] = {userId};
        sendRequest(TAG166, false,
                ApiRequest.RequestType.GET_SERVICE_PRODUCT, pathParam, new DefaultRequestParams(), this);
    }

    /**
     * Runs only after the service-product request finishes, so paymentProdId is already set, or
     * left null after a failure, when updateDescription reads it.
     */
    private void fetchDcbList() {
        ApiInterface service = NetworkClients.createServiceWithBasicAuth(ApiInterface.class,
                "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        Call<List<DCB>> call = service.getDcbList(language);
        call.enqueue(new Callback<List<DCB>>() {
            @Override
            public void onResponse(Call<List<DCB>> call, Response<List<DCB>> response) {
                // Stops when the fragment is no longer attached, because getString and dialogs
                // need a context.
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    // pass to the list: into weekly or monthly
                    List<DCB> dcbs = response.body();
                    // Entries whose package code matches no case in assignDcb are dropped.
                    for(DCB dcb: dcbs) {
                        assignDcb(dcb);
                    }

                    // Must come after every entry is assigned, because it searches all four row
                    // slots for paymentProdId.
                    updateDescription();

                    // The adapter holds the same dcb2List, so the assigned entries show after this
                    // refresh.
                    adapter.notifyDataSetChanged();

                    // show content
                    showScreenContent();
                }
                else {
                    // hideScreenLoading leaves both the spinner and the content hidden, so after this
                    // error only the dialog is visible.
                    hideScreenLoading();
                    ApiErrorResponse appError = NetworkClients.parseError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), appError.getMessage(),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<List<DCB>> call, Throwable t) {
                if (getContext() == null) return;

                hideScreenLoading();
                // Retrofit reports connection and I/O problems as IOException, so these get the
                // "internet unavailable" text, and any other throwable shows its own message.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
                else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        });
    }

    /**
     * Used only on errors; both the spinner and the content are hidden.
     */
    private void hideScreenLoading() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A later entry with the same code overwrites an earlier one. For example, an LM7D entry sets
     * index 1's dcbtsel and leaves index 1's dcb untouched.
     */
    private void assignDcb(DCB dcb) {
        switch (dcb.getProdIdPackage()) {
            case "LMMONTHLY": dcb2List.get(0).setDcb(dcb); break;
            case "LM30D": dcb2List.get(0).setDcbtsel(dcb); break;
            case "LMWEEKLY": dcb2List.get(1).setDcb(dcb); break;
            case "LM7D": dcb2List.get(1).setDcbtsel(dcb); break;
        }
    }

    /**
     * Checks index 0's dcb, then index 0's dcbtsel, then index 1's dcb, then index 1's dcbtsel,
     * and the first prodId equal to paymentProdId wins. For example, if paymentProdId equals the
     * LMWEEKLY entry's prodId, description comes from index 1's dcb. A null paymentProdId matches
     * nothing, giving "".
     */
    public final void updateDescription() {
        if (dcb2List.get(0).getDcb() != null && dcb2List.get(0).getDcb().getProdId().equals(paymentProdId)) {
            description = dcb2List.get(0).getDcb().getDescription();
        }
        else if (dcb2List.get(0).getDcbtsel() != null && dcb2List.get(0).getDcbtsel().getProdId().equals(paymentProdId)) {
            description = dcb2List.get(0).getDcbtsel().getDescription();
        }
        else if (dcb2List.get(1).getDcb() != null && dcb2List.get(1).getDcb().getProdId().equals(paymentProdId)) {
            description = dcb2List.get(1).getDcb().getDescription();
        }
        else if (dcb2List.get(1).getDcbtsel() != null && dcb2List.get(1).getDcbtsel().getProdId().equals(paymentProdId)) {
            description = dcb2List.get(1).getDcbtsel().getDescription();
        }
        else {
            description = "";
        }
    }

    /**
     * Calls unsubscribe only when the user confirms; cancel does nothing.
     */
    private void showUnsubscribeDialog() {
        // gtm
        GtmEvents.trackOpenScreen(getContext(), "Pop Up - Konfirmasi Berhenti Berlangganan", "Pilih Paket Premium");
        AppDialogs.showYesNo(getHostActivity(),
                getString(R.string.unsubscribe_dialog_title), getString(R.string.unsubscribe_dialog_message),
                getString(R.string.yes), getString(R.string.cancel),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        unsubscribe();
                    }

                    @Override
                    public void onCancel() {
                        //nothing
                    }
                });
    }

    /**
     * Reads the duration from the row's dcb only. Duration 30 gives the 30-day package text with
     * renewDate "7", 7 gives the 7-day text with "30", and any other value gives an empty package
     * text with "30".
     */
    public final void showResubscribeDialog(DCB2 item) {
        // gtm
        GtmEvents.trackOpenScreen(getContext(), "Pop Up - Konfirmasi Ganti Paket", "Pilih Paket Premium");
        // current package: 7 days or 30 days
        String pricePackage, renewDate, endDate = "";

        long duration = item.getDcb().getDuration();
        if (duration == 30) {
            pricePackage = getString(R.string.premium_package_30_days);
            renewDate = "7";
        } else if (duration == 7) {
            pricePackage = getString(R.string.premium_package_7_days);
            renewDate = "30";
        } else {
            pricePackage = "";
            renewDate = "30";
        }

        // endDate stays "" when there is no offline user or the yyyyMMdd date cannot be converted.
        UserOffline uoff = UserOffline.getCurrentUser();
        if (uoff != null) {
            String endDateTemp = DateUtils2.convertDateFormat(uoff.useEndDate, "yyyyMMdd", "dd MMM yyyy");
            if (endDateTemp != null) {
                endDate = endDateTemp;
            }
        }

        AppDialogs.showYesNo(getHostActivity(),
                getString(R.string.resubscribe_dialog_title),
                getFormattedString(R.string.resubscribe_dialog_message, pricePackage, renewDate, endDate),
                getString(R.string.yes), getString(R.string.cancel),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirming passes the chosen row and the current package's description
                        // on to the detail screen.
                        addChildFragment(R.id.main_container, SubscribeDetailFragment.newInstance(item, description),
                                SubscribeDetailFragment.TAG);
                    }

                    @Override
                    public void onCancel() {
                        //nothing
                    }
                });
    }

    /**
     * Cancels the product held in paymentProdId for the current user. The progress dialog shown
     * here is hidden in both callbacks, after the attachment check.
     */
    public final void unsubscribe() {
        AppUtil.showProgressDialog(getHostActivity());

        ApiInterface service = NetworkClients.createServiceWithBasicAuth(ApiInterface.class,
                "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        Call<Success> call = service.unsubscribe(LMApplication.getInstance().getUserId(), paymentProdId);
        call.enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                if (getContext() == null) return;

                AppUtil.hideProgressDialog(getHostActivity());

                if (response.isSuccessful()) {
                    Success success = response.body();
                    // On success the current description is handed to the success screen.
                    addChildFragment(R.id.main_container, UnsubscribeSuccessFragment.newInstance(description),
                            UnsubscribeSuccessFragment.TAG);
                }
                else {
                    ApiErrorResponse appError = NetworkClients.parseError(response);

                    // Uses getMessage when present and falls back to getErrorMessage.
                    String message = appError.getMessage() != null ? appError.getMessage() :
                            appError.getErrorMessage();

                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            message,
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                if (getContext() == null) return;

                AppUtil.hideProgressDialog(getHostActivity());

                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
                else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        });
    }

    /**
     * When the network check fails, this returns before any progress dialog or request, so no
     * callback needs to clean up.
     */
    public final void applyRedeemCode(String code) {
        // first, check for internet connection
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok),
                    null, "Pilih Paket Premium");
            return;
        }

        AppUtil.showProgressDialog(getHostActivity());

        RequestParams params = new DefaultRequestParams();
        // The request sends the user's email as msisdn and the trimmed code. The user id is the
        // path parameter.
        params.put("msisdn", LMApplication.getInstance().getUserEmail());
        params.put("redeemCode", code.trim());

        sendRequest(TAG166, false, ApiRequest.RequestType.APPLY_REDEEM_CODE_RENEW,
                new Object[] { LMApplication.getInstance().getUserId() },
                params, this);
    }

    /**
     * The progress dialog is hidden on every redeem response, but the success screen opens only
     * when the model is a RedeemCode.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case APPLY_REDEEM_CODE_RENEW:
                // stop loading
                AppUtil.hideProgressDialog(getHostActivity());

                // move to next screen: redeem code renewal success
                if (model instanceof RedeemCode) {
                    addChildFragment(R.id.main_container, ResubscribeSuccessFragment.newInstance(), ResubscribeSuccessFragment.TAG162);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the product id only from the first service. fetchDcbList runs even for an empty or
     * unexpected payload, so the package list still loads.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                if (model instanceof Service[]) {
                    if (model.length > 0) {
                        // Lets the adapter mark the current row before the DCB list arrives.
                        paymentProdId = ((Service)model[0]).getPaymentProdId();

                        // set to the adapter, update the button
                        adapter.setSelectedProdId(paymentProdId);
                    }
                }

                // load dcb list
                fetchDcbList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map resultMap) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    /**
     * A failed service-product request still continues to fetchDcbList, leaving paymentProdId
     * null, so no row counts as current.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse appError) {
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                // load even it's failure
                fetchDcbList();
                break;
            case APPLY_REDEEM_CODE_RENEW:
                AppUtil.hideProgressDialog(getHostActivity());

                String message10;
                // Falls back to the generic unknown-error text when the server message is empty.
                if (!DeviceUtils.isEmptyString(appError.getMessage())) {
                    // show error message from server
                    message10 = appError.getMessage();
                }
                else {
                    message10 = getSafeString(R.string.error_unknown);
                }

                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), message10,
                        getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                break;
            default:break;
        }
    }

    public void onEmptyC() {

    }

    public void onEmptyD() {

    }

    public void onEmptyE() {

    }

    /**
     * Handles the two views registered through setOnSingleClickListeners in initViews.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_buy_now:
                // An empty voucher field shows an error dialog and sends no request.
                if (TextUtils.isEmpty(editTextVoucherCode.getText().toString())) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.enter_voucher_code),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                    return;
                }

                applyRedeemCode(editTextVoucherCode.getText().toString());
                break;
            default:break;
        }
    }
}
