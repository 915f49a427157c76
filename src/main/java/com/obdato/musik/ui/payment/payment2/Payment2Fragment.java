/*
 * Shows the premium package picker: a banner pager, a two-row package list, an e-wallet entry and
 * a voucher field. initData reads the voice-ads flag and the app language, and initView builds the
 * views and two empty package slots. loadData shows the loading layout, fetches the package list
 * after a short delay, and fills the slots by product code. Clicks open a child fragment for the
 * chosen payment path, or end the activity for guests. In voice-ads mode a broadcast receiver
 * drives a countdown and later enables the close button; onDestroy unregisters it.
 */
package com.obdato.musik.ui.payment.payment2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.payment.PaymentLinkAjaFragment;
import com.obdato.musik.ui.payment.PaymentVoucherFragment;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.PaymentBannerPagerAdapter;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ScreenNames;
import unnamed.SongStateActivity;

public class Payment2Fragment extends SongStateActivity {

    // Constant
    public static final String TAG102 = "Payment2Fragment";
    /**
     * An int, so the seconds division in the under-a-minute branch of updateTimerText drops any
     * fraction.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * A double, so dividing by it in updateTimerText gives a floating result that is floored or
     * cast back to int.
     */
    public static final double MILLIS_PER_MINUTE = 60000;

    // View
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
    @BindView(R.id.view_pager_payment2_banner)
    LMWrapContentViewpager viewPagerPayment2Banner;
    @BindView(R.id.view_pager_indicator_payment2_banner)
    ViewPagerIndicator viewPagerIndicatorPayment2Banner;
    @BindView(R.id.layout_bg_payment2)
    FrameLayout layoutBgPayment2;
    @BindView(R.id.recycler_view_payment2)
    RecyclerView recyclerViewPayment2;
    @BindView(R.id.layout_ewallet)
    LinearLayout layoutEwallet;
    @BindView(R.id.edit_text_voucher_code)
    LMEditText editTextVoucherCode;
    @BindView(R.id.button_use)
    Button buttonUse;

    // Param
    public boolean isVoiceAds;
    /**
     * Read through isCloseEnabled. It is false during a voice ad until the close broadcast
     * arrives, and true otherwise.
     */
    public boolean closeEnabled;
    /**
     * Set only by updateUseButton. The use button opens the voucher screen only while this is
     * true.
     */
    public boolean voucherFilled;

    /**
     * Holds exactly two slots, created in initView: index 0 for the weekly/7-day package and index
     * 1 for the monthly/30-day package. The adapter gets this same list, so filling a slot and
     * calling notifyDataSetChanged updates the rows.
     */
    public List<DCB2> dcb2List;

    // Adapter
    public Payment2Adapter adapter;

    // BroadcastReceiver
    public BroadcastReceiver timerReceiver;

    // Data
    public String appLang;

    /**
     * Puts a fetched package into its slot by product code. LMWEEKLY and LMMONTHLY go through
     * setDcb, LM7D and LM30D through setDcbtsel. For example, an LM30D item is stored with
     * setDcbtsel on slot 1. Any other code is ignored, and a later item with the same code
     * replaces the earlier one.
     */
    private void assignDcbByProduct(DCB dcb) {
        switch (dcb.getProdIdPackage()) {
            case "LMWEEKLY":
                dcb2List.get(0).setDcb(dcb);
                break;
            case "LMMONTHLY":
                dcb2List.get(1).setDcb(dcb);
                break;
            case "LM7D":
                dcb2List.get(0).setDcbtsel(dcb);
                break;
            case "LM30D":
                dcb2List.get(1).setDcbtsel(dcb);
                break;
        }
    }

