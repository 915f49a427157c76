/*
 * Shows the user's premium status and their paged purchase history, with entry points to buying,
 * redeeming a code and free premium. loadData fills the status header, replaces the history
 * adapter with an empty one and asks for the first page; further pages come through onLoadMore,
 * and each page reaches showHistory via onPageLoaded. Each time the page is shown it requests
 * service products, which reload the app configuration and then refresh the status header; a
 * payment-success broadcast triggers the same request. A premium upgrade reported through
 * onPremiumUpgraded sets needsReload, so the next onShown rebuilds everything.
 */
package com.obdato.musik.function.lmpremium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.lmpremium.adapter.LMPremiumPurchaseLogAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.PremiumUpgradeListener;
import unnamed.ServiceConfigHelper;
import unnamed.SessionUtils;

public class LMPremiumFragment extends BaseFragment implements OnLoadMoreListener, ModelResponseListener, PremiumUpgradeListener {
    //-------------------------------------------------------------------------
    //  Constants & Fields
    //-------------------------------------------------------------------------
    public static final String TAG = LMPremiumFragment.class.getSimpleName();
    /**
     * Rows per history request; the first request uses offset 0 and later ones use the offset
     * passed to onLoadMore.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(R.id.lm_premium_bt_buy_premium)
    LinearLayout mBtBuyPremium;
    @BindView(R.id.lm_premium_bt_buy_premium_icon)
    ImageView mBtBuyPremiumIcon;
    @BindView(R.id.lm_premium_bt_buy_premium_text)
    LMTextView mBtBuyPremiumText;
    @BindView(R.id.lm_premium_bt_redeem_code)
    LinearLayout mBtRedeemCode;

    @BindView(R.id.lm_premium_bt_free_premium)
    LinearLayout mBtFreePremium;

    @BindView(R.id.lm_premium_active_date)
    LMTextView mLMPremiumActiveDate;
    @BindView(R.id.lm_premium_user_name)
    LMTextView mLMPremiumUserName;
    @BindView(R.id.lm_premium_user_type)
    LMTextView mLMPremiumUserType;

    @BindView(R.id.lm_purchase_log_rv)
    RecyclerView mLMPremiumRv;
    @BindView(R.id.lm_purchase_log_no_activity_tv)
    LMTextView mLMPremiumNoActivity;

    /**
     * Replaced on each loadData call, so a reload starts the history from an empty list.
     */
    public LMPremiumPurchaseLogAdapter purchaseAdapter;
    /**
     * Set by onPremiumUpgraded and cleared by onShown once it has reloaded.
     */
    public boolean needsReload = false;

