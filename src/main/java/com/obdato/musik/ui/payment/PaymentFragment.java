/*
 * Shows the premium plan picker: a three-entry plan list, a voucher code field and a buy button.
 * setupViews builds placeholder entries and shows a loading state. Half a second later it fetches
 * the plans for the saved language, writes each returned plan into one of the first two entries by
 * its package id, and then redraws the list. In voice ads mode the back and close buttons are
 * hidden, and a broadcast receiver drives a countdown text until a close broadcast reveals the
 * close button. Guest users who pick a plan or press buy are sent back through the host activity's
 * payment result.
 */
package com.obdato.musik.ui.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.payment.adapter.PaymentAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConfigCallback;
import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

public class PaymentFragment extends BaseFragment implements AppConfigCallback {

    public static final int MILLIS_PER_SECOND = 1000; // milliseconds
    /**
     * This constant is a double, so dividing by it in updateTimerText is done in floating point.
     */
    public static final double MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final String TAG = PaymentFragment.class.getSimpleName();

    /**
     * Set from the isVoiceAds argument in readArguments; it decides which buttons are visible and
     * whether the countdown receiver is registered.
     */
    public boolean voiceAds;
    /**
     * False in voice ads mode until the close broadcast arrives; read through isCloseEnabled.
     */
    public boolean closeEnabled;
    /**
     * Language code sent with the plan request; it stays null if reading the preference throws.
     */
    public String language;
    public PaymentAdapter paymentAdapter;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.image_view_close)
    ImageView imageViewClose;

    @BindView(R.id.text_view_timer)
    TextView textViewTimer;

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
     * Holds three entries: two plan holders filled by applyDcb and a null entry at index 2.
     */
    public List<DCB2> dcbList;

    /**
     * The flag travels in the arguments bundle so that readArguments can restore it.
     */
    public static PaymentFragment newInstance(boolean isVoiceAds) {
        PaymentFragment paymentFragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVoiceAds", isVoiceAds);
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }

    /**
     * Created only in voice ads mode and null otherwise, which onDestroy checks before
     * unregistering.
     */
    public BroadcastReceiver timeReceiver;

    @Override
    public void onScreenStart() {

    }

    @Override
    public void onScreenStop() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment;
    }

    @Override
    public void onScreenDestroyView() {

    }

    @Override
    public void setupViews() {
        setClickListeners(imageViewBack, imageViewClose, buttonBuyNow);

        AnalyticsTracker.trackOpenScreen(getContext(), "Pilih Paket Premium", AppConstants2.HOMEPAGE_SESSION_TITLE);

        // The two DCB2 holders must exist before the fetch returns, because applyDcb writes into
        // indexes 0 and 1 directly.
        dcbList = new ArrayList<>();
        dcbList.add(new DCB2());
        dcbList.add(new DCB2());
        dcbList.add(null);

        recyclerViewPayment.setNestedScrollingEnabled(false);
        recyclerViewPayment.setFocusable(false);
        recyclerViewPayment.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        paymentAdapter = new PaymentAdapter(dcbList, new PaymentAdapter.OnPaymentClickListener() {
            @Override
            public void onPaymentClick(int layoutType, DCB2 dcb2) {
                // Guests never reach plan details; the activity finishes with its payment result
                // instead.
                if (UserOffline.isGuest()) {
                    ((PaymentActivity) getHostActivity()).finishWithPaymentResult();
                    return;
                }
                // A null item, such as the one at index 2, opens the LinkAja screen; any other
                // item opens the details for that plan.
                if (dcb2 != null) {
                    navigateToFragment(R.id.main_container, PaymentDetailFragment.newInstance(dcb2, voiceAds), PaymentDetailFragment.TAG);
                } else {
                    navigateToFragment(R.id.main_container, PaymentLinkAjaFragment.newInstance(voiceAds), PaymentLinkAjaFragment.TAG);
                }
            }
        });
        recyclerViewPayment.setAdapter(paymentAdapter);

        // In voice ads mode neither back nor close is visible at first, so the user waits for the
        // close broadcast; otherwise only back is shown.
        if (voiceAds) {
            imageViewBack.setVisibility(View.GONE);
            imageViewClose.setVisibility(View.GONE);
            registerTimeReceiver();
        } else {
            imageViewBack.setVisibility(View.VISIBLE);
            imageViewClose.setVisibility(View.GONE);
        }

        // Outside voice ads mode closing is allowed at once, even though the close image stays
        // hidden.
        closeEnabled = !voiceAds;

        // Runs last, so the adapter exists before any response calls notifyDataSetChanged.
        scheduleFetch();
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] baseModels) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel baseModel) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {

    }

    @Override
    public void readArguments() {
        // Without arguments, voiceAds keeps its default of false.
        if (getArguments() != null) {
            voiceAds = getArguments().getBoolean("isVoiceAds");
        }
        // A failure here is only printed, and the request is then sent with a null language.
        try {
            language = PreferenceManager.getInstance().getString(PreferenceManager.Key.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackScreen() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_close:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_buy_now:
                // Guests are sent out with the payment result before the voucher field is checked.
                if (UserOffline.isGuest()) {
                    ((PaymentActivity) getHostActivity()).finishWithPaymentResult();
                    return;
                }
                // An empty code shows an error dialog and stays on this screen; a non-empty code
                // is passed to the voucher screen exactly as typed.
                if (TextUtils.isEmpty(editTextVoucherCode.getText().toString())) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.enter_voucher_code), getString(R.string.dialog_bt_ok), null,
                            "Pilih Paket Premium");
                } else {
                    navigateToFragment(R.id.main_container, PaymentVoucherFragment.newInstance(editTextVoucherCode.getText().toString()), PaymentVoucherFragment.TAG);
                }
                break;
        }
    }

    // Events
    private void enableCloseButton() {
        // The flag is set even when the view is already unbound; the image is shown only if it
        // still exists.
        closeEnabled = true;
        if (imageViewClose != null) {
            imageViewClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: 125000 ms gives minute 2 and second 5, shown as "2" and "05". Below one
     * minute, 9000 ms gives "0" and "09".
     */
    private void updateTimerText(int timeLeftInMilis) {
        // The receiver can fire after the view is unbound, so a null timer view makes this method
        // do nothing.
        if (textViewTimer != null) {
            String minute = "0", second = "0";
            if (timeLeftInMilis >= MILLIS_PER_MINUTE) {
                // The floor and the cast are needed because dividing by the double constant yields
                // a fraction, for example 2.08 minutes.
                minute = String.valueOf((int) Math.floor(timeLeftInMilis / MILLIS_PER_MINUTE));
                second = String.valueOf((int) ((timeLeftInMilis % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND));
            } else {
                // Both operands are int here, so the remainder is dropped; 9999 ms gives 9.
                second = String.valueOf(timeLeftInMilis / MILLIS_PER_SECOND);
            }
            // Pads seconds below ten to two digits; minutes are never padded.
            if (Integer.parseInt(second) < 10) second = "0" + second;
            // The resource string is used as a format that takes the minute first and then the
            // second.
            textViewTimer.setText(String.format(getResources().getString(R.string.subscription_upgrade_time_left), minute,
                    second));
        }
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Used on errors so that neither the spinner nor the list stays visible behind the dialog.
     */
    private void hideLoadingAndContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void scheduleFetch() {
        showScreenLoading();
        // The Handler is created on the thread running setupViews and runs the fetch on that
        // thread's looper 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchDcbList();
            }
        }, 500);
    }

    public final void fetchDcbList() {
        // A new service with basic auth is built on every call.
        ApiInterface api = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_API_USERNAME",
                "YOUR_API_PASSWORD");
        Call<List<DCB>> call = api.getDcbList(language);
        call.enqueue(new Callback<List<DCB>>() {
            @Override
            public void onResponse(Call<List<DCB>> call, Response<List<DCB>> response) {
                // The response may arrive after the fragment is detached; getString and the
                // dialogs need a context, so the result is dropped.
                if (getContext() == null)
                    return;
                if (response.isSuccessful()) {
                    List<DCB> dcbs = response.body();
                    // Each plan goes into its slot by package id, and a later plan with the same
                    // id overwrites an earlier one.
                    for (DCB dcb : dcbs) {
                        applyDcb(dcb);
                    }
                    // The list is redrawn and shown only after all plans have been applied.
                    paymentAdapter.notifyDataSetChanged();
                    showScreenContent();
                } else {
                    // The dialog message comes from the server's parsed error body.
                    hideLoadingAndContent();
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(), getString(R.string.dialog_bt_ok), null,
                            "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<List<DCB>> call, Throwable e) {
                if (getContext() == null)
                    return;
                hideLoadingAndContent();
                // An IOException means a network failure and gets the no-internet dialog; any
                // other error shows its own message.
                if (e instanceof IOException)
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null,
                            "Pilih Paket Premium");
                else AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), e.getMessage(),
                        getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            }
        });
    }

    private void registerTimeReceiver() {
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The time-left action carries milliseconds in an int extra; a missing extra reads
                // as 0, which shows minute 0 and second 00.
                if ("com.obdato_musik.time.left.ads".equals(intent.getAction())) {
                    if (textViewTimer != null) {
                        textViewTimer.setVisibility(View.VISIBLE);
                    }
                    int duration = intent.getIntExtra("time_left_ads", 0);
                    updateTimerText(duration);
                } else if ("com.obdato_musik.close.voice.ads".equals(intent.getAction())) {
                    enableCloseButton();
                }
            }
        };
        // Registration failures are only logged; the countdown then never updates and the close
        // button stays hidden.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato_musik.time.left.ads");
            intentFilter.addAction("com.obdato_musik.close.voice.ads");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Necessary for UPSIDE_DOWN_CAKE as Argument must resolve to RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED
                getHostActivity().registerReceiver(timeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Registered on the host activity, so it must also be unregistered there, as
                // onDestroy does.
                getHostActivity().registerReceiver(timeReceiver, intentFilter);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    @Override
    public void onScreenDetach() {

    }

    @Override
    public void onDestroy() {
        try {
            // Errors from unregistering are logged instead of thrown, so super.onDestroy still
            // runs.
            if (timeReceiver != null) {
                getHostActivity().unregisterReceiver(timeReceiver);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

        super.onDestroy();
    }

    // Slot 0 holds the monthly plans, slot 1 the weekly ones
    public final void applyDcb(DCB dcb) {
        // The two ids for each slot fill different fields of the same holder, setDcbtsel for one
        // and setDcb for the other; ids not listed here leave the list unchanged.
        switch (dcb.getProdIdPackage()) {
            case "LM30D":
                dcbList.get(0).setDcbtsel(dcb);
                break;
            case "LMWEEKLY":
                dcbList.get(1).setDcb(dcb);
                break;
            case "LM7D":
                dcbList.get(1).setDcbtsel(dcb);
                break;
            case "LMMONTHLY":
                dcbList.get(0).setDcb(dcb);
                break;
        }
    }

    /**
     * Exposes the close state set by setupViews and enableCloseButton.
     */
    public boolean isCloseEnabled() {
        return closeEnabled;
    }
}
