/*
 * Decides whether ads may show and displays them. canShowAds combines the user's premium, skip-ads
 * and à-la-carte state with the global config's show-ads flag, and every banner and interstitial
 * display path checks it first. The global config starts from values saved in preferences, read by
 * loadConfig in the constructor. fetchGlobalConfig replaces it on success and saves its flags
 * back. Per-page banner and audio configs come from the same API through loadBannerAds and
 * loadAudioAds and are reported by callback; only the audio path changes this object's state.
 * Interstitials for the four tracked placements show at most once per instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.ConfigGlobalAds;
import com.obdato.musik.model.ConfigIndividualAds;
import com.lorvidor.langitmusik.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdsManager {
    /**
     * Shared instance created on first use by getInstance. The constructor is public, so other
     * instances can exist, each with its own shown flags and config.
     */
    public static AdsManager instance;
    // Flag ngontrol apakah iklan audio aktif
    public boolean audioAdsActive;
    // Konfigurasi iklan global
    public ConfigGlobalAds globalAds;
    public static final String TAG = "lu2";

    /**
     * Starting value of adUnit until loadAudioAds stores the unit of a matching page.
     */
    public static final String defaultZoneId = "000000";
    /**
     * This and streamHost are fixed values passed into the default global config built by
     * loadConfig.
     */
    public static final String placementOrder = "3,2,3,1";
    public static final String streamHost = "cmod-apac.live.streamtheworld.com";

    /**
     * Once markShownFor sets these flags, nothing in this class resets them, so each tracked
     * placement's interstitial shows at most once for this instance's lifetime.
     */
    public boolean onDemandAdsShown = false;
    public boolean radioAdsShown = false;
    public boolean podcastAdsShown = false;
    public boolean homepageInterstitialShown = false;

    /**
     * Returns true only when placement is one of the four tracked ones and its flag is set. Any
     * other placement returns false, so showInterstitial never blocks it.
     */
    public final boolean hasShown(@NonNull AdsPlacement placement) {
        if (placement.equals(AdsPlacement.MUSIC_PLAYER_ONDEMAND) && onDemandAdsShown) {
            return true;
        }
        if (placement.equals(AdsPlacement.LIVE_PLAYER_RADIO) && radioAdsShown) {
            return true;
        }
        if (placement.equals(AdsPlacement.LIVE_PLAYER_PODCAST) && podcastAdsShown) {
            return true;
        }
        if (placement.equals(AdsPlacement.HOMEPAGE_INSTERSTITIAL) && homepageInterstitialShown) {
            return true;
        }

        return false;
    }

    /**
     * Sets the flag matching placement and ignores any other placement. showInterstitial calls
     * this only after its dialog has been shown.
     */
    public final void markShownFor(AdsPlacement placement) {
        if (placement.equals(AdsPlacement.MUSIC_PLAYER_ONDEMAND)) {
            onDemandAdsShown = true;
        } else if (placement.equals(AdsPlacement.LIVE_PLAYER_PODCAST)) {
            podcastAdsShown = true;
        } else if (placement.equals(AdsPlacement.LIVE_PLAYER_RADIO)) {
            radioAdsShown = true;
        } else if (placement.equals(AdsPlacement.HOMEPAGE_INSTERSTITIAL)) {
            homepageInterstitialShown = true;
        }
    }

    // Constructor
    public AdsManager() {
        // Fields without initializers start null, so this always holds and every new instance
        // reads the stored config before use.
        if (globalAds == null) {
            loadConfig();
        }
    }


    /**
     * Field initializers run before the constructor body, so this is already set even though it is
     * declared after the constructor. loadAudioAds overwrites it with the unit of the matching
     * page.
     */
    public String adUnit = defaultZoneId;

    // Getter instance (Singleton)
    public static AdsManager getInstance() {
        // Created on the first call; that construction also reads the stored config through
        // loadConfig.
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public String getAdUnit() {
        return adUnit;
    }


    public ConfigGlobalAds getGlobalAds() {
        return globalAds;
    }

    // Getter untuk status iklan audio
    public boolean isAudioAdsActive() {
        return audioAdsActive;
    }

    public boolean canShowAds() {
        boolean canShowAds = false;

        boolean isAllowedBannerAds = !UserOffline.isPremiumNotExpired();
        boolean isAllowedBannerDAF = !UserOffline.isSkipAdsAllowed();
        boolean isAllowedAlaCarte = !UserOffline.isAlacarteAllowed();

        // Any one true entitlement (premium, skip-ads or à-la-carte) hides ads even when the
        // global config enables them.
        if (isAllowedBannerAds && isAdsEnabled() && isAllowedBannerDAF && isAllowedAlaCarte) {
            canShowAds = true;
        }
        return canShowAds;
    }

    /**
     * Depends only on the global config, not on the user's entitlements, unlike canShowAds.
     * loadAudioAds uses only this narrower check.
     */
    public boolean isAdsEnabled() {
        return globalAds.isShowAdsApp();
    }

    /**
     * Starts the SDK on a background thread and only logs failures; unlike initialize it reports
     * nothing back. The second catch also logs Errors, not just Exceptions.
     */
    public static void initializeAds(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    MobileAds.initialize(context);
                } catch (Exception e) {
                    Logger.error(TAG, e.getLocalizedMessage());
                } catch (Throwable e) {
                    Logger.error(TAG, e.getLocalizedMessage());
                }
                return null;
            }
        }.execute();
    }

    /**
     * Starts the ads SDK and tells the callback when it is done; a start that throws reports false.
     */
    public void initialize(final AdsInitCallback callback) {
        try {
            // The callback gets true whenever the completion listener fires; the status passed to
            // the listener is not inspected.
            MobileAds.initialize(core.base.BaseApplication.getAppContext(), status -> {
                if (callback != null) {
                    callback.onInitialized(true);
                }
            });
        } catch (Throwable e) {
            Logger.error(TAG, e.getLocalizedMessage());
            if (callback != null) {
                callback.onInitialized(false);
            }
        }
    }

    /**
     * Fetches the audio config for the page of placement. Only the global switch is checked, so
     * users with entitlements still reach the request. On a match, the unit and active flag are
     * stored and the flag is saved under AUDIO_ADS_ACTIVE. When there is no match or the response
     * is unsuccessful, audio ads are turned off and false is saved.
     */
    public void loadAudioAds(final AdsPlacement placement, final AdLoadCallback callback) {
        if (!isAdsEnabled()) {
            if (callback != null) {
                callback.onFailure("Config ads non active");
            }
            return;
        }

        String ads_page = placement.getPageName();
        ApiInterface api = NetworkClients.createCachedService(ApiInterface.class, true);
        final PreferenceManager pref = PreferenceManager.getInstance();
        String token = "Bearer " + pref.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        api.getConfigIndividualAds(token, "ANDROID", ads_page, "audio").enqueue(new retrofit2.Callback<List<ConfigIndividualAds>>() {
            @Override
            public void onResponse(Call<List<ConfigIndividualAds>> call, Response<List<ConfigIndividualAds>> response) {
                if (response.isSuccessful()) {
                    List<ConfigIndividualAds> arr = response.body();
                    ConfigIndividualAds ads = null;
                    // Scanning continues after a match, so when pages repeat the last matching
                    // entry is the one used.
                    for (int i = 0; i < arr.size(); i++) {
                        if (arr.get(i).getPage().equalsIgnoreCase(ads_page)) {
                            ads = arr.get(i);
                        }
                    }
                    if (ads != null) {
                        Logger.info(TAG, "loadAudioAdsScreen: " + placement.getPageName());

                        adUnit = ads.getAdUnit();
                        // Stored even when false. Callers still get onLoaded with an inactive
                        // entry, unlike loadBannerAds, which treats an inactive entry as a
                        // failure.
                        audioAdsActive = ads.isActive();
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.AUDIO_ADS_ACTIVE, isAudioAdsActive());
                        if (callback != null) {
                            callback.onLoaded(placement, ads);
                        }
                    } else {
                        audioAdsActive = false;
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.AUDIO_ADS_ACTIVE, isAudioAdsActive());
                        if (callback != null) {
                            callback.onFailure("null response");
                        }
                    }
                } else {
                    audioAdsActive = false;
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.AUDIO_ADS_ACTIVE, isAudioAdsActive());
                    if (callback != null) {
                        callback.onFailure("failed response");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ConfigIndividualAds>> call, Throwable t) {
                // A transport failure leaves audioAdsActive and the saved preference as they were
                // and only passes on the message.
                if (callback != null) {
                    callback.onFailure(t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Makes the same request with the banner type, gated by the full canShowAds check. No outcome
     * changes this manager's state; callers learn the result only through the callback.
     */
    public void loadBannerAds(final AdsPlacement placement, final AdLoadCallback callback) {
        if (!canShowAds()) {
            if (callback != null) {
                callback.onFailure("Config ads non active");
            }
            return;
        }

        String ads_page = placement.getPageName();
        ApiInterface api = NetworkClients.createCachedService(ApiInterface.class, true);
        final PreferenceManager pref = PreferenceManager.getInstance();
        String token = "Bearer " + pref.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        api.getConfigIndividualAds(token, "ANDROID", ads_page, "banner").enqueue(new retrofit2.Callback<List<ConfigIndividualAds>>() {
            @Override
            public void onResponse(Call<List<ConfigIndividualAds>> call, Response<List<ConfigIndividualAds>> response) {
                if (response.isSuccessful()) {
                    List<ConfigIndividualAds> arr = response.body();
                    ConfigIndividualAds ads = null;
                    for (int i = 0; i < arr.size(); i++) {
                        if (arr.get(i).getPage().equalsIgnoreCase(ads_page)) {
                            ads = arr.get(i);
                        }
                    }
                    // An inactive match reports the same "null response" message as no match at
                    // all.
                    if (ads != null && ads.isActive()) {
                        Logger.info(TAG, "loadBannerScreen: " + placement.getPageName());

                        if (callback != null) {
                            callback.onLoaded(placement, ads);
                        }
                    } else if (callback != null) {
                        callback.onFailure("null response");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("failed response");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ConfigIndividualAds>> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * On success, replaces globalAds with the response body and saves its show-ads flag and banner
     * gap count, so the next loadConfig starts from them. The callback gets the response's success
     * flag, or false on a network failure. globalAds stays as it was in both failure cases.
     */
    public void fetchGlobalConfig(final ConfigCallback callback) {
        ApiInterface api = NetworkClients.createCachedService(ApiInterface.class, true);
        final PreferenceManager pref = PreferenceManager.getInstance();
        String token = "Bearer " + pref.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        api.getConfigGlobalAds(token).enqueue(new retrofit2.Callback<ConfigGlobalAds>() {
            @Override
            public void onResponse(Call<ConfigGlobalAds> call, Response<ConfigGlobalAds> response) {
                if (response.isSuccessful()) {
                    setGlobalAds(response.body());
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.SHOW_ADS_APP, getGlobalAds().isShowAdsApp());
                    PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SHOW_BANNER_GAP_CNT, getGlobalAds().getShowBannerGapCnt());
                }
                if (callback != null) {
                    callback.onResult(response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<ConfigGlobalAds> call, Throwable t) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Refetches the global config. Only when that fetch succeeds and ads are no longer allowed
     * does it empty each given container that has children. The clearing happens in the fetch
     * callback, after this call has already returned.
     */
    public void clearAdContainers(ViewGroup... adContainers) {
        getInstance().fetchGlobalConfig((success) ->{
            if (success && !canShowAds()) {
                if (adContainers != null && adContainers.length > 0) {
                    for (ViewGroup groups : adContainers) {
                        if (groups.getContext() != null) {
                            if (groups.getChildCount() > 0) {
                                groups.removeAllViews(); // Hapus semua child sekaligus
                            }
                        }
                    }
                }
            }
        });
    }


    public void setGlobalAds(ConfigGlobalAds globalAds) {
        this.globalAds = globalAds;
    }

    /**
     * Builds the starting global config from preferences, passing 4 and true as the defaults for
     * the banner gap count and the show-ads flag; the other constructor arguments are constants.
     * The audio flag is also read with true as its default.
     */
    public final void loadConfig() {
        int showCnt = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SHOW_BANNER_GAP_CNT, 4);
        boolean showAds = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.SHOW_ADS_APP, true);
        // Konfigurasi awal dari preferensi lokal
        this.globalAds = new ConfigGlobalAds(1, 4, "ca-app-pub-0000000000000000~0000000000", streamHost, placementOrder, showCnt, showAds);
        this.audioAdsActive = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.AUDIO_ADS_ACTIVE, true);
    }

    /**
     * Method show Interstitial Ads
     *
     * @param activity   Activity
     * @param placement  [AdsPlacement] Menampilkan halaman mana
     * @param adUnitId   ID-Zonite String
     * @param onDismiss  Mengambil callback btn close
     */
    public void showInterstitial(Activity activity, AdsPlacement placement, String adUnitId, AdDismissListener onDismiss) {
        // The entitlement check, the once-per-placement check and the argument checks run in this
        // order, and nothing is built if any of them fails.
        if (!canShowAds()) {
            return;
        }
        if (hasShown(placement)) return; // jangan tampilkan jika sudah tampil
        if (activity == null || TextUtils.isEmpty(adUnitId)) return;

        // The dialog is built now but shown only from onAdLoaded, so a load that fails never
        // appears.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_ads);

        FrameLayout skip_ads = dialog.findViewById(R.id.frame_skip_ads);
        FrameLayout ads_container = dialog.findViewById(R.id.view_ads);

        BaseAdView adView = new AdView(activity);
        // Uses a banner AdView at a fixed 320 by 480 size inside a dialog, not the SDK's
        // interstitial format.
        AdSize adSize = new AdSize(320, 480); // Ukuran interstitial
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            Logger.info(TAG, "thread ads " + Thread.currentThread().getName());
            // If loadAd or addView throws, the error is only logged and the listener below is
            // still attached.
            adView.loadAd(adRequest);
            ads_container.addView(adView);
        } catch (Exception e) {
            Logger.info(TAG, e.getLocalizedMessage());
        } catch (Throwable e) {
            Logger.error(TAG, e.getLocalizedMessage());
        }

        adView.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                super.onAdLoaded();
                // Showing is skipped when the activity is finishing. The placement then stays
                // unmarked, so a later call can try again.
                if (!activity.isFinishing()) {
                    Logger.info(TAG, "showDialog AdUnitId: " + adUnitId);
                    try {
                        dialog.show();
                        skip_ads.setVisibility(View.VISIBLE);
                        // Marked only after show succeeds; if show throws, the flag stays unset.
                        markShownFor(placement); // Tandai sudah tampil
                    } catch (Exception e) {
                        Logger.info(TAG, e.getLocalizedMessage());
                    }
                }
            }

            @Override public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (dialog != null) dialog.dismiss();
            }
        });

        // A one-element array lets the lambdas change it. It stops onDismiss from running twice
        // when the skip button calls it and the dismissal then fires the dismiss listener.
        final boolean[] wasDismissedViaButton = {false};

        skip_ads.setOnClickListener(v -> {
            wasDismissedViaButton[0] = true;
            dialog.dismiss();
            if (onDismiss != null) onDismiss.onDismissed();
        });

        // Covers any dismissal not made by the skip button, so onDismiss still runs once.
        dialog.setOnDismissListener(dialogInterface -> {
            if (!wasDismissedViaButton[0] && onDismiss != null) {
                onDismiss.onDismissed();
            }
        });
    }

    /**
     * Method show banner
     *
     * @param container Layout untuk banner
     * @param adUnitId  ID-Zonite String
     * @param adSize    Banner Size
     */
    // the screens' names for the loads and shows above

    public void showAd(Activity activity, AdsPlacement placement, String adUnitId, AdDismissListener onDismiss) {
        // Forwards unchanged, so all of showInterstitial's checks and the once-per-placement rule
        // apply.
        showInterstitial(activity, placement, adUnitId, onDismiss);
    }

    /** A placement's audio ad is fetched ahead of the screen that plays it. */
    public void preload(AdsPlacement placement, AdLoadCallback callback) {
        // Goes through loadAudioAds, so it also updates adUnit and the saved audio flag.
        loadAudioAds(placement, callback);
    }

    public void requestIndividualAds(AdsPlacement placement, AdLoadCallback callback) {
        // Goes through loadBannerAds, so its entitlement gate applies and an inactive match counts
        // as a failure.
        loadBannerAds(placement, callback);
    }

    public ConfigGlobalAds getAdsConfig() {
        return getGlobalAds();
    }

    public void loadBannerAd(LinearLayout container, String adUnitId, @NonNull AdSize adSize) {
        // This and showBannerAd only forward to showBanner.
        showBanner(container, adUnitId, adSize);
    }

    public void showBannerAd(LinearLayout container, String adUnitId, @NonNull AdSize adSize) {
        showBanner(container, adUnitId, adSize);
    }

    /** The banners in the container run again after their screen was paused. */
    public void resumeBanner(LinearLayout container) {
        if (container == null) {
            return;
        }
        // Resumes only the ad views among the children and leaves every other child alone. A null
        // container is ignored.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof BaseAdView) {
                ((BaseAdView) container.getChildAt(i)).resume();
            }
        }
    }

    /**
     * Replaces the container's content with one new banner. Ads must be allowed and the unit id
     * must be non-empty. The new view is added while its load is already running. The container is
     * made visible when the ad loads and hidden when the load fails, so a failed banner takes no
     * space.
     */
    public void showBanner(LinearLayout container, String adUnitId, @NonNull AdSize adSize) {
        if (!canShowAds()) {
            return;
        }
        if (container == null || TextUtils.isEmpty(adUnitId)) return;

        BaseAdView adView = new AdView(container.getContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // Old ad views are destroyed before every child is removed, because removing alone
            // would only detach them.
            adView.loadAd(adRequest);
            if (container.getChildCount() > 0) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof BaseAdView) {
                        ((BaseAdView) container.getChildAt(i)).destroy();
                    }
                }
                container.removeAllViews(); // Hapus semua child sekaligus
            }
            container.addView(adView);
        } catch (Exception e) {
            Logger.error(TAG, e.getLocalizedMessage());
        } catch (Throwable e) {
            Logger.error(TAG, e.getLocalizedMessage());
        }

        adView.setAdListener(new AdListener() {
            @Override public void onAdClosed(){
                super.onAdClosed();
            }

            @Override public void onAdLoaded() {
                super.onAdLoaded();
                Logger.info(TAG, "showBanner AdUnitId: " + adUnitId);
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called once when an interstitial dialog closes, whether by the skip button or any other way.
     */
    public interface AdDismissListener {
        void onDismissed();
    }
}
