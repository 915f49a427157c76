/*
 * Base screen for buying coin packs. It shows the current balance and a two-column grid of packs,
 * and buys the tapped pack through a web payment page or by SMS, depending on
 * UserOffline.isTelcoOne. initData reads the balance and creates the coin list and the permission
 * helper, initViews hands that list to the adapter, and loadData shows the balance and requests
 * the list from the server. The reply refills the same list in place. A tap stores selectedCoin
 * and opens a confirm dialog. Continuing either buys at once or asks for permissions and retries
 * in onRequestPermissionsResult. The SMS path registers two receivers, which unregister themselves
 * once a send or delivery result arrives.
 */
package com.obdato.musik.function.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.codapay.CodaPayWebDialogFragment;
import com.obdato.musik.function.common.adapter.CoinAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.InteractiveCoin;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.CodaPayURLHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.Logger;
import unnamed.Permissions;
import unnamed.PermissionChecker;
import unnamed.AppUtil;
import unnamed.ToastUtils;

public abstract class CoinsPurchaseBaseFragment extends BaseFragment implements ModelResponseListener, CoinAdapter.OnCoinClickListener {
    public static final String TAG = "CoinsPurchaseBaseFragment";

    /**
     * The argument holds an int balance. If the key is missing, getInt gives 0.
     */
    public static final String ARG_NUMBER_COIN = "number_coin";

    @BindView(R.id.coins_purchase_tv_balance)
    LMTextView mTvCoin;
    @BindView(R.id.coins_purchase_rcy_products)
    RecyclerView mRcy;

    public int coinBalance;
    public List<InteractiveCoin> coins;
    public CoinAdapter adapter;

    public Permissions authHelper;