    //-------------------------------------------------------------------------
    //  Base fragment implementation
    //-------------------------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_lm_premium;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public String getTitle() {
        return getResString(R.string.lm_premium_header_title);
    }

    //-------------------------------------------------------------------------
    //  Data loading
    //-------------------------------------------------------------------------

    @Override
    public void loadData() {
        updateUserStatus();

        // A fresh adapter discards the rows of any earlier load before the first page is requested
        // again.
        purchaseAdapter = new LMPremiumPurchaseLogAdapter(mLMPremiumRv, new PagingList<>(), true, this);
        mLMPremiumRv.setAdapter(purchaseAdapter);

        requestHistory(0, PAGE_SIZE);
    }

    //-------------------------------------------------------------------------
    //  Responsive UI
    //-------------------------------------------------------------------------

    public final void showHistory(PagingList list) {
        if (list == null) {
            return;
        }

        // An empty page shows the empty-activity text only when the adapter has no rows yet. For
        // example, a first page of 0 rows shows that text, while an empty page after 20 loaded
        // rows keeps the list visible. A null page changes nothing.
        if (list.getSize() > 0 || purchaseAdapter.getItemCount() > 0) {
            mLMPremiumNoActivity.setVisibility(View.GONE);
            mLMPremiumRv.setVisibility(View.VISIBLE);

            purchaseAdapter.appendPage(list);
        } else {
            mLMPremiumNoActivity.setVisibility(View.VISIBLE);
            mLMPremiumRv.setVisibility(View.GONE);
        }
    }

    /**
     * With no current user nothing on the header is updated.
     */
    public final synchronized void updateUserStatus() {
        final UserOffline user = UserOffline.getCurrentUser();
        if (user != null) {
            // Premium users see the premium label, the end date of their subscription, and a
            // disabled buy button with a greyed icon and text. Everyone else sees the free label,
            // their registration date and an enabled buy button.
            if (user.isPremiumSubscriber()) {
                mLMPremiumUserType.setText(R.string.menu_user_type_premium);
                mLMPremiumUserType.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.menu_user_type_premium));

                mLMPremiumActiveDate.setText(formatString(R.string.lm_premium_valid_until, user.getUseEndDateFormatted()));

                mBtBuyPremium.setEnabled(false);
                mBtBuyPremiumIcon.setImageDrawable(AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_buy_premium_disable));
                mBtBuyPremiumText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_premium_bt_disable));
            } else {
                mLMPremiumUserType.setText(R.string.menu_user_type_free);
                mLMPremiumUserType.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.White));

                mLMPremiumActiveDate.setText(formatString(R.string.lm_premium_active_since, user.getRegDateFormatted()));

                mBtBuyPremium.setEnabled(true);
                mBtBuyPremiumIcon.setImageDrawable(AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_buy_premium));
                mBtBuyPremiumText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));
            }

            // Shows the nickname when it is non-empty, otherwise the signed-in email passed
            // through SessionUtils.toCanonicalValue.
            mLMPremiumUserName.setText(DeviceUtils.isEmptyString(user.nickname) ?
                    SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail()) : user.nickname);
        }
    }

    //-------------------------------------------------------------------------
    //  API calls
    //-------------------------------------------------------------------------

    @Override
    public void onLoadMore(int offset) {
        // Called back by the adapter, which was given this fragment as its load-more listener;
        // each request is capped at PAGE_SIZE rows.
        requestHistory(offset, PAGE_SIZE);
    }

    public final void requestHistory(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));

        // The user id goes in the argument array, and limit and offset are sent as Integer
        // parameters.
        sendRequest(TAG, false, ApiRequest.RequestType.PURCHASE_PREMIUM_HISTORY, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    public final void requestServiceProducts() {
        // The reply goes to onModelsLoaded, which drives the configuration reload.
        sendRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    //-------------------------------------------------------------------------
    //  API call callbacks
    //-------------------------------------------------------------------------

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {
        switch (type) {
            case PURCHASE_PREMIUM_HISTORY:
                showHistory(data);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {
        switch (type) {
            case GET_SERVICE_PRODUCT:
                // The instanceof test checks the array's runtime type, so only a Service array
                // with at least one entry passes its first element on; every other reply loads the
                // configuration with null. In both branches the header is refreshed once loading
                // finishes.
                if (data instanceof Service[] && data.length > 0) {
                    ServiceConfigHelper.loadAppConfig(getHostActivity(), (Service) data[0], new ServiceConfigHelper.ServiceCallback() {
                        @Override
                        public void onFinish() {
                            refreshUserStatus(LMPremiumFragment.this);
                        }
                    });
                } else {
                    ServiceConfigHelper.loadAppConfig(getHostActivity(), null, new ServiceConfigHelper.ServiceCallback() {
                        @Override
                        public void onFinish() {
                            refreshUserStatus(LMPremiumFragment.this);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        switch (type) {
            case PURCHASE_PREMIUM_HISTORY:
                // Only a failed history request ends the loading state; a failed service product
                // request is ignored.
                hideLoading();
                break;
            default:
                break;
        }
    }

    //-------------------------------------------------------------------------
    //  User interactions
    //-------------------------------------------------------------------------

    @Override
    public void navigateBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onPremiumUpgraded() {
        // Only marks the page for reload; the reload itself waits until onShown, when the page is
        // visible again.
        needsReload = true;
    }

    @Override
    public void setClickListeners() {
        setOnSingleClickListeners(mBtBuyPremium, mBtRedeemCode, mBtFreePremium);
        // The list needs a layout manager before it can show rows; loadData later installs a new
        // adapter in place of the one set here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mLMPremiumRv.setLayoutManager(layoutManager);
        purchaseAdapter = new LMPremiumPurchaseLogAdapter(mLMPremiumRv, new PagingList<>(), true, this);
        mLMPremiumRv.setAdapter(purchaseAdapter);
    }

    @Override
    public void initHelpers() {
        try {
            IntentFilter filter = new IntentFilter();
            // The receiver listens for this single action only.
            filter.addAction("com.obdato.musik.action.PAYMENT_SUCCESS");

            // Registered on the host activity as not exported, so broadcasts from other apps are
            // not delivered to it; onDestroy unregisters it from the same activity. A registration
            // error is only logged.
            ContextCompat.registerReceiver(getHostActivity(), purchaseReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    /**
     * Created together with the fragment, so it is already set when initHelpers registers it.
     */
    public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A payment success requests the service products again, which reloads the
            // configuration and then the status header; the history list is not reloaded here.
            onPaymentSuccess(LMPremiumFragment.this);
        }
    };

    @Override
    public void onShown() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();

        // The flag is cleared before the reload, so a later onShown does not reload again.
        if (needsReload) {
            needsReload = false;
            showLoading();
            loadData();
        }

        // Runs on every show, whether or not a reload happened, so the configuration and status
        // header are refreshed each time the page appears.
        requestServiceProducts();
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws; the error is logged and
            // destruction continues.
            if (purchaseReceiver != null)
                getHostActivity().unregisterReceiver(purchaseReceiver);
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

        super.onDestroy();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.lm_premium_bt_buy_premium:
                // Buying is handed to SessionUtils.openPaymentScreen, together with the album
                // upgrade section string.
                SessionUtils.openPaymentScreen(getHostActivity(), getResources().getString(R.string.album_upgrade_first_section));
                break;
            case R.id.lm_premium_bt_redeem_code:
                // This fragment is passed as the first argument; it implements
                // PremiumUpgradeListener, whose callback sets needsReload.
                addChildFragment(R.id.main_container, RedeemCodeFragment.newInstance(this, null), RedeemCodeFragment.TAG);
                break;
            case R.id.lm_premium_bt_free_premium:
                addChildFragment(R.id.main_container, new FreePremiumFragment(), FreePremiumFragment.TAG);
                break;
            default:
                break;
        }
    }

    /**
     * A static bridge that the anonymous service callback and the receiver use to reach the
     * fragment instance.
     */
    public static void refreshUserStatus(LMPremiumFragment fragment) {
        fragment.updateUserStatus();
    }

    public static void onPaymentSuccess(LMPremiumFragment fragment) {
        fragment.requestServiceProducts();
    }
}