    /**
     * Fetches the package list asynchronously in the app language and fills dcb2List. Success
     * reveals the content; an error or failure hides loading and content and shows a dialog.
     */
    private void loadDcbList() {
        ApiInterface apiInterface = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        Call<List<DCB>> call = apiInterface.getDcbList(appLang);
        call.enqueue(new Callback<List<DCB>>() {
            @Override
            public void onResponse(Call<List<DCB>> call, Response<List<DCB>> response) {
                // The callback can arrive after the fragment is detached; without a context,
                // getString and the views must not be touched.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    List<DCB> list = response.body();
                    if (list != null) {
                        for (DCB dcb : list) {
                            assignDcbByProduct(dcb);
                        }
                    }
                    // Runs even when the body is null, so the screen still switches to content
                    // with the slots left empty.
                    adapter.notifyDataSetChanged();
                    showScreenContent();

                    // Scroll first position
                    nestedScrollViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against the posted runnable running after the fragment has
                            // gone.
                            if (getContext() == null) {
                                return;
                            }
                            nestedScrollViewContainer.scrollTo(0, 0);
                        }
                    });

                } else {
                    hideLoadingAndContent();
                    // Uses the message parsed from the error response body.
                    String msg = NetworkClients.parseError(response).getErrorMessage();
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), msg, getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<List<DCB>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                hideLoadingAndContent();
                // Retrofit reports connection problems as IOException, so those get the
                // no-internet dialog; anything else shows the throwable's message.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        });
    }

    /**
     * Stores the flag in the arguments bundle; initData reads it back under the same key.
     */
    public static Payment2Fragment newInstance(boolean isVoiceAds) {
        Payment2Fragment fragment = new Payment2Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isVoiceAds", isVoiceAds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the flag even if the view is already unbound, so isCloseEnabled stays correct.
     */
    private void showCloseButton() {
        closeEnabled = true;
        if (imageViewClose != null) {
            imageViewClose.setVisibility(View.VISIBLE);
        }
    }

    public void releaseView() {

    }

    /**
     * Used on errors: both loading and content are hidden, so only the dialog is left.
     */
    private void hideLoadingAndContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Every call starts a fresh delayed fetch.
     */
    @Override
    public void loadData() {
        retryLoadDcbList();
    }

    /**
     * Shows the loading layout first, then starts the request 500 ms later on the current thread's
     * looper.
     */
    private void retryLoadDcbList() {
        showScreenLoading();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDcbList();
            }
        }, 500);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Listens for two actions: a countdown tick, which shows and updates the timer, and a close
     * signal, which enables the close button. On API 34 and above the not-exported flag is passed,
     * so only broadcasts from this app are delivered. Registration errors are logged, not thrown.
     */
    private void registerTimerReceiver() {
        timerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.obdato_musik.time.left.ads".equals(intent.getAction())) {
                    if (textViewTimer != null) {
                        textViewTimer.setVisibility(View.VISIBLE);
                    }
                    // Defaults to 0 when the extra is missing, which shows 0:00.
                    int value = intent.getIntExtra("time_left_ads", 0);
                    updateTimerText(value);
                } else if ("com.obdato_musik.close.voice.ads".equals(intent.getAction())) {
                    showCloseButton();
                }
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato_musik.time.left.ads");
            intentFilter.addAction("com.obdato_musik.close.voice.ads");
            if (Build.VERSION.SDK_INT >= 34) {
                getHostActivity().registerReceiver(timerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getHostActivity().registerReceiver(timerReceiver, intentFilter);
            }
        } catch (Exception e) {
            Logger.log(TAG102, e.toString());
        }
    }

    public void resumeView() {

    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Formats milliseconds as minutes and zero-padded seconds. For example, 125000 gives min =
     * floor(125000/60000) = 2 and sec = 5000/1000 = 5, padded to "05". Below a minute, 45500 gives
     * min "0" and sec 45 through integer division.
     */
    private void updateTimerText(int milis) {
        if (textViewTimer != null) {
            String min;
            String sec;
            if (milis >= MILLIS_PER_MINUTE) {
                min = String.valueOf((int) Math.floor(milis / MILLIS_PER_MINUTE));
                sec = String.valueOf((int) (milis % MILLIS_PER_MINUTE / MILLIS_PER_SECOND));
            } else {
                min = "0";
                sec = String.valueOf(milis / MILLIS_PER_SECOND);
            }
            // Pads single-digit seconds so 5 shows as "05".
            if (Integer.parseInt(sec) < 10) {
                sec = "0" + sec;
            }
            textViewTimer.setText(String.format(getResources().getString(R.string.subscription_upgrade_time_left), min, sec));
        }
    }

    @Override
    public void updateView() {

    }

    /**
     * Switches the use button between its active and inactive background. It also keeps
     * voucherFilled in step with whether the voucher field is empty.
     */
    public final void updateUseButton() {
        if (!TextUtils.isEmpty(editTextVoucherCode.getText().toString())) {
            voucherFilled = true;
            buttonUse.setBackgroundResource(R.drawable.bg_rounded4_703094);
        } else {
            voucherFilled = false;
            buttonUse.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment2;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Touching any of these views hides the soft keyboard.
        setHideKeyboardOnTouch(imageViewBack, imageViewClose, layoutEwallet, buttonUse);
        // Tracking
        AnalyticsTracker.trackOpenScreen(getContext(), "Pilih Paket Premium", ScreenNames.HOMEPAGE_SESSION_TITLE);

        // The two slots must exist before loadDcbList runs, because assignDcbByProduct writes to
        // indexes 0 and 1 directly.
        dcb2List = new ArrayList<>();
        dcb2List.add(new DCB2());
        dcb2List.add(new DCB2());

        PaymentBannerPagerAdapter pagerAdapter = new PaymentBannerPagerAdapter(getChildFragmentManager());

        viewPagerPayment2Banner.setAdapter(pagerAdapter);
        viewPagerPayment2Banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each of the first four banner pages has its own background gradient; any later
                // page keeps the previous one.
                if (position == 0) {
                    layoutBgPayment2.setBackgroundResource(R.drawable.bg_gradient_b9a7dc);
                } else if (position == 1) {
                    layoutBgPayment2.setBackgroundResource(R.drawable.bg_gradient_c37a82);
                } else if (position == 2) {
                    layoutBgPayment2.setBackgroundResource(R.drawable.bg_gradient_abddfe);
                } else if (position == 3) {
                    layoutBgPayment2.setBackgroundResource(R.drawable.bg_gradient_f5cedb);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is sized from the adapter's page count at setup time.
        viewPagerIndicatorPayment2Banner.setupViewPager(viewPagerPayment2Banner, pagerAdapter.getCount(), null);

        // Scrolling is left to the enclosing NestedScrollView, so the list lays out as part of the
        // page.
        recyclerViewPayment2.setNestedScrollingEnabled(false);
        recyclerViewPayment2.setFocusable(false);
        recyclerViewPayment2.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // A guest tapping a package ends the payment activity with a result. Other users get the
        // method screen for the tapped slot, with the voice-ads flag passed on.
        adapter = new Payment2Adapter(dcb2List, new Payment2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DCB2 dcb2) {
                if (UserOffline.isGuest()) {
                    ((PaymentActivity) getHostActivity()).finishWithPaymentResult();
                } else {
                    addChildFragment(R.id.main_container, Payment2MethodFragment.newInstance(dcb2, isVoiceAds), Payment2MethodFragment.TAG);
                }
            }
        });
        recyclerViewPayment2.setAdapter(adapter);

        // Voice ads hide the navigation buttons and show a countdown
        if (isVoiceAds) {
            imageViewBack.setVisibility(View.GONE);
            imageViewClose.setVisibility(View.GONE);
            registerTimerReceiver();
        } else {
            imageViewBack.setVisibility(View.VISIBLE);
            imageViewClose.setVisibility(View.GONE);
        }
        // During a voice ad, closing stays disabled until the close broadcast calls
        // showCloseButton.
        closeEnabled = !isVoiceAds;

        // Re-checks the voucher field on every edit so the button state and voucherFilled follow
        // the text.
        editTextVoucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUseButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // initView reads isVoiceAds, so this must run before it.
        if (getArguments() != null) {
            isVoiceAds = getArguments().getBoolean("isVoiceAds");
        }
        // If reading preferences fails, the error is printed and appLang stays null for the
        // request.
        try {
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            appLang = preferenceManager.getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the timer receiver if one was created. Errors are logged so super.onDestroy
     * still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (timerReceiver != null) {
                getHostActivity().unregisterReceiver(timerReceiver);
            }
        } catch (Exception e) {
            Logger.log(TAG102, e.toString());
        }
        super.onDestroy();
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    /**
     * Back and close both go through the activity's back handling. The e-wallet row and the use
     * button end the activity for guests; otherwise they open the LinkAja or voucher screen.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
            case R.id.image_view_close:
                getHostActivity().onBackPressed();
                break;
            case R.id.layout_ewallet:
                if (UserOffline.isGuest()) {
                    ((PaymentActivity) getHostActivity()).finishWithPaymentResult();
                } else {
                    addChildFragment(R.id.main_container, PaymentLinkAjaFragment.newInstance(isVoiceAds), PaymentLinkAjaFragment.TAG);
                }
                break;
            case R.id.button_use:
                if (UserOffline.isGuest()) {
                    ((PaymentActivity) getHostActivity()).finishWithPaymentResult();
                } else {
                    // An empty field does nothing here, because voucherFilled is false.
                    if (voucherFilled) {
                        String voucher = editTextVoucherCode.getText().toString();
                        addChildFragment(R.id.main_container, PaymentVoucherFragment.newInstance(voucher), PaymentVoucherFragment.TAG);
                    }
                }
                break;
        }
    }

}