    /**
     * Set on each tap. Both purchase paths read it later and return early if it is still null.
     */
    public InteractiveCoin selectedCoin;
    
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case POST_CODA_PAY:
                if (selectedCoin != null) {
                    selectedCoin.getPricePpn();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map models) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            default:
                break;
        }
    }
    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList models) {

    }

    
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        switch (requestType) {
            // Only the coin-list reply is handled here. Other request types are ignored.
            case INTERACTIVE_GET_COIN_LIST:
                onCoinListLoaded(models);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            coinBalance = getArguments().getInt(ARG_NUMBER_COIN);
        }

        // This one list object is later given to the adapter and refilled in onCoinListLoaded, so
        // it must be created before initViews runs.
        coins = new ArrayList<>();

        authHelper = new Permissions(getBaseActivity());
    }

    @Override
    public void loadData() {
        mTvCoin.setText(String.valueOf(coinBalance));

        loadCoinList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_coins_purchase;
    }

    @Override
    public String getScreenTitle() {
        return getResString(R.string.purchase_coins_title);
    }

    @Override
    public void onLeftButtonClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initViews() {
        // Two columns: a list of 5 coins fills three rows, with the last row half full.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRcy.setLayoutManager(layoutManager);

        adapter = new CoinAdapter(getBaseActivity(), coins, this);
        mRcy.setAdapter(adapter);
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onCoinClick(InteractiveCoin coin) {
        // Kept in a field because the purchase may run later, from the permission callback, after
        // the tap has ended.
        selectedCoin = coin;

        String message = "";
        if (!UserOffline.isTelcoOne()) {
            message = getResString(R.string.purchase_coin_confirm_non_tsel_message);
        } else {
            message = getResString(R.string.purchase_coin_confirm_tsel_message);
        }

        // The title puts the coin's title, in title case, into a format string. The message text
        // depends on which purchase path the user will take.
        showPurchaseConfirmDialog(getFormattedString(R.string.purchase_coin_confirm_title, AppUtil.toTitleCase(coin.getTitle())), message);
    }

    public void showPurchaseConfirmDialog(String message1, String message2) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_interactive_purchase_coint);
        TextView title = (TextView) dialog.findViewById(R.id.interactive_purchase_coin_title);
        title.setText(message1);
        TextView message = (TextView) dialog.findViewById(R.id.interactive_purchase_coin_message);
        message.setText(message2);
        // The view held as dialog_confirm_bt_cancel is R.id.dialog_confirm_bt_continue, and its
        // click starts the purchase.
        final LMTextView dialog_confirm_bt_cancel = (LMTextView) dialog.findViewById(R.id.dialog_confirm_bt_continue);
        final LMTextView dialog_confirm_bt_back = (LMTextView) dialog.findViewById(R.id.dialog_confirm_bt_back);
        dialog_confirm_bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permissions, only the request is made, and onRequestPermissionsResult
                // repeats the same web-or-SMS choice. The dialog is cancelled in both cases.
                if (authHelper.hasPermissions()) {
                    if (!UserOffline.isTelcoOne()) {
                        proceedWithCodaPay();
                    } else {
                        proceedWithSms();
                    }
                } else {
                    authHelper.requestPermissions(CoinsPurchaseBaseFragment.this);
                }

                dialog.cancel();
            }
        });

        dialog_confirm_bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void onRightButtonClick() {
    }

    public void proceedWithCodaPay() {
        startCodaPayPurchase();
    }

    public void proceedWithSms() {
        sendPurchaseSms();
    }

    public void sendPurchaseSms() {
        if (selectedCoin == null) {
            return;
        }

        int flags = 0;

        // From Android 12 (API 31), a PendingIntent must state whether it is mutable. Below that,
        // flags stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }

        // The broadcast actions match the IntentFilters registered just below, so each receiver
        // hears only its own kind of result.
        PendingIntent sentPI = PendingIntent.getBroadcast(getContext(), 0, new Intent("SMS_SENT"), flags);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(getContext(), 0, new Intent("SMS_DELIVERED"), flags);

        // Receivers are registered on the activity as not exported, so only broadcasts from within
        // the app reach them. A new registration is made on every send, and each receiver removes
        // itself after one result.
        ContextCompat.registerReceiver(getBaseActivity(), sentReceiver, new IntentFilter("SMS_SENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getBaseActivity(), deliveredReceiver, new IntentFilter("SMS_DELIVERED"), ContextCompat.RECEIVER_NOT_EXPORTED);

        try {
            SmsManager sm = SmsManager.getDefault();
            // The text goes to the coin's shortcode with the coin's SMS keyword as its body. A
            // null service centre means the default one.
            sm.sendTextMessage(selectedCoin.getShortcode(), null, selectedCoin.getSmsKeyword(), sentPI, deliveredPI);
        } catch (Exception e) {
            Logger.error(TAG, "Exception - sendMessage: " + e.getMessage());
            ToastUtils.showToastText(getContext(), getResString(R.string.sms_send_failed), Toast.LENGTH_SHORT);

            unregisterSentReceiver();
            unregisterDeliveredReceiver();
        }
    }

    public void startCodaPayPurchase() {
        if (selectedCoin == null) {
            return;
        }

        final String userId = String.valueOf(LMApplication.getInstance().getUserId());
        // On success, the loading view is hidden and the payment web dialog opens with the
        // returned URL. On failure, only the loading view is hidden.
        requestCodaPayUrl(userId, selectedCoin.getPaymentProdId(), new CodaPayURLHandler() {
            @Override
            public void onCodaPayUrlSuccessfull(String url) {
                super.onCodaPayUrlSuccessfull(url);
                hideLoading();
                CodaPayWebDialogFragment fragment = CodaPayWebDialogFragment.newInstance(url);
                fragment.show(getBaseActivity().getSupportFragmentManager(), CodaPayWebDialogFragment.TAG);
            }

            @Override
            public void onCodaPayUrlFailed(String url, int responseCode) {
                super.onCodaPayUrlFailed(url, responseCode);
                hideLoading();
            }
        });
    }

    /**
     * Sends userId, the stored app language (default "EN") and type "COIN", with no path
     * arguments. The reply arrives in onModelsLoaded as INTERACTIVE_GET_COIN_LIST.
     */
    public final void loadCoinList() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("lang", AppPreferences.getInstance().getString(AppPreferences.PrefKey.APP_LANG, "EN"));
        params.put("type", "COIN");

        sendRequest(TAG, false, ApiRequest.RequestType.INTERACTIVE_GET_COIN_LIST, new Object[0], params, this);
    }

    public void onCoinListLoaded(BaseModel[] models) {
        // A null reply leaves the current list and screen state unchanged.
        if (models == null) {
            return;
        }

        coins.clear();
        // The array must really be an InteractiveCoin[], or this cast throws ClassCastException.
        // Clearing first stops a second load from adding duplicates.
        coins.addAll(Arrays.asList((InteractiveCoin[]) models));

        adapter.notifyDataSetChanged();

        showContent();
    }

    public BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each listed failure shows a toast, calls the onSmsSendError hook with its code, and
            // unregisters the delivery receiver. The default branch skips the hook. The sent
            // receiver removes itself after any result.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Logger.error(TAG, "Sent");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_sent), Toast.LENGTH_SHORT);
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Logger.error(TAG, "Generic failure");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    onSmsSendError(SmsManager.RESULT_ERROR_GENERIC_FAILURE, "SmsManager.RESULT_ERROR_GENERIC_FAILURE");
                    unregisterDeliveredReceiver();
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Logger.error(TAG, "Radio off");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    onSmsSendError(SmsManager.RESULT_ERROR_RADIO_OFF, "SmsManager.RESULT_ERROR_RADIO_OFF");
                    unregisterDeliveredReceiver();
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Logger.error(TAG, "Null PDU");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    onSmsSendError(SmsManager.RESULT_ERROR_NULL_PDU, "SmsManager.RESULT_ERROR_NULL_PDU");
                    unregisterDeliveredReceiver();
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Logger.error(TAG, "No service");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    onSmsSendError(SmsManager.RESULT_ERROR_NO_SERVICE, "SmsManager.RESULT_ERROR_NO_SERVICE");
                    unregisterDeliveredReceiver();
                    break;
                default:
                    Logger.error(TAG, "Unknown error");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    unregisterDeliveredReceiver();
            }

            unregisterSentReceiver();
        }
    };

    /**
     * Empty hook that subclasses can override to react to a failed send. It is not called for
     * unknown result codes.
     */
    public void onSmsSendError(int resultCode, String smsManagerCodeTxt) {

    }

    /**
     * The unregistration is posted to the current thread's Handler, so it runs after the
     * receiver's onReceive has returned. If the fragment has no context, the application context
     * is used. Any exception is caught and printed, for example when the receiver is not
     * registered.
     */
    public void unregisterSentReceiver() {
        Logger.debug(TAG, "unregisterSentReceiver");
        new Handler().post(() -> {
            try {
                if (getContext() != null) {
                    getContext().unregisterReceiver(sentReceiver);
                } else {
                    LMApplication.getInstance().getApplicationContext().unregisterReceiver(sentReceiver);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public void unregisterDeliveredReceiver() {
        Logger.debug(TAG, "unregisterDeliveredReceiver");
        new Handler().post(() -> {
            try {
                if (getContext() != null) {
                    getContext().unregisterReceiver(deliveredReceiver);
                } else {
                    LMApplication.getInstance().getApplicationContext().unregisterReceiver(deliveredReceiver);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public BroadcastReceiver deliveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success and failure are only logged here. Every outcome ends with the receiver
            // unregistering itself.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Logger.debug(TAG, "SMS delivered");

                    if (selectedCoin != null) {
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Logger.error(TAG, "SMS not delivered");
                    break;
                default:
                    Logger.error(TAG, "SMS not delivered");
                    break;
            }

            unregisterDeliveredReceiver();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked. On a grant, the same web-or-SMS choice as the dialog is
        // repeated, and a denial does nothing.
        if (PermissionChecker.isGranted(grantResults)) {
            if (!UserOffline.isTelcoOne()) {
                proceedWithCodaPay();
            } else {
                proceedWithSms();
            }
        }
    }

    /**
     * With no network, the loading view is hidden and an error dialog is shown. Otherwise a dialog
     * is shown with the screen name and an empty message.
     */
    public final void requestCodaPayUrl(String userId, String itemId, CodaPayURLHandler handler) {
        if (!DeviceUtils.hasNetworkConnection()) {
            hideLoading();
            showErrorDialog(getResString(R.string.error_internet_unavailable_title), getResString(R.string.error_internet_unavailable_message));
        } else {
            showDialog(getBaseActivity(), getScreenName(), "");
        }
    }
}
