/*
 * Shows two upgrade buttons and turns a tap into a CodaPay payment page for a subscription
 * package. initData creates the permission helper, reads the app language and asks the SDK for
 * packages, whose success callback stores them in subscriptionPackages through setPackages. A tap
 * stores selectedIndex (0 or 1) and calls purchaseSelectedPackage, which checks permissions, then
 * loaded packages, then the index before asking the SDK for a payment URL. The URL opens in a web
 * dialog. subscriptionPackages and selectedIndex are the shared state, and a permission grant
 * resumes the purchase with the stored index.
 */
package com.obdato.musik.function.subscription;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.codapay.CodaPayWebDialogFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.SubscriptionPackage;
import com.lorvidor.sdk.handler.CodaPayURLHandler;
import com.lorvidor.sdk.handler.SubscriptionPackageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppPreferences;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.PermissionChecker;
import unnamed.Permissions;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.SubscriptionPurchaseView;

public class PremiumSubscriptionFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG50 = "PremiumSubscriptionFragment";

    /**
     * Created in initData; purchaseSelectedPackage consults it before each purchase and passes
     * this fragment when it requests permissions.
     */
    public Permissions loginHelper;

    @BindView(R.id.fragment_premium_subscription_btn_upgrade_30_day)
    LMButton mBtnUpgrade30Day;

    @BindView(R.id.fragment_premium_subscription_btn_upgrade_7_day)
    LMTextView mBtnUpgrade7Day;

    /**
     * Set only by setPackages from the SDK success callback; null until the first successful load,
     * and a later null result leaves the previous list in place.
     */
    public List<SubscriptionPackage> subscriptionPackages;

    /**
     * Position in subscriptionPackages chosen by the last button tap: 0 for the 30-day button, 1
     * for the 7-day button. It stays set so a permission grant can resume the same purchase.
     */
    public int selectedIndex;


    /**
     * Sent with the package request; stays null if reading the preference throws.
     */
    public String languageCode;

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_premium_subscription;
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void initListeners() {
        setSingleClickListeners(mBtnUpgrade7Day, mBtnUpgrade30Day);
    }

    @Override
    public void initData() {
        loginHelper = new Permissions(getHostActivity());
        // The language must be read before loadSubscriptionPackages below, because the SDK request
        // reads languageCode at call time; a failed read is only printed.
        try {
            languageCode = AppPreferences.getInstance().getString(AppPreferences.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // true makes an offline state or an SDK failure visible to the user on this first load.
        loadSubscriptionPackages(true);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onMapLoaded(RequestType requestType, Map map) {

    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel model) {
        switch (requestType) {

        }
    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] list) {
    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList pagingList) {
    }

    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case POST_CODA_PAY:
                // Guards get() against a list that has not loaded and an index outside it, e.g.
                // index 1 when the SDK returned a single package.
                if (subscriptionPackages != null && selectedIndex >= 0 && selectedIndex < subscriptionPackages.size()) {
                    SubscriptionPurchaseView.parsePrice(subscriptionPackages.get(selectedIndex).getDescription());
                }
                break;
        }
    }

    public void onPageVisible() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_premium_subscription_btn_upgrade_7_day:
                // Guests cannot buy; the host is cast to LMHomeActivity for the login prompt, so
                // this fragment must be hosted there.
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                } else {
                    // The 7-day button maps to the second package by position, not by its title.
                    selectedIndex = 1;
                    purchaseSelectedPackage();
                }
                break;
            case R.id.fragment_premium_subscription_btn_upgrade_30_day:
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                } else {
                    // The 30-day button maps to the first package by position.
                    selectedIndex = 0;
                    purchaseSelectedPackage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Resumes the purchase interrupted for permissions, using the selectedIndex stored before
        // the request; a denial does nothing.
        if (PermissionChecker.allGranted(grantResults)) {
            purchaseSelectedPackage();
        }
    }

    /**
     * showError decides whether an offline state or SDK failure is shown; purchaseSelectedPackage
     * passes false for its quiet reload.
     */
    public void loadSubscriptionPackages(final boolean showError) {
        if (!DeviceUtils.hasNetworkConnection()) {
            if (showError) {
                showMessage(getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message));
            }
            return;
        }
        SubscriptionPackageHandler handler = new SubscriptionPackageHandler() {
            @Override
            public void onSubscriptionPackageFailed(String message, int errorCode) {
                if (showError) {
                    showToast(message);
                }
            }

            @Override
            public void onSubscriptionPackageSuccessfull(ArrayList<SubscriptionPackage> arrayList) {
                // A null list keeps the old packages; an empty list replaces them, which makes
                // purchaseSelectedPackage show its no-connection message on the next tap.
                if (arrayList != null) {
                    setPackages(PremiumSubscriptionFragment.this, arrayList);
                    if (!arrayList.isEmpty()) {
                        // Only the first package is logged to analytics.
                        SubscriptionPackage package1 = arrayList.get(0);
                        if (package1 != null) {
                            AnalyticsLogger.logSubscriptionPackage(package1.getPaymentProdId(), package1.getTitle(), "Subscription");
                        }
                    }
                }
            }
        };

        MelOnSDK.getInstance().getSubscriptionPackage(LMApplication.getInstance().getUserId(), languageCode, handler);

    }

    public void purchaseSelectedPackage() {
        // Order matters: permissions first, then loaded packages, then the index; each early
        // return leaves selectedIndex set for a retry.
        if (!loginHelper.hasPermissions()) {
            loginHelper.requestPermissions(this);
            return;
        }

        // With no packages the user sees the no-connection message while a quiet reload runs; a
        // successful reload only stores the list, so the user must tap again.
        if (subscriptionPackages == null || subscriptionPackages.isEmpty()) {
            showMessage(getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message));
            loadSubscriptionPackages(false);
            return;
        }

        // An index past the end, such as 1 with one package, makes the tap do nothing.
        if (selectedIndex >= 0 && selectedIndex < subscriptionPackages.size()) {
            final SubscriptionPackage subscriptionPackage = subscriptionPackages.get(selectedIndex);
            requestCodaPayUrl(String.valueOf(LMApplication.getInstance().getUserId()), subscriptionPackage.getPaymentProdId(), new CodaPayURLHandler() {

                @Override
                public void onCodaPayUrlFailed(String message, int errorCode) {
                    // Both callbacks clear the loading view that requestCodaPayUrl showed before
                    // calling the SDK.
                    super.onCodaPayUrlFailed(message, errorCode);
                    hideLoading();
                }

                @Override
                public void onCodaPayUrlSuccessfull(String urlValue) {
                    super.onCodaPayUrlSuccessfull(urlValue);
                    hideLoading();

                    // The returned payment URL opens in a web dialog on the host's fragment
                    // manager.
                    CodaPayWebDialogFragment.newInstance(urlValue).show(getHostActivity()
                            .getSupportFragmentManager(), CodaPayWebDialogFragment.TAG);
                }
            });
            // Logged once the URL request has been issued, even if requestCodaPayUrl returned
            // early offline: a title containing "30" logs "30", any other title logs "7".
            AnalyticsLogger.logPremiumUpgrade(subscriptionPackage.getTitle().contains("30") ? "30" : "7");
        }
    }

    private void requestCodaPayUrl(String msisdn, String items, CodaPayURLHandler handler) {
        // Offline the handler is never called, so loading is hidden here and the no-connection
        // message shown instead.
        if (!DeviceUtils.hasNetworkConnection()) {
            hideLoading();
            showMessage(getResString(R.string.error_internet_unavailable_title), getResString(R.string.error_internet_unavailable_message));
            return;
        }
        showLoading(getHostActivity(), getProgressLayoutId(), "");
        // The user id goes in as msisdn and the product id as items, with a fixed key and the
        // Production environment; the outcome arrives on handler.
        MelOnSDK.getInstance().GenerateCodaPayURL(msisdn, items, "YOUR_CODAPAY_API_KEY", "Production", handler);
    }

    public static void setPackages(PremiumSubscriptionFragment fragment, List subscriptionPackages) {
        // Stores the given list reference itself; the raw List parameter means element types are
        // not checked here.
        fragment.subscriptionPackages = subscriptionPackages;
    }
}
