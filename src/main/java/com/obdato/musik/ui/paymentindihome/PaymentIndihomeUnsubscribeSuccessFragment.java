/*
 * Confirms that the user unsubscribed and refreshes the app's service configuration. loadData
 * requests the user's service product from the API. It hands the first Service returned, or null
 * when none comes back, to ServiceConfigHelper together with the current activity. One button
 * reopens the plan list marked as coming from unsubscribe, and the other asks the host
 * PaymentIndihomeActivity to close with success. newInstance sets no arguments, so readArguments
 * has nothing to read.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;
import core.base.BaseApplication;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;

public class PaymentIndihomeUnsubscribeSuccessFragment extends SongStateActivity {

    public static final String TAG = PaymentIndihomeUnsubscribeSuccessFragment.class.getSimpleName();

    @BindView(R.id.button_view_premium_package)
    Button buttonViewPremiumPackage;
    @BindView(R.id.button_back_to_home)
    Button buttonBackToHome;

    public static PaymentIndihomeUnsubscribeSuccessFragment newInstance() {
        PaymentIndihomeUnsubscribeSuccessFragment fragment = new PaymentIndihomeUnsubscribeSuccessFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_payment_indihome_unsubscribe_success;
    }

    @Override
    public void loadData() {
        // The request is tagged with TAG and takes the current user id as its single argument.
        requestApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(),
                new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel s) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
                        switch (requestType) {

                        }
                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList s) {

                    }

                    // Only GET_SERVICE_PRODUCT results are acted on; any other request type passes
                    // through the switch untouched.
                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] s) {
                        switch (requestType) {
                            case GET_SERVICE_PRODUCT:
                                // An empty array, or an array of another model type, takes the
                                // else branch. The config is still loaded in that case, just with
                                // a null service.
                                if (s instanceof Service[] && s.length > 0) {
                                    Service service = ((Service[]) s)[0];
                                    // Uses the application's current activity rather than this
                                    // fragment's host, cast to BaseActivity.
                                    BaseActivity currentActivity = (BaseActivity) BaseApplication.getCurrentActivity();
                                    ServiceConfigHelper.loadAppConfig(currentActivity, service, null);
                                } else {
                                    ServiceConfigHelper.loadAppConfig((BaseActivity) BaseApplication.getCurrentActivity(), null, null);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initViews() {
        setClickListeners(buttonViewPremiumPackage, buttonBackToHome);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.button_view_premium_package:
                // The same literal is passed as the argument and used in the tag. As a result,
                // this plan list and the detail screens it opens all carry the fromUnsubscribe
                // suffix in their tags.
                PaymentIndihomeFragment paymentIndihomeFragment = PaymentIndihomeFragment.newInstance("fromUnsubscribe");
                showFragment(R.id.main_container, paymentIndihomeFragment, PaymentIndihomeFragment.TAG + "fromUnsubscribe");
                break;
            // Closes through the host, which must be a PaymentIndihomeActivity for the cast to
            // succeed.
            case R.id.button_back_to_home:
                ((PaymentIndihomeActivity) getHostActivity()).closeWithSuccess();
                break;
        }
    }
}
