/*
 * Shows the signed-out welcome screen. It has a pager that advances a page each 2.5 seconds,
 * buttons that open sign-up, sign-in, terms and policy screens, and a switch between English and
 * Indonesian. The language read from preferences in loadSettings decides which language label is
 * highlighted and whether the third text line is shown. Changing the language saves it and
 * restarts the main activity. Auto-scroll starts on resume and on touch release and stops on pause
 * and touch down; it shares currentPage with the page-change listener. initViews also requests the
 * latest app version, whose response comes back through onModelLoaded and may open an update
 * dialog.
 */
package com.obdato.musik.function.authentication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.function.LMMainActivity;
import com.obdato.musik.function.authentication.signin.SignInFragment;
import com.obdato.musik.function.authentication.signup.SignUpFragment;
import com.obdato.musik.function.setting.about.PolicyFragment;
import com.obdato.musik.function.setting.about.TermsFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Version;
import com.obdato.musik.view.IndicatorViewPager.LinePageIndicator;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;
import unnamed.WelcomePagerAdapter;

/**
 * Authentication welcome screen.
 *
 */
public class WelcomeFragment extends SongStateActivity implements View.OnClickListener, ModelResponseListener {

    public static final String TAG8 = "WelcomeFragment";

    /**
     * Page count used by auto-scroll, which wraps from index NUM_PAGES - 1 back to 0.
     */
    public static final int NUM_PAGES = 4;

    @BindView(R.id.welcome_vp)
    LMViewPager mViewPager;
    @BindView(R.id.welcome_indicator)
    LinePageIndicator mIndicator;
    @BindView(R.id.welcome_rl_signup)
    RelativeLayout mSignup;
    @BindView(R.id.welcome_rl_login)
    RelativeLayout mLogin;

    @BindView(R.id.welcome_ll_language)
    LinearLayout mLlLanguage;
    @BindView(R.id.welcome_tv_english_language)
    LMTextView mTvEnglishLanguage;
    @BindView(R.id.welcome_tv_indo_language)
    LMTextView mTvIndoLanguage;
    @BindView(R.id.welcome_tv_term_linking)
    LMTextView mTvTermLink;
    @BindView(R.id.welcome_tv_policy_linking)
    LMTextView mTvPolicyLink;
    @BindView(R.id.welcome_tv_3rd_line)
    LMTextView mTv3rdLine;
    /**
     * Language code loaded in loadSettings. setupListeners, initViews and the language toggle call
     * equals on it, so it must be set before any of them run.
     */
    public String language;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    /**
     * Index the auto-scroll advances from; both the scroll runnable and onPageSelected write it.
     */
    public int currentPage;
    /**
     * Timer of the running auto-scroll; each startAutoScroll replaces it with a new Timer.
     */
    public Timer autoScrollTimer;
    /**
     * Milliseconds, used both as the first delay and as the repeat period of the auto-scroll
     * timer.
     */
    public static final int AUTO_SCROLL_INTERVAL = 2500;
    public WelcomePagerAdapter pagerAdapter;

