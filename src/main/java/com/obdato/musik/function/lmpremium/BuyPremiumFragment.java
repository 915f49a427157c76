/*
 * Lists the subscription packages a user can buy and acts on the chosen one. loadData sends a
 * package request whose type depends on whether the user is a guest. onModelsLoaded keeps the
 * SubscriptionPackage results, and populatePackages turns them into rows in mLlParent through a
 * SubscriptionPurchaseView, with the first row preselected. The proceed button then routes the
 * selection: guests get a login prompt, the last two rows open a redeem-code screen or a
 * LinkAjaDialog, and any other row is purchased once purchaseHelper reports its permission
 * granted. The upgrade listener is told whenever the page is closed.
 */
package com.obdato.musik.function.lmpremium;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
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

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.PageContract;
import unnamed.Permissions;
import unnamed.PremiumUpgradeListener;
import unnamed.SessionUtils;
import unnamed.SubscriptionPurchaseView;

public class BuyPremiumFragment extends BaseFragment implements PageContract, ModelResponseListener {
    //-------------------------------------------------------------------------
    //  Constants & Fields
    //-------------------------------------------------------------------------
    public static final String TAG = BuyPremiumFragment.class.getSimpleName();

    @BindView(R.id.buy_premium_btn_upgrade)
    LMButton mBtnProceed;
    @BindView(R.id.buy_premium_ll_parent)
    LinearLayout mLlParent;

    @BindView(R.id.buy_premium_why_premium)
    LinearLayout mLlWhyPremium;

    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    /**
     * Set from preferences in initHelpers and sent as the lang parameter; it stays null if that
     * read throws.
     */
    public String language;
    /**
     * Built only in populatePackages when at least one package arrived, which is also the only
     * case in which the proceed button is shown.
     */
    public SubscriptionPurchaseView packageAdapter;
    /**
     * Rebuilt on every successful response and holds only the items that were SubscriptionPackage
     * instances.
     */
    public List<SubscriptionPackage> packages;
    public Permissions purchaseHelper;

    /**
     * Kept only in this field, not in the arguments bundle, and may be null.
     */
    public PremiumUpgradeListener upgradeListener;

    //-------------------------------------------------------------------------
    //  Basic initialization
    //-------------------------------------------------------------------------

    public static BuyPremiumFragment newInstance(PremiumUpgradeListener upgradeListener) {
        BuyPremiumFragment fragment = new BuyPremiumFragment();
        fragment.setArguments(new Bundle());
        fragment.setUpgradeListener(upgradeListener);
        return fragment;
    }

    //-------------------------------------------------------------------------
    //  Fragment lifecycle
    //-------------------------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_lm_premium_buy_premium;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public String getTitle() {
        return getResString(R.string.lm_premium_buy_premium_header_title);
    }

    @Override
    public void onClosed() {
        notifyUpgradeListener();
    }

    //-------------------------------------------------------------------------
    //  Data loading
    //-------------------------------------------------------------------------

    @Override
    public void loadData() {
        requestPackages();
    }

    /**
     * Delegates to the package view, so populatePackages must have built one first.
     */
    public void refreshAdapter() {
        packageAdapter.refreshPackages();

    }

    private void populatePackages() {
        // The views are null while unbound, so a response that arrives then is dropped here
        // without hiding the loading indicator.
        if (mLlParent == null) {
            return;
        }

        // Clearing first keeps a second load from adding its rows under the old ones.
        mLlParent.removeAllViews();

        if (packages == null || packages.isEmpty()) {
            // With nothing to buy the proceed button is hidden, so no selection can be acted on.
            mBtnProceed.setVisibility(View.GONE);
        } else {
            packageAdapter = new SubscriptionPurchaseView(getHostActivity(), mLlParent, packages, false, this);
            packageAdapter.addPackageItems();
            // The first package starts selected, so the proceed button has a selection to act on
            // without a tap.
            packageAdapter.selectPackage(0);
            mBtnProceed.setVisibility(View.VISIBLE);
        }

        // Runs for both the empty and the filled case, so the loading state ends either way.
        hideLoading();
    }

    /**
     * Called from onClosed, so the listener hears about every close of this page, whether or not a
     * purchase was made.
     */
    public void notifyUpgradeListener() {
        if (upgradeListener != null) {
            upgradeListener.onPremiumUpgraded();
        }
    }

    //-------------------------------------------------------------------------
    //  API calls
    //-------------------------------------------------------------------------

    public void requestPackages() {
        RequestParams params = new DefaultRequestParams();
        // Guests ask for the APP_GM package type and send no userId; signed-in users ask for APP
        // and add their id as an Integer.
        if (UserOffline.isGuest()) {
            params.put("type", "APP_GM");
        } else {
            params.put("type", "APP");
            params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        }
        params.put("lang", language);

        // The reply comes back through the ModelResponseListener methods below: packages arrive in
        // onModelsLoaded and errors in onFailure2.
        sendRequest(TAG, false, ApiRequest.RequestType.SUBSCRIPTION_PACKAGES, null, params, this);
    }

    //-------------------------------------------------------------------------
    //  API call callbacks
    //-------------------------------------------------------------------------

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList arrayList) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] items) {
        // Items of any other model type are skipped; for example, a reply of two packages and one
        // other model leaves a list of two.
        packages = new ArrayList<>();
        for (BaseModel md : items) {
            if (md instanceof SubscriptionPackage) {
                packages.add((SubscriptionPackage) md);
            }
        }

        populatePackages();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        // Rebuilds from whatever packages already holds, which on a first load is still null and
        // so only hides the proceed button, then shows the server message.
        populatePackages();
        showToast(errorResponse.getMessage());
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
        setOnSingleClickListeners(mBtnProceed, mLlWhyPremium);
    }

    @Override
    public void initHelpers() {
        try {
            // A failed read is only printed and leaves language null for the package request.
            language = AppPreferences.getInstance().getString(AppPreferences.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Its isGranted and request methods gate the purchase branch in onSingleClick.
        purchaseHelper = new Permissions(getHostActivity());
    }

    public void setUpgradeListener(PremiumUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.buy_premium_btn_upgrade:
                // Guests cannot buy; the dialog is shown and nothing else happens.
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                    return;
                }
                // The last two rows of the package view are not purchases. With five rows, index 3
                // opens the redeem screen, index 4 shows the LinkAjaDialog, and indices 0 to 2 go
                // on to the purchase branch.
                if (packageAdapter.getSelectedIndex() == packageAdapter.getPackageCount() - 2) {
                    // Redeem code
                    addChildFragment(R.id.main_container, RedeemCodeFragment.newInstance(null, null), RedeemCodeFragment.TAG);
                    return;
                }
                if (packageAdapter.getSelectedIndex() == packageAdapter.getPackageCount() - 1) {
                    // Linkaja
                    LinkAjaDialog.newInstance().show(getHostActivity().getSupportFragmentManager(), LinkAjaDialog.TAG);
                    return;
                }
                // Purchase and confirmation run only when the permission is granted; otherwise
                // purchaseHelper requests it with this fragment as the callback, and this tap does
                // nothing more.
                if (purchaseHelper.isGranted()) {
                    packageAdapter.purchasePackage(false);
                    packageAdapter.showPremiumConfirmation(UserOffline.isTelcoOne());
                } else {
                    purchaseHelper.request(this);
                }
                break;
            case R.id.buy_premium_why_premium:
                // Opens the explanation screen as a child in the main container.
                addChildFragment(R.id.main_container, WhyPremiumFragment.newInstance(), WhyPremiumFragment.TAG);
                break;
        }
    }
}
