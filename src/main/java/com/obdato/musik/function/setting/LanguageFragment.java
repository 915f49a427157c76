/*
 * Screen for choosing English or Indonesian as the app language. initViews reads the saved
 * APP_LANG preference and marks one of the two cards as selected, treating a missing or empty
 * value as English. Both cards are wired through setSingleClickListeners to onSingleClick, which
 * calls updateLanguageSelection. That method logs an analytics event, saves the SDK language name,
 * closes the host activity with RESULT_OK and restyles both rows.
 */
package com.obdato.musik.function.setting;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;

import core.base.BaseApplication;

import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class LanguageFragment extends SongStateActivity {
    public static final String TAG = "LanguageFragment";

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    @BindView(R.id.language_ln_english)
    CardView mLlEnglish;
    @BindView(R.id.language_tv_english)
    LMTextView mTvEnglish;
    @BindView(R.id.img_check_language)
    CircleImageView mImgCheckEnglish;

    @BindView(R.id.language_ln_bahasa)
    CardView mLnBahasa;
    @BindView(R.id.language_tv_bahasa)
    LMTextView mTvBahasa;
    @BindView(R.id.img_check_bahasa)
    CircleImageView mImgCheckBahasa;

    /**
     * Does nothing when there is no host activity. No data intent is attached, so the caller has
     * to read the preference again to learn which language was chosen.
     */
    private void finishWithResult() {
        if (getHostActivity() != null) {
            getHostActivity().setResult(Activity.RESULT_OK);
            getHostActivity().finish();
        }
    }

    /**
     * The analytics label ("English" or "Indonesia") differs from the stored value, which is the
     * SDK enum's toString. saveLanguage already calls finish before the restyling below runs.
     */
    public void updateLanguageSelection(boolean isEnglish) {
        if (isEnglish){
            String language = "English";
            GtmEvents.trackChangeLanguage(BaseApplication.getAppContext(), language);
            saveLanguage(MelOnSDK.Language.ENGLISH.toString());
        }
        else{
            String language = "Indonesia";
            GtmEvents.trackChangeLanguage(BaseApplication.getAppContext(), language);
            saveLanguage(MelOnSDK.Language.INDONESIA.toString());
        }
        // Update the text color for TextViews
        mTvEnglish.setTextColor(ContextCompat.getColor(getContext(),
                isEnglish ? R.color.color_day_703094_night_ffffff : R.color.color_day_212a3e_night_ACB4C5));
        // The Bahasa row gets the opposite colour pair, so only one row shows the highlight colour
        // at a time.
        mTvBahasa.setTextColor(ContextCompat.getColor(getContext(),
                isEnglish ? R.color.color_day_212a3e_night_ACB4C5 : R.color.color_day_703094_night_ffffff));

        // Update the icon drawable for ImageViews
        mImgCheckEnglish.setImageDrawable(AppUtil.getDrawable(getContext(),
                isEnglish ? R.drawable.ic_check_selected : R.drawable.ic_check_unselect));
        // The check icons follow the same either-or rule as the text colours.
        mImgCheckBahasa.setImageDrawable(AppUtil.getDrawable(getContext(),
                isEnglish ? R.drawable.ic_check_unselect : R.drawable.ic_check_selected));
    }

    @Override
    public void initViews() {
        // Any exception from the preference read or the view updates is only printed, which leaves
        // the views as the layout defines them.
        try {
            String language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
            // Only null, "" or the ENGLISH name selects English. Every other stored value, for
            // example INDONESIA, marks Bahasa as selected.
            if (language == null || language.equals("") || language.equals(MelOnSDK.Language.ENGLISH.toString())) {
                mImgCheckEnglish.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_check_selected));
                mImgCheckBahasa.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_check_unselect));
                mTvBahasa.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ACB4C5));
                mTvEnglish.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
            } else {
                mImgCheckEnglish.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_check_unselect));
                mImgCheckBahasa.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_check_selected));
                mTvEnglish.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ACB4C5));
                mTvBahasa.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLanguage(String language) {
        try {
            // If the write fails it is only printed, and finishWithResult below still closes the
            // screen with RESULT_OK.
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.APP_LANG, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishWithResult();
    }

    @Override
    public int getLayoutResId() {
        // Layout that must contain all six ids bound by LanguageFragment_ViewBinding.
        return R.layout.lm_fragment_setting_language;
    }

    @Override
    public void initData() {
    }

    @Override
    public void trackScreen() {
        // Logs the screen-open event with a screen name and a section name.
        GtmEvents.trackOpenScreen(getContext(), "Language", "Pengaturan");
    }

    @Override
    public void onBackClick() {
        // Unlike finishWithResult, this does not check for a missing host activity.
        getHostActivity().onBackPressed();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void releaseData() {

   }

    @Override
    public void setupListeners() {
        // Both cards send their taps to onSingleClick.
        setSingleClickListeners(mLlEnglish, mLnBahasa);
    }

    @Override
    public void onSingleClick(View v) {
        // Ids other than the two cards are ignored.
        switch (v.getId()) {
            case R.id.language_ln_english:
                updateLanguageSelection(true);
                break;
            case R.id.language_ln_bahasa:
                updateLanguageSelection(false);
                break;
        }
    }

}
