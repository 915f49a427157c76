/*
 * Confirms that a subscription has ended. On setup it records screen-open and stop-subscription
 * events for the package name taken from the arguments. When a current offline user exists, it
 * shows that user's end date, reformatted from yyyyMMdd to dd MMM yyyy, in the message. Each
 * resume requests the service product and passes the first returned Service, or null, to
 * ServiceConfigHelper.loadAppConfig for the current activity. Close and back-to-homepage both go
 * back, and the premium button opens the payment screen.
 */
package com.obdato.musik.ui.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;
import core.base.BaseApplication;

import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.ApiRequest;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.ApiErrorResponse;
import unnamed.ServiceConfigHelper;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;

public class UnsubscribeSuccessFragment extends SongStateActivity {

    public static final String TAG = "UnsubscribeSuccessFragment";

    /**
     * The single argument key, written by newInstance and read by readArguments.
     */
    public static final String PACKAGE_NAME_KEY = "package_name";

    @BindView(R.id.image_view_close) ImageView imageViewClose;
    @BindView(R.id.text_view_message) TextView textViewMessage;
    @BindView(R.id.button_subscribe_premium) Button buttonSubscribePremium;
    @BindView(R.id.button_back_to_homepage) Button buttonBackToHomepage;

    /**
     * Null when the fragment has no arguments; the tracking calls in initViews receive it as is.
     */
    public String packageName;

    public static UnsubscribeSuccessFragment newInstance(String packageName) {
        UnsubscribeSuccessFragment fragment = new UnsubscribeSuccessFragment();
        Bundle args = new Bundle();
        args.putString(PACKAGE_NAME_KEY, packageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_unsubscribe_success;
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewClose, buttonSubscribePremium, buttonBackToHomepage);

        AnalyticsTracker.trackOpenScreen(getContext(), "Sukses Berhenti Berlangganan",
                "Pilih Paket Premium");

        AnalyticsTracker.trackStopSubscription(getContext(), packageName,
                "Sukses Berhenti Berlangganan", "Pilih Paket Premium");

        // With no current user, the layout's default message is left unchanged.
        UserOffline user = UserOffline.getCurrentUser();
        if (user != null) {
            String inputFormat = "yyyyMMdd";
            String outputFormat = "dd MMM yyyy";
            String enddate = DateUtils2.convertDateFormat(user.useEndDate, inputFormat, outputFormat);
            // A null result from the date conversion also leaves the default message in place.
            if (enddate != null) {
                // The reformatted end date fills the placeholder in the message string.
                textViewMessage.setText(String.format(getString(R.string.unsubscribe_success_message_2), enddate));
            }
        }
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            packageName = getArguments().getString(PACKAGE_NAME_KEY);
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onResumeHook() {
        // Fetch the service product and load the app config with it
        sendRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()},
                new DefaultRequestParams(), new ModelResponseListener() {
                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] results) {
                        switch (requestType) {
                            case GET_SERVICE_PRODUCT:
                                // Only a non-empty Service array passes its first element. A
                                // different array type or an empty result loads the config with a
                                // null service.
                                if (results instanceof Service[] && results.length > 0) {
                                    ServiceConfigHelper.loadAppConfig((BaseActivity) BaseApplication.getCurrentActivity(), (Service) results[0], null);
                                } else {
                                    ServiceConfigHelper.loadAppConfig((BaseActivity) BaseApplication.getCurrentActivity(), null, null);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {}

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList result) {}

                    @Override
                    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
                        // The switch has no cases, so a failed request changes nothing on screen.
                        switch (requestType) {
                        }
                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map results) {

                    }
                });
    }

    public void onStartHook() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Both controls fall through to the same back navigation.
            case R.id.image_view_close:
            case R.id.button_back_to_homepage:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_subscribe_premium:
                // Opens the payment screen with the upgrade-to-premium message.
                SessionUtils.openPaymentScreen(getHostActivity(),
                        getString(R.string.subscription_upgrade_to_premium_message));
                break;
        }
    }

    public void onCleanup() {

    }

}
