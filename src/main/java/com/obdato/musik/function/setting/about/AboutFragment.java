/*
 * Displays the installed version, and links to the terms and policy screens. setupViews fills the
 * version text and requests the latest version from the API. onModelLoaded routes the
 * ABOUT_GET_VERSION reply to handleVersion, which keeps the Version and shows the update row only
 * when the server number is higher. The update row opens the stored version's URL, so a tap does
 * nothing until a reply has arrived.
 */
package com.obdato.musik.function.setting.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Version;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Locale;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;
import unnamed.AppUtil;

public class AboutFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "AboutFragment";
    @BindView(R.id.about_tv_version_current)
    LMTextView mAboutTvVersionCurrent;

    @BindView(R.id.setting_about_ll_terms)
    LinearLayout mAboutLlTerm;

    @BindView(R.id.setting_about_ll_policy)
    LinearLayout mAboutLlPolicy;

    @BindView(R.id.about_rl_update)
    RelativeLayout mAboutRlUpdate;

    @BindView(R.id.about_ll_update)
    LinearLayout mAboutLlUpdate;
    /**
     * Holds the last version reply and stays null until one arrives; the update click depends on
     * it.
     */
    public Version version;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    private void handleVersion(BaseModel model) {
        try {
            if (model != null && model instanceof Version) {
                version = (Version) model;

                // A local code of -1 hides the update row whatever the server reports.
                int currrentVerCode = DeviceUtils.getVersionCode();
                if (currrentVerCode == -1) {
                    mAboutLlUpdate.setVisibility(View.GONE);
                } else {
                    // The server's version name is parsed as an integer and compared with the
                    // local code. For example, "57" against 56 shows the row; a name that is not
                    // numeric throws, and the catch below leaves the row unchanged.
                    if (Integer.parseInt(version.getVersionName()) > currrentVerCode) {
                        mAboutLlUpdate.setVisibility(View.VISIBLE);
                    } else {
                        mAboutLlUpdate.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void requestVersion() {
        DefaultRequestParams params = new DefaultRequestParams();
        // Sends the version request with this fragment as the response listener.
        sendRequest(TAG, true, ApiRequest.RequestType.ABOUT_GET_VERSION, new Object[0], params, this);
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void setupListeners() {
        registerClickListeners(mAboutLlTerm, mAboutLlPolicy, mAboutRlUpdate);
    }

    @Override
    public void setupViews() {
        requestVersion();

        // Fills the string resource's format placeholder with the installed version name.
        mAboutTvVersionCurrent.setText(String.format(Locale.getDefault(), getString(R.string.setting_tv_version),
                DeviceUtils.getVersionName()));
    }

    @Override
    public void onFragmentResumed() {

    }

    @Override
    public void onFragmentPaused() {

    }

    public void onFragmentDestroyed() {

    }

    @Override
    public void handleBackPressed() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_setting_about;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.setting_about_ll_terms:
                // Terms and policy open in the main container under their own tags.
                openFragment(R.id.main_container, TermsFragment.newInstance(), TermsFragment.TAG);
                break;
            case R.id.setting_about_ll_policy:
                openFragment(R.id.main_container, PolicyFragment.newInstance(), PolicyFragment.TAG);
                break;
            case R.id.about_rl_update:
                if (version != null) {
                    AppUtil.openUrl(getContext(), version.getUrl());
                }
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList responses) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {
        switch (requestType) {
            case ABOUT_GET_VERSION:
                handleVersion(response);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] responses) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map responses) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }
}