    /**
     * Decides whether to prompt for an update from the version response delivered to
     * onModelLoaded.
     */
    private void handleVersionResult(BaseModel model) {
        try {
            if (model != null && model instanceof Version) {
                int installedVersion = DeviceUtils.getVersionCode();
                // The server's version name is parsed as an integer and compared with the
                // installed version code. A non-numeric name throws here and is caught below.
                int latestVersion = Integer.parseInt(((Version) model).getVersionName());


                // A version code of -1 skips the check. The dialog is considered only when the
                // server version is strictly newer.
                if (installedVersion != -1 && latestVersion > installedVersion) {
                    // Forced updates always prompt. Optional ones prompt only if this version name
                    // was not declined before. For example, with installed 41 and latest "42", a
                    // stored VERSION_UPDATE of "42" shows nothing, while a stored "" shows the
                    // dialog.
                    if (((Version) model).getForceUpdate().equalsIgnoreCase("Y")) {
                        showUpdateDialog((Version) model);
                    } else {
                        //check preference

                        if (!PreferenceManager.getInstance().getStringOrDefault(PreferenceManager.PrefKey.VERSION_UPDATE, "").equalsIgnoreCase(((Version) model).getVersionName()))
                            showUpdateDialog((Version) model);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric version name, is logged and no dialog is shown.
            Logger.error(TAG8, "handleResultVersion Exception : " + e.getMessage());
        }
    }

    private void requestVersion() {
        DefaultRequestParams params = new DefaultRequestParams();
        // Passes this fragment as the listener, so the result returns through onModelLoaded with
        // type ABOUT_GET_VERSION.
        executeRequest(TAG8, false, ApiRequest.RequestType.ABOUT_GET_VERSION, new Object[]{}, params, this);
    }

    /**
     * Builds the update prompt; its look and button behaviour depend on the force flag of the
     * given version.
     */
    private void showUpdateDialog(Version version) {
        final Dialog dialog = new Dialog(getParentActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_update_version);
        View buttonYes = dialog.findViewById(R.id.dialog_update_version_bt_yes);
        View buttonNo = dialog.findViewById(R.id.dialog_update_version_bt_no);
        LMTextView textViewMessage = dialog.findViewById(R.id.dialog_update_version_tv_message);
        View headerSeparator = dialog.findViewById(R.id.dialog_update_version_view_separate);

        // In forced mode the decline button's container and the separator are hidden, so the only
        // button left is the one that opens the update URL.
        if (version.getForceUpdate().equalsIgnoreCase("Y")) {
            textViewMessage.setText(getResources().getString(R.string.update_message_force));

            headerSeparator.setVisibility(View.GONE);
            ((View) buttonNo.getParent()).setVisibility(View.GONE);

        } else {
            headerSeparator.setVisibility(View.VISIBLE);
            ((View) buttonNo.getParent()).setVisibility(View.VISIBLE);
            textViewMessage.setText(getResources().getString(R.string.update_message));
        }

        // Neither back nor an outside touch closes the dialog, so one of the buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                AppUtil.openUrl(getContext(), version.getUrl());

                // On a forced update the host activity is finished after the URL is opened.
                if (version.getForceUpdate().equalsIgnoreCase("Y")) {
                    getParentActivity().finish();
                }
            }
        });


        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                try {
                    // Storing the declined version name makes handleVersionResult skip the
                    // optional prompt for that same version later.
                    PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.VERSION_UPDATE, version.getVersionName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Posting to the main looper makes show run on the UI thread, whichever thread delivers
        // the response.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            dialog.show();
        });


    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Only the version request is issued by this screen, so it is the only type handled.
        switch (requestType) {
            case ABOUT_GET_VERSION:
                handleVersionResult(model);
                break;
        }
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map model) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList model) {

    }

    public void onFinish() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {

    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_welcome;
    }

    /**
     * Saves the language to preferences and then rebuilds the app by restarting the main activity;
     * a failed save is only printed.
     */
    public final void setLanguage(String lang) {
        try {
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.APP_LANG, lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        restartMainActivity();
    }

    @Override
    public void initViews() {
        // setupListeners, run before this, created the pager adapter and the listeners used below.

        updateLanguageButtons(language);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager);

        mIndicator.setFades(false);
        requestVersion();
    }

    public final void restartMainActivity() {
        Intent i = new Intent(getHostActivity(), LMMainActivity.class);
        // The flags clear the current task so the new main activity starts a fresh stack, and the
        // extra marks the launch as a restart.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("is_restart", true);
        startActivity(i);
        getHostActivity().finish();
    }

    /**
     * Starts a repeating timer that moves the pager one page forward each interval, wrapping at
     * the end.
     */
    public final void startAutoScroll() {
        // Without a view the pager is not available, so nothing is scheduled.
        if (getView() == null) {
            return;
        }
        // This Handler uses the looper of the thread calling startAutoScroll. The TimerTask runs
        // on the Timer's own thread, so it posts the page change back through this handler.
        final Handler handler = new Handler();
        final Runnable update = () -> {
            // With NUM_PAGES 4 the page goes 0 → 1 → 2 → 3 → 0.
            if (currentPage == NUM_PAGES - 1) {
                currentPage = 0;
            } else {
                currentPage++;
            }

            if (mViewPager != null) {
                mViewPager.setCurrentItem(currentPage, true);
            }
        };

        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, AUTO_SCROLL_INTERVAL, AUTO_SCROLL_INTERVAL);
    }

    /**
     * cancel stops future runs and purge drops the cancelled tasks from the timer's queue; a later
     * startAutoScroll creates a new Timer.
     */
    public final void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer.purge();
        }
    }

    @Override
    public void setupListeners() {
        // The adapter is given this fragment's child fragment manager, so the pages are managed
        // under this fragment.
        pagerAdapter = new WelcomePagerAdapter(getChildFragmentManager());

        mSignup.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mLlLanguage.setOnClickListener(this);
        mTvTermLink.setOnClickListener(this);
        mTvPolicyLink.setOnClickListener(this);

        //Touch listener to pause auto scroll while the user touches the banner
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down pauses the auto-scroll and lifting the finger restarts it, so it
                // does not move the page while the user is dragging.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startAutoScroll();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll();
                        break;
                }

                // Returning false leaves the event unconsumed, so the pager still handles the
                // swipe.
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPage in step with manual swipes lets auto-scroll continue from
                // the page the user chose.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The third text line is hidden for English and shown for any other language value.
        if (language.equals(MelOnSDK.Language.ENGLISH.toString())) {
            mTv3rdLine.setVisibility(View.GONE);
        } else {
            mTv3rdLine.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void loadSettings() {
        try {
            language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset so auto-scroll starts counting from the first page.
        currentPage = 0;
    }


    @Override
    public void onViewResumed() {
        startAutoScroll();
    }

    @Override
    public void onViewPaused() {
        stopAutoScroll();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_rl_signup:
                // Sign-up opens only with a network connection and outside offline mode; otherwise
                // an error message is shown. Sign-in below follows the same rule.
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                    addFragment(R.id.main_container, SignUpFragment.newInstance(), SignUpFragment.TAG12);
                } else {
                    String title = getResString(R.string.error_internet_unavailable_title);
                    String message = getResString(R.string.error_internet_unavailable_message);
                    showMessage(title, message);
                }
                break;
            case R.id.welcome_rl_login:
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                    addFragment(R.id.main_container, SignInFragment.newInstance(), SignInFragment.TAG11);
                } else {
                    String title = getResString(R.string.error_internet_unavailable_title);
                    String message = getResString(R.string.error_internet_unavailable_message);
                    showMessage(title, message);
                }

                break;

            case R.id.welcome_ll_language:
                // Toggles between the two languages; any value other than INDONESIA switches to
                // INDONESIA.
                if (language.equals(MelOnSDK.Language.INDONESIA.toString())) {
                    language = MelOnSDK.Language.ENGLISH.toString();
                } else {
                    language = MelOnSDK.Language.INDONESIA.toString();
                }
                updateLanguageButtons(language);
                // setLanguage restarts the main activity, so the button update above is shown only
                // until the restart.
                setLanguage(language);
                break;

            case R.id.welcome_tv_term_linking:
                addFragment(R.id.main_container, TermsFragment.newInstance(), TermsFragment.TAG);
                break;
            case R.id.welcome_tv_policy_linking:
                addFragment(R.id.main_container, PolicyFragment.newInstance(), TermsFragment.TAG);
                break;
        }
    }

    /**
     * The selected language label gets white text and font index 2, and the other gets the iron
     * colour and font index 3. Any value other than ENGLISH highlights the Indonesian label.
     */
    public void updateLanguageButtons(String lang) {
        if (lang.equals(MelOnSDK.Language.ENGLISH.toString())) {
            mTvEnglishLanguage.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.White));
            mTvEnglishLanguage.setFontFromAsset(getSafeContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
            mTvIndoLanguage.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_iron));
            mTvIndoLanguage.setFontFromAsset(getSafeContext(), AppConstants2.FONT_FILE_BY_INDEX.get(3));
        } else {
            mTvEnglishLanguage.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_iron));
            mTvEnglishLanguage.setFontFromAsset(getSafeContext(), AppConstants2.FONT_FILE_BY_INDEX.get(3));
            mTvIndoLanguage.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.White));
            mTvIndoLanguage.setFontFromAsset(getSafeContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
        }
    }

}
