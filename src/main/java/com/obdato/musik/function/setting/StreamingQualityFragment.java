/*
 * Shows the audio quality options in a RecyclerView and keeps them in step with the server.
 * loadData first shows the options cached offline, then asks the SDK for fresh ones in the app
 * language; on success it saves them, reloads the list from the store and refreshes the adapter.
 * Tapping an option either sends a non-premium user to payment for a premium option or writes the
 * option's string form into both quality preferences. The adapter shares the qualityOptions list,
 * so the list is changed in place and must be created in initVariables before loadData or
 * initViews use it.
 */
package com.obdato.musik.function.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.function.setting.adapter.SettingQualityOptionAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.AudioQualityOption;
import com.lorvidor.sdk.handler.AudioQualityOptionHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants2;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class StreamingQualityFragment extends SongStateActivity implements SettingQualityOptionAdapter.QualityOptionListener {

    public static final String TAG39 = "StreamingQualityFragment";
    @BindView(R.id.layout_setting_quality_rcy)
    RecyclerView mRcy;
    /**
     * The adapter receives this list instance, so updates clear and refill it instead of replacing
     * it.
     */
    public List<AudioQualityOptionOffline> qualityOptions;
    public SettingQualityOptionAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_setting_streaming_quality;
    }

    @Override
    public void loadData() {
        qualityOptions.clear();
        qualityOptions.addAll(AudioQualityOptionOffline.getAll());
        refreshAdapter();
        // Cached options are shown before the network request, so the screen has content while the
        // fetch is pending.
        fetchAudioQualityOptions();
    }



    @Override
    public void initVariables() {
        qualityOptions = new ArrayList<>();
    }

    @Override
    public void initViews() {
        setupScreenHeader();
        GtmEvents.trackOpenScreen(getContext(), AppConstants2.AUDIO_QUALITY_SESSION_TITLE, "Pengaturan");
        adapter = new SettingQualityOptionAdapter(getContext(), qualityOptions, this);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        SpacingItemDecoration itemDecor = new SpacingItemDecoration(getContext(),
                R.dimen.size_16dp, R.dimen.size_0dp, R.dimen.size_16dp, R.dimen.size_8dp);
        mRcy.addItemDecoration(itemDecor);
        mRcy.setLayoutManager(manager);
        mRcy.setAdapter(adapter);
    }

    private void setupScreenHeader(){
        headerView.setHeaderLeftButton(R.drawable.ic_back_lm);
        headerView.setHeaderTitle(getString(R.string.music_quality));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFragmentShown() {
        AnalyticsLogger.logScreenView(getBaseActivity(), "Music Quality Screen", TAG39);
    }

    @Override
    public void onFragmentHidden() {
    }

    @Override
    public void onFragmentResumed() {
        super.onFragmentResumed();
    }

    public void fetchAudioQualityOptions() {
        // The language comes from APP_LANG and falls back to the string form of the SDK's English
        // constant.
        String lang = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG, MelOnSDK.Language.ENGLISH.toString());
        MelOnSDK.getInstance().getAudioQualityOption(lang, new AudioQualityOptionHandler(){
            @Override
            public void onAudioQualityOptionSuccessfull(ArrayList<AudioQualityOption> results) {
                super.onAudioQualityOptionSuccessfull(results);
                // If the view is gone when the callback arrives, it returns before saving or
                // touching the list.
                if (getView() == null)
                    return;
                AudioQualityOptionOffline.saveAudioQualityOptions(results);
                // The static accessor returns the same list the adapter holds.
                getQualityOptions(StreamingQualityFragment.this).clear();
                getQualityOptions(StreamingQualityFragment.this).addAll(AudioQualityOptionOffline.getAll());
                refreshAdapter();
            }
        });
    }

    /**
     * adapter is null until initViews runs. The selection is restored before notifyDataSetChanged,
     * so the redraw shows the restored selection.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.restoreSelectedOption();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSingleClick(View v) {
    }

    public void onBackButtonClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onOptionClicked(AudioQualityOptionOffline option) {
        // The premium flag is compared without case, so "y" and "Y" both count as premium.
        boolean isPremium = "Y".equalsIgnoreCase(option.getPremiumYn());
        if (isPremium && !AppUtil.isPremiumUser()) {
            SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.subscription_upgrade_to_premium_message));
            return;
        }
        // Tapping the option that is already selected returns without writing preferences or
        // logging.
        if (adapter.getSelectedId() == option.getMsqId()) {
            return;
        }
        // The same value goes into both QUALITY_DATA and QUALITY_WIFI.
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.QUALITY_DATA, option.toString());
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.QUALITY_WIFI, option.toString());
        refreshAdapter();

        AnalyticsLogger.logMusicQuality(option.getMsqName());
        AnalyticsLogger.setUserProperty("musicQuality", option.getMsqName());
    }

    @Override
    public void onOptionSelected(AudioQualityOptionOffline option) {
    }

    @Override
    public void onOptionLongClicked(AudioQualityOptionOffline option) {
    }

    /**
     * Returns the field itself as a raw List, not a copy.
     */
    public static List getQualityOptions(StreamingQualityFragment fragment) {
        return fragment.qualityOptions;
    }

}
