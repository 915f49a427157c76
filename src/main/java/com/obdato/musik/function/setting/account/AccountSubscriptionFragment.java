/*
 * Shows the subscription packages for the current user and starts the upgrade path for the chosen
 * one. onInit reads the premium flag and app language. loadSubscriptionPackages requests the list,
 * either as a guest or for the signed-in user. onModelsLoaded and onFailure2 both redraw through
 * updatePackageList, which builds a fresh SubscriptionPurchaseView and preselects the first entry.
 * The upgrade button then routes by the selected index: the last two entries open the redeem-code
 * screen and the LinkAjaDialog, and any other entry is purchased through retryAfterPermission once
 * the permission check passes.
 */
package com.obdato.musik.function.setting.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.lmpremium.RedeemCodeFragment;
import com.obdato.musik.function.subscription.LinkAjaDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SubscriptionPackage;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiErrorResponse;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.Permissions;
import unnamed.PermissionChecker;
import unnamed.PreferenceManager;
import unnamed.PurchaseListener;
import unnamed.SessionUtils;
import unnamed.SubscriptionPurchaseView;

/**
 * Implements PurchaseListener for callbacks from the SubscriptionPurchaseView and
 * ModelResponseListener for the package request results.
 */
public class AccountSubscriptionFragment extends BaseFragment implements PurchaseListener, ModelResponseListener {
    public static final String TAG = "AccountSubscriptionFragment";

    public static final String ARG_IS_PREMIUM = "is_premium";

    /**
     * Created in onInit and used in onSingleClick to check or request the permission needed before
     * a purchase starts.
     */
    public Permissions loginHelper;

    @BindView(R.id.subscription_btn_upgrade)
    LMButton mBtnUpgrade;

    @BindView(R.id.subscription_ll_parent)
    LinearLayout mLlParent;

    /**
     * Read from preferences in onInit and sent as the lang parameter; stays null if the first
     * preference read throws.
     */
    public String language;

    /**
     * Rebuilt from scratch on each package response; null until the first one, and
     * updatePackageList treats null the same as empty.
     */
    public List<SubscriptionPackage> packages;

    /**
     * Replaced on each updatePackageList call that has packages and stays null while none have
     * loaded, which is when the upgrade button is hidden.
     */
    public SubscriptionPurchaseView packageAdapter;

    /**
     * Read from the arguments in onInit; stays false when no arguments are set.
     */
    public boolean premium;

    /**
     * Puts the flag in the arguments Bundle so it is available again after the fragment is
     * recreated and is read back in onInit.
     */
    public static AccountSubscriptionFragment newInstance(boolean premium) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_PREMIUM, premium);

        AccountSubscriptionFragment fragment = new AccountSubscriptionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.lm_fragment_setting_account_subscription;
    }

    @Override
    public String getTitle() {
        return getString(R.string.account_subscription_header_title);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshPackages() {
        // Forwards the refresh request to the current purchase view; relies on packageAdapter
        // having been built by updatePackageList.
        packageAdapter.sendSmsPurchase();
    }

    @Override
    public void onRetry() {
        // Sends the package request again, so the result comes back through onModelsLoaded or
        // onFailure2.
        loadSubscriptionPackages();
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        // Skips models that are not SubscriptionPackage, so a response with none of them leaves an
        // empty list and hides the upgrade button.
        packages = new ArrayList<>();
        for (BaseModel model : models) {
            if (model instanceof SubscriptionPackage) {
                packages.add((SubscriptionPackage) model);
            }
        }

        updatePackageList();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    public void loadSubscriptionPackages() {
        final RequestParams params = new DefaultRequestParams();
        // Guests ask for type APP_GM with no userId, and signed-in users ask for APP with their
        // own id.
        if (UserOffline.isGuest()) {
            params.put("type", "APP_GM");
        } else {
            params.put("type", "APP");
            params.put("userId", LMApplication.getInstance().getUserId());
        }
        params.put("lang", language);

        // Results come back to this fragment through the ModelResponseListener callbacks.
        sendRequest(TAG, false, ApiRequest.RequestType.SUBSCRIPTION_PACKAGES, null, params, this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // On failure the previous packages are redrawn first, or the button is hidden if none ever
        // loaded, and then the error message is toasted.
        updatePackageList();

        showToast(errorResponse.getMessage());
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void bindViews() {
        setOnClickListeners(mBtnUpgrade);

        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    @Override
    public void onInit() {
        loginHelper = new Permissions(getHostActivity());

        if (getArguments() != null) {
            premium = getArguments().getBoolean(ARG_IS_PREMIUM, false);
        }

        // A failing preference read is only printed, and language keeps its earlier value.
        try {
            language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.subscription_btn_upgrade:
                // Guests get the login dialog instead of any purchase path.
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                } else if (packageAdapter.getSelectedIndex() == packageAdapter.getPackageCount() - 2) {
                    addChildFragment(R.id.main_container, RedeemCodeFragment.newInstance(null, null), RedeemCodeFragment.TAG);
                } else if (packageAdapter.getSelectedIndex() == packageAdapter.getPackageCount() - 1) {
                    LinkAjaDialog.newInstance().show(getHostActivity().getSupportFragmentManager(), LinkAjaDialog.TAG);
                } else {
                    // The purchase continues right away only if the permission is held; otherwise
                    // the answer arrives in onRequestPermissionsResult.
                    if (loginHelper.checkPermission()) {
                        retryAfterPermission();
                    } else {
                        loginHelper.requestPermission(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied permission does nothing, so the user stays on this screen.
        if (PermissionChecker.isGranted(grantResults)) {
            retryAfterPermission();
        }
    }

    /**
     * Starts the purchase of the selected package, then shows the upgrade confirmation when
     * UserOffline.isTelcoOne is true and otherwise goes through reloadPackages.
     */
    private void retryAfterPermission() {
        packageAdapter.purchasePackage(false);
        if (UserOffline.isTelcoOne()) {
            packageAdapter.showUpgradeConfirmation();
        } else {
            reloadPackages();
        }
    }

    /**
     * Starts the purchase view's startCodaPayFlow; no package request is sent here.
     */
    private void reloadPackages() {
        packageAdapter.startCodaPayFlow();
    }

    private void updatePackageList() {
        // Returns without drawing when the views are not bound, for example when a response
        // arrives after unbind.
        if (mLlParent == null) return;
        // Old rows are removed first so that repeated responses do not stack duplicate package
        // items.
        mLlParent.removeAllViews();

        if (packages == null || packages.isEmpty()) {
            mBtnUpgrade.setVisibility(View.GONE);

        } else {
            // A new view is built on each response, so any earlier selection is dropped and index
            // 0 is selected again.
            packageAdapter = new SubscriptionPurchaseView(getHostActivity(), mLlParent, packages, false, this);
            packageAdapter.addPackageItems();
            packageAdapter.selectPackage(0);
            mBtnUpgrade.setVisibility(View.VISIBLE);
        }

        refreshLayout();
    }
}
