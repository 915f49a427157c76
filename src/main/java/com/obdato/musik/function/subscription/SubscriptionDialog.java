/*
 * Full-screen dialog that lists subscription packages and routes the upgrade button to a purchase,
 * a redeem-code screen or a LinkAja dialog. After the view is created it waits one medium
 * animation time, then requests packages through the host activity; onModelsLoaded or onFailure2
 * then rebuild the list in updatePackageView, which swaps the loading view for content. Arguments
 * set by the factory methods are read in onCreate and decide closability, tracking and the redeem
 * screen's state. Receivers on the host activity dismiss the dialog on payment success and, only
 * when not closable, update a countdown; onDestroy unregisters both.
 */
package com.obdato.musik.function.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.lmpremium.RedeemCodeFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SubscriptionPackage;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseMultipleFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppPreferences;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FragmentHelper;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PageContract;
import unnamed.PermissionChecker;
import unnamed.Permissions;
import unnamed.SubscriptionPurchaseView;

/**
 * this dialog is used to show user subscription package and CODAPay payment
 */

public class SubscriptionDialog extends DialogFragment implements LMToolbar.ToolbarActionListener, PageContract, View.OnClickListener, ModelResponseListener {
    public static final String TAG = "SubscriptionDialog";

    /**
     * Closable dialog with only a message; notClose, fromMenu and fromPlayback fall back to false
     * in onCreate.
     */
    public static SubscriptionDialog newInstance(String message) {
        SubscriptionDialog subscriptionDialog = new SubscriptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        subscriptionDialog.setArguments(bundle);
        return subscriptionDialog;
    }
    /**
     * With notClose true the dialog hides its close button, ignores back and outside taps, and
     * listens for the countdown.
     */
    public static SubscriptionDialog newInstanceNotClosable(String message, boolean notClose) {
        SubscriptionDialog subscriptionDialog = new SubscriptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_NOT_CLOSE, notClose);
        subscriptionDialog.setArguments(bundle);
        return subscriptionDialog;
    }

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_NOT_CLOSE = "not_close";
    public static final String KEY_FROM_MENU = "from_menu";
    public static final String KEY_FROM_PLAYBACK = "from_playback";
    /**
     * Set in onAttach only when the host is a BaseMultipleFragmentActivity; the package request,
     * both receivers and both navigation paths use it.
     */
    public BaseMultipleFragmentActivity activity;

    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.subscription_content_container)
    ScrollView mContentContainer;
    @BindView(R.id.subscription_loading_dialog)
    View mLoadingDialog;

    @BindView(R.id.subscription_ll_parent)
    LinearLayout mLlParent;

    @BindView(R.id.subscription_btn_upgrade)
    LMButton mBtnUpgrade;
    @BindView(R.id.subscription_tv_time_left)
    LMTextView mTvTimeLeft;

    @BindView(R.id.no_internet_warning_container)
    LinearLayout noInternetWarningContainer;
    @BindView(R.id.no_internet_warning_tv_content)
    LMTextView noInternetWarningTvContent;
    public Permissions loginHelper;
    public Unbinder unbinder;
    public LMToolbar toolbar;
    /**
     * Rebuilt each time updatePackageView has packages; null until the first non-empty load.
     */
    public SubscriptionPurchaseView packageAdapter;

    public String language;
    public String message;
    public boolean notClose;
    public boolean fromMenu;
    public boolean fromPlayback;

    /**
     * Replaced as a whole by onModelsLoaded; null before the first response.
     */
    public List<SubscriptionPackage> subscriptionPackages;
    /**
     * Only dismissReceiver is initialised here; timeLeftReceiver stays null until
     * registerTimeLeftReceiver, which is why onDestroy checks it before unregistering.
     */
    public BroadcastReceiver timeLeftReceiver, dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismiss();
        }
    };

    /**
     * fromMenu suppresses package tracking in updatePackageView and is passed to
     * SubscriptionPurchaseView.
     */
    public static SubscriptionDialog newMenuInstance(String message) {
        SubscriptionDialog subscriptionDialog = new SubscriptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_FROM_MENU, true);
        subscriptionDialog.setArguments(bundle);
        return subscriptionDialog;
    }

    /**
     * fromPlayback is later passed to RedeemCodeFragment.setEnabled when the user chooses to
     * redeem a code.
     */
    public static SubscriptionDialog newPlaybackInstance(String message) {
        SubscriptionDialog subscriptionDialog = new SubscriptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_FROM_PLAYBACK, true);
        subscriptionDialog.setArguments(bundle);
        return subscriptionDialog;
    }


    @Override
    public void onPackageSelected() {
    }

    @Override
    public void onPurchaseConfirmed() {
        // Sends the purchase by SMS through the package view; performUpgrade shows the
        // confirmation step for isTelcoOne users.
        packageAdapter.sendSmsPurchase();
    }

    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {
        // The right toolbar button is the close button installed by showToolbarClose.
        dismiss();
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.handleRightButton2(this);
    }

    @Override
    public void onMapLoaded(RequestType requestType, Map map) {
    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel model) {
    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] list) {
        // Each result is cast to SubscriptionPackage, so any other model type throws; an empty
        // array gives an empty list, which hides the upgrade button.
        subscriptionPackages = new ArrayList<>();
        for (BaseModel aList : list) {
            subscriptionPackages.add((SubscriptionPackage) aList);
        }
        updatePackageView();
    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList pagingList) {
    }

    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse error) {
        // Redraws with the packages already held so the loading view is replaced even on failure.
        updatePackageView();
        try {
            // The error is shown only while the host is alive and this dialog is visible; an
            // exception while showing it is printed and dropped.
            if (activity != null && !activity.isFinishing() && getDialog() != null && getDialog().isShowing()) {
                activity.showErrorMessage(error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchSubscriptionPackages() {
        // Offline, the loading view is cleared and the no-internet warning shown instead of
        // sending a request.
        if (!DeviceUtils.hasNetworkConnection()) {
            updatePackageView();
            showNoInternet(getString(R.string.lm_premium_upgrade_premium));
            return;
        }

        RequestParams requestParams = new DefaultRequestParams();
        // Guests request the APP_GM package type with no user id; signed-in users request APP with
        // their id.
        if (UserOffline.isGuest()) {
            requestParams.put("type", "APP_GM");
        } else {
            requestParams.put("type", "APP");
            requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        }
        //add languageCode
        requestParams.put("lang", language);

        // Results come back to this dialog through onModelsLoaded or onFailure2.
        activity.sendRequest(TAG, false, RequestType.SUBSCRIPTION_PACKAGES, null, requestParams, this);
    }

    public void reloadPackages() {
        fetchSubscriptionPackages();
    }

    public final void performUpgrade() {
        // purchasePackage runs before the branch, so both the isTelcoOne path and the CodaPay path
        // receive notClose first.
        packageAdapter.purchasePackage(notClose);

        // isTelcoOne users get a confirmation step instead of the CodaPay flow.
        if (UserOffline.isTelcoOne()) {
            packageAdapter.showUpgradeConfirmation();
            return;
        }

        showPackages();
    }

    private void showPackages() {
        packageAdapter.startCodaPayFlow();
    }

    public final void openLinkAja() {
        LinkAjaDialog.newInstance().show(activity.getSupportFragmentManager(), LinkAjaDialog.TAG);
    }

    public final void openRedeemCode() {
        RedeemCodeFragment redeemCodeFragment = RedeemCodeFragment.newInstance(null, null);
        // The redeem screen is shown in the host's main container, then this dialog closes.
        redeemCodeFragment.setEnabled(fromPlayback);
        activity.showFragment(R.id.main_container, redeemCodeFragment, RedeemCodeFragment.TAG);
        dismiss();
    }

    private void updatePackageView() {
        // After onDestroyView the unbinder nulls mLlParent, so a response that arrives late stops
        // here.
        if (mLlParent == null) return;

        mLlParent.removeAllViews();

        if (subscriptionPackages == null || subscriptionPackages.isEmpty()) {
            mBtnUpgrade.setVisibility(View.GONE);
        } else {
            packageAdapter = new SubscriptionPurchaseView(activity, mLlParent, subscriptionPackages, fromMenu, this);
            packageAdapter.addPackageItems();
            // The first package starts selected; it is tracked only when the dialog was not opened
            // from the menu.
            packageAdapter.selectPackage(0);
            mBtnUpgrade.setVisibility(View.VISIBLE);

            if (!fromMenu) packageAdapter.trackSelectedPackage();
        }

        // Content is revealed and the loading view hidden on both branches, including an empty
        // result.
        mContentContainer.setVisibility(View.VISIBLE);
        mLoadingDialog.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity bActivity) {
        super.onAttach(bActivity);
        // Any other host leaves activity null, and the request, receivers and navigation below all
        // need it.
        if (bActivity instanceof BaseMultipleFragmentActivity) {
            activity = (BaseMultipleFragmentActivity) bActivity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Language and arguments share one try, so a failing preference read also skips the
            // arguments, leaving message null and every flag false.
            language = AppPreferences.getInstance().getString(AppPreferences.PrefKey.APP_LANG);
            if (getArguments() != null) {
                message = getArguments().getString(KEY_MESSAGE, "");
                notClose = getArguments().getBoolean(KEY_NOT_CLOSE, false);
                fromMenu = getArguments().getBoolean(KEY_FROM_MENU, false);
                fromPlayback = getArguments().getBoolean(KEY_FROM_PLAYBACK, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The no-frame style with the app theme lets onStart stretch the window over the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Base);
        loginHelper = new Permissions(activity);
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato.musik.action.PAYMENT_SUCCESS");
            // Registered on the host activity and not exported; onAttach has already set activity
            // by the time onCreate runs.
            ContextCompat.registerReceiver(activity, dismissReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm_fragment_subscription, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // timeLeftReceiver is set only for a dialog that is not closable; failures while
            // unregistering are only logged.
            if (timeLeftReceiver != null) {
                activity.unregisterReceiver(timeLeftReceiver);
            }

            if (dismissReceiver != null) {
                activity.unregisterReceiver(dismissReceiver);
            }

        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the null checks in updatePackageView, showNoInternet and
        // updateTimeLeft rely on.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (PermissionChecker.allGranted(grantResults)) {
         // A grant resumes the upgrade that the button tried to start; a denial does nothing.
         performUpgrade();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Not closable: back presses and outside taps no longer dismiss it.
            if (notClose) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            view.setClickable(true);
            unbinder = ButterKnife.bind(this, view);
            toolbar = (LMToolbar) view.findViewById(R.id.toolbar);
        }

        // Must follow the binding above, because mBtnUpgrade is filled by ButterKnife.bind.
        bindListeners();

        if (toolbar != null) {
            if (notClose) {
                hideToolbarButton();
                registerTimeLeftReceiver();
            } else {
                showToolbarClose();
            }
        }

        final SubscriptionDialog that = this;
        // Loading waits one medium animation time; if the view was destroyed meanwhile, no request
        // is sent.
        new Handler().postDelayed(() -> {
            if (that.getView() == null) return; // the view has been destroyed, do not do anything

            reloadPackages();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    public void hideToolbarButton() {
        if (toolbar != null) {
            // Removing both the button and the listener leaves no way to close the dialog from the
            // toolbar.
            toolbar.setHeaderRightButton(null);
            toolbar.setListener(null);
        }
    }

    public void showToolbarClose() {
        if (toolbar != null) {
            toolbar.setHeaderRightButton(R.drawable.header_btn_close);
            toolbar.setListener(this);
        }
    }

    public final void registerTimeLeftReceiver() {
        timeLeftReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The remaining time arrives in milliseconds under time_left_ads, defaulting to 0
                // when absent.
                if ("com.obdato_musik.time.left.ads".equals(intent.getAction())) {
                    if (mTvTimeLeft != null) {
                        mTvTimeLeft.setVisibility(View.VISIBLE);
                    }
                    int time = intent.getIntExtra("time_left_ads", 0);
                    updateTimeLeft(time);
                }
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato_musik.time.left.ads");
            ContextCompat.registerReceiver(activity, timeLeftReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * whatPage is inserted into the warning text; null or empty uses the generic this-page text.
     * Content hides first, even when the warning views are unbound.
     */
    public void showNoInternet(String whatPage) {
        if (mContentContainer != null) {
            mContentContainer.setVisibility(View.GONE);
        }

        if (noInternetWarningContainer == null) {
            return;
        }
        if (noInternetWarningTvContent != null) {
            if (TextUtils.isEmpty(whatPage)) {
                noInternetWarningTvContent.setText(R.string.no_internet_warning_this_page);
            } else {
                noInternetWarningTvContent.setText(getString(R.string.no_internet_warning, whatPage));
            }
        }
        noInternetWarningContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A double so the division in updateTimeLeft is floating-point before the floor.
     */
    public static final double MILLIS_PER_MINUTE = 60000.0;

    /**
     * Formats the time as minutes and two-digit seconds. Example: 125000 ms gives min 2 and sec
     * "05". Exactly 60000 shows 1 minute and "00".
     */
    public void updateTimeLeft(int timeLeftInMilis) {
        if (mTvTimeLeft != null) {
            String min = null;
            String sec = null;
            if (timeLeftInMilis >= MILLIS_PER_MINUTE) {
                min = String.valueOf((int) Math.floor((double) timeLeftInMilis / MILLIS_PER_MINUTE));
                sec = String.valueOf((int) ((double) timeLeftInMilis % MILLIS_PER_MINUTE / 1000));
            } else {
                min = "0";
                // Below a minute the seconds come from integer division, e.g. 9500 ms gives min
                // "0" and sec "9", padded to "09" below.
                sec = String.valueOf(timeLeftInMilis / 1000);
            }
            if (Integer.parseInt(sec) < 10) {
                sec = "0" + sec;
            }
            // min and sec fill the two placeholders of the time-left string resource in that
            // order.
            mTvTimeLeft.setText(String.format(getResources().getString(R.string.subscription_upgrade_time_left), min, sec));
        }
    }

    public void bindListeners() {
        mBtnUpgrade.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subscription_btn_upgrade:
                // Guests just close the dialog without buying.
                if (UserOffline.isGuest()) {
                    dismiss();
                    return;
                }
                // The last two entries are not packages to buy: with 5 entries, index 3 opens
                // redeem code, index 4 opens LinkAja, and 0 to 2 go to purchase.
                if (packageAdapter.getSelectedIndex() == packageAdapter.getPackageCount() - 2) {
                    openRedeemCode();
                } else if (packageAdapter.getSelectedIndex() == packageAdapter.getPackageCount() - 1) {
                    openLinkAja();
                } else {
                    // Purchase needs permissions; the request is made with this dialog, whose
                    // onRequestPermissionsResult calls performUpgrade on a grant.
                    if (loginHelper.hasPermissions()) {
                        performUpgrade();
                    } else {
                        loginHelper.requestPermissions(this);
                    }
                }
                break;
        }
    }
}
