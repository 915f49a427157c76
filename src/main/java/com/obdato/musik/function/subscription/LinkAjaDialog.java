/*
 * Full-screen dialog that requests the subscription packages of type APP4_LA through the host
 * activity and lists them. On OK it hands the selected package's payment product id to
 * LinkAjaInputMobileNumberDialog and then dismisses itself. The lifecycle drives the calls:
 * onAttach keeps the host as mainActivity, onCreate reads the app language and sets a frameless
 * style, and onViewCreated binds the views and the toolbar, then calls reload after the medium
 * animation time. Results come back through the ModelResponseListener methods: onModelsLoaded
 * replaces subscriptionPackages and redraws, while onFailure2 redraws with whatever list is held
 * and shows the error as a toast. Without a network connection no request is sent and a warning
 * replaces the content.
 */
package com.obdato.musik.function.subscription;

import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FragmentHelper;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SubscriptionPurchaseView;

public class LinkAjaDialog extends DialogFragment implements LMToolbar.ToolbarActionListener,
        View.OnClickListener, ModelResponseListener {
    public static final String TAG = "LinkAjaDialog";

    @BindView(R.id.no_internet_warning_container)
    LinearLayout noInternetWarningContainer;

    @BindView(R.id.no_internet_warning_tv_content)
    LMTextView noInternetWarningTvContent;

    @BindView(R.id.subscription_ll_parent)
    LinearLayout mLlParent;

    @BindView(R.id.subscription_btn_ok)
    LMButton mBtnOk;

    @BindView(R.id.subscription_content_container)
    ScrollView mContentContainer;

    @BindView(R.id.subscription_loading_dialog)
    View mLoadingDialog;

    public String language;
    public LMToolbar toolbar;
    public Unbinder unbinder;
    /**
     * Null until the first successful response, and replaced, not merged, on each later one.
     */
    public List<SubscriptionPackage> subscriptionPackages;
    /**
     * Rebuilt on every showPackages call with a non-empty list; onClick reads the selected package
     * from it.
     */
    public SubscriptionPurchaseView presenter;
    public BaseMultipleFragmentActivity mainActivity;

    public static LinkAjaDialog newInstance() {
        return new LinkAjaDialog();
    }

    public void reload() {
        loadPackages();
    }

    public void loadPackages() {
        if (!DeviceUtils.hasNetworkConnection()) {
            // showPackages runs first because it makes the content container visible, and the
            // warning then hides it again. In the other order the content container would end up
            // visible.
            showPackages();
            showNoInternetWarning(getString(R.string.lm_premium_upgrade_premium));
            return;
        }

        final RequestParams requestParams = new DefaultRequestParams();
        // The type is fixed and the language comes from onCreate; if that read failed, language is
        // still null here.
        requestParams.put("type", "APP4_LA");
        requestParams.put("lang", language);

        // Request data
        mainActivity.sendRequest(TAG, false, ApiRequest.RequestType.SUBSCRIPTION_PACKAGES, null, requestParams, this);

    }

    public final void showPackages() {

        // Responses can arrive after onDestroyView, when the binding has set every bound field to
        // null. The binding sets and clears all of them together, so this one check also covers
        // mBtnOk, mContentContainer and mLoadingDialog.
        if (null == mLlParent) {
            return;
        }
        // Clearing first stops repeated calls, such as a reload or a failure after a success, from
        // stacking a second set of rows.
        mLlParent.removeAllViews();

        if (subscriptionPackages == null || subscriptionPackages.isEmpty()) {
            mBtnOk.setVisibility(View.GONE);
        } else {
            presenter = new SubscriptionPurchaseView(mainActivity, mLlParent, subscriptionPackages,
                    false, null);
            presenter.populatePackageItems();
            // The first package starts selected, so the OK button, shown only for a non-empty
            // list, has a package to pass on.
            presenter.selectPackage(0);
            mBtnOk.setVisibility(View.VISIBLE);
        }

        // Display the package list:
        mContentContainer.setVisibility(View.VISIBLE);
        mLoadingDialog.setVisibility(View.GONE);
    }

    public void showNoInternetWarning(String featureName) {
        // Hide the rest of the views:
        if (mContentContainer != null) {
            mContentContainer.setVisibility(View.GONE);
        }

        if (noInternetWarningContainer == null) return;

        if (noInternetWarningTvContent != null) {
            // An empty or null name shows the generic this-page text; otherwise the name is put
            // into the no_internet_warning format.
            if (TextUtils.isEmpty(featureName)) {
                noInternetWarningTvContent.setText(R.string.no_internet_warning_this_page);
            } else {
                noInternetWarningTvContent.setText(getString(R.string.no_internet_warning, featureName));
            }
        }
        noInternetWarningContainer.setVisibility(View.VISIBLE);
    }

    /**
     * reqType is not checked because this dialog sends only the SUBSCRIPTION_PACKAGES request;
     * every model is cast to SubscriptionPackage.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType reqType, BaseModel[] models) {
        subscriptionPackages = new ArrayList<>();

        for (BaseModel model : models) {
            subscriptionPackages.add((SubscriptionPackage) model);
        }
        showPackages();
    }


    @Override
    public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType reqType, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType reqType, PagingList playlists) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType reqType, ApiErrorResponse errorResponse) {
        // Redrawing here hides the loading view even on error and keeps any packages from an
        // earlier success.
        showPackages();

        try {
            // The toast is shown only while the host is alive and this dialog is on screen; any
            // exception on the way is printed and swallowed.
            if (this.mainActivity != null && !mainActivity.isFinishing() && this.getDialog() != null && this.getDialog().isShowing()) {
                String msg = errorResponse.getMessage();
                mainActivity.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLeftButtonClick() {
        dismiss();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.handleToolbarAction(this);
    }


    public void bindListeners() {
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof BaseMultipleFragmentActivity) {
                mainActivity = (BaseMultipleFragmentActivity) context;
            } else {
                // If the host is not a BaseMultipleFragmentActivity, the cast throws and is caught. mainActivity
                // then stays null.
                mainActivity = (BaseMultipleFragmentActivity) getActivity();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.subscription_btn_ok) {
            // Shown on the activity's fragment manager, so the number dialog does not depend on
            // this one staying open.
            LinkAjaInputMobileNumberDialog dialog = LinkAjaInputMobileNumberDialog.newInstance(presenter.getSelectedPackage().getPaymentProdId());
            dialog.show(mainActivity.getSupportFragmentManager(), LinkAjaInputMobileNumberDialog.TAG);
            // This dialog is dismissed 300 ms after the number dialog is shown, not at once; by then
            // the app may be in the background (its state saved) or this dialog gone with its
            // recreated activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) dismissAllowingStateLoss();
                }
            }, 300);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            language = PreferenceManager.getInstance().getValue(PreferenceManager.Key.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // STYLE_NO_FRAME drops the dialog frame, and onStart then stretches the window to fill the
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lm_fragment_linkaja, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so late callbacks stop at the null checks in showPackages and
        // showNoInternetWarning; onViewCreated, which runs before this, sets the unbinder.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the full-screen size is applied here rather than
        // in onCreate.
        Dialog d = getDialog();
        if (null != d && null != d.getWindow()) {
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != view) {
            view.setClickable(true);
            unbinder = ButterKnife.bind(this, view);

            toolbar = (LMToolbar) view.findViewById(R.id.toolbar);

        }

        bindListeners();
        if (null != toolbar) {
            toolbar.setHeaderLeftButton(R.drawable.header_btn_back);
            toolbar.setListener(this);
        }

        final LinkAjaDialog fragment = this;

        // Load the packages once the dialog's enter animation has finished
        new Handler().postDelayed(() -> {
            // If the view was destroyed during the delay, the reload is skipped, so no request is
            // sent for a dialog that is gone.
            final View view1 = fragment.getView();
            if (view1 == null) return;
            fragment.reload();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));

    }


}
