/*
 * Builds the "Live" music screen from server-defined sections, cached locally so the screen can
 * appear before the network answers. Loading finds the "Live" entry in a menu list stored as JSON
 * in MenuSelectorOffline, then reads that entry's section list from SectionContentOffline or the
 * server. renderSections turns each section into a view. Version numbers returned by the server
 * are compared with the cached ones to decide when to fetch again. The sectionViews list is shared
 * by rendering, the lifecycle hooks and the readiness check that stops the loading spinners. The
 * handler and autoRefreshGeneration together drive a repeating access-token refresh that runs only
 * while the fragment is resumed.
 */
package com.obdato.musik.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.LMApplication;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.MenuSelectorOffline;
import com.obdato.musik.database.SectionContentOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.model.dynamicsection.MenuSelector;
import com.obdato.musik.model.dynamicsection.MenuSelectorData;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.model.dynamicsection.SectionContentData;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.ui.section.HomeSectionAdzanReminderView;
import com.obdato.musik.ui.section.HomeSectionBannerPremiumView;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.ui.section.HomeSectionCarouselAutoView;
import com.obdato.musik.ui.section.HomeSectionGenreContentView;
import com.obdato.musik.ui.section.HomeSectionHorizontalPlaylistView;
import com.obdato.musik.ui.section.HomeSectionListVerticalView;
import com.obdato.musik.ui.section.HomeSectionTopSectionView;
import com.obdato.musik.ui.section.HomeSectionView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.ApiError;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ImageLoader3;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.ProfilePictureDownloadTask;
import unnamed.PreferenceManager;
import unnamed.Refreshable;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionHelper;
import unnamed.SectionLayoutType;

/**
 * Section views receive this fragment through setEventListener and report back through
 * onLoadFinished. User profile results arrive through onModelLoaded.
 */
public class LiveDynamicSectionFragment extends BaseFragment implements ModelResponseListener, SectionCallback {

    /**
     * Serves as the request tag in fetchUserProfile and as the screen class passed to the
     * analytics screen-view call.
     */
    public static final String TAG = "LiveDynamicSectionFragment";

    @BindView(R.id.nestedScrollView)
    LockableNestedScrollView nestedScrollView;
    @BindView(R.id.layout_dynamic_section)
    LinearLayout layoutDynamicSection;
    @BindView(R.id.view_search)
    LinearLayout mViewSearch;
    @BindView(R.id.image_view_profile)
    ImageView imageViewProfile;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until the first renderSections call. Each render replaces it with a new list in
     * display order. Every helper that walks it checks for null first.
     */
    public java.util.List<android.view.View> sectionViews;
    /**
     * Posts only the auto-refresh timer. removeCallbacksAndMessages(null) clears everything
     * pending on it.
     */
    public Handler handler = new Handler();
    /**
     * Incremented on every schedule and on every pause. A token-refresh callback only re-arms the
     * timer if its captured value still matches. For example, a schedule sets it to 1 and a pause
     * raises it to 2, so the callback holding 1 returns without posting.
     */
    private int autoRefreshGeneration;



    /**
     * Takes no arguments and sets no bundle. All data is fetched once loadData runs.
     */
    public static LiveDynamicSectionFragment newInstance() {
        LiveDynamicSectionFragment fragment = new LiveDynamicSectionFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_live_dynamic_section;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public void loadData() {
        // The profile request and the section load run independently. Neither waits for the other.
        fetchUserProfile();
        loadOfflineSections();
    }

    // Shows the cached sections when available, otherwise loads them from the server.
    private void loadOfflineSections() {
        // A null result means no menu has been stored yet, so the whole chain starts from the
        // server through fetchMenuSelectorData.
        MenuSelectorOffline menuSelectorCache = MenuSelectorOffline.getMenuSelector();
        if (menuSelectorCache != null) {
            Gson gson = new GsonBuilder().create();
            Type listMenuSelector = new TypeToken<List<MenuSelector>>() {
            }.getType();

            // The stored text is the JSON written by saveMenuSelector from
            // model.getMenuSelector(). The TypeToken is needed for Gson to rebuild the generic
            // list.
            List<MenuSelector> menuSelectorList = gson.fromJson(menuSelectorCache.menuSelector, listMenuSelector);

            // The menu is searched for the entry matched by "Live". If there is no such entry, the
            // menu is fetched again from the server.
            MenuSelector menuSelector = SectionHelper.findMenuSelectorInList(menuSelectorList, "Live");
            if (menuSelector != null) {
                int selectorId = menuSelector.getSelectorId();

                SectionContentOffline sectionCache = SectionContentOffline.getBySelectorId(selectorId);
                // When cached content exists, it is shown at once and checkMenuVersion runs in the
                // background. That check only updates the stores, so newer content appears on a
                // later load, not on the views just rendered.
                if (sectionCache != null) {

                    Gson gson2 = new GsonBuilder().create();
                    Type listSectionContent = new TypeToken<List<SectionContent>>() {
                    }.getType();

                    List<SectionContent> sectionContents = gson2.fromJson(sectionCache.sectionContent, listSectionContent);
                    renderSections(sectionContents);
                    checkMenuVersion();
                } else {
                    // Without cached content, the server response is both saved and rendered by
                    // fetchSectionContent.
                    fetchSectionContent(selectorId);
                }
            } else {
                fetchMenuSelectorData();
            }
        } else {
            fetchMenuSelectorData();
        }
    }

    /**
     * Runs in the background after a cached render. It compares the server's menu version with the
     * stored one and shows nothing to the user. A failure or a non-success response is ignored,
     * and the cache stays as it is.
     */
    private void checkMenuVersion() {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<MenuSelectorData> call = retrofitInterface.getMenuVersion(accessToken);
        call.enqueue(new Callback<MenuSelectorData>() {
            @Override
            public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                // A null context means the fragment is no longer attached, so late responses are
                // dropped before touching views or resources.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    MenuSelectorData model = response.body();
                    MenuSelectorOffline menuSelectorOffline = MenuSelectorOffline.getMenuSelector();

                    if (model != null && menuSelectorOffline != null) {
                        // With a stored version of 3 and a server version of 4, the stored menu is
                        // deleted and refreshMenuSelector saves the new one. If the versions are
                        // equal, or the stored one is higher, nothing happens.
                        if (menuSelectorOffline.version < model.getVersion()) {
                            //update version
                            MenuSelectorOffline.deleteMenuSelector();
                            refreshMenuSelector();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MenuSelectorData> call, Throwable throwable) {
            }
        });
    }

    /**
     * Used on pull-to-refresh. It requests only the content version for the selector, re-renders
     * from the cache when that cache is current, and otherwise downloads the content through
     * fetchSectionContent.
     */
    private void loadSectionContent(int selectorId) {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<SectionContentData> call = retrofitInterface.getContentVersion(accessToken, selectorId);
        call.enqueue(new Callback<SectionContentData>() {
            @Override
            public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    SectionContentData model = response.body();
                    SectionContentOffline sectionContentOffline = SectionContentOffline.getBySelectorId(selectorId);

                    // A missing body or a missing cache entry both lead to a full download, since
                    // there is nothing to compare.
                    if (model != null && sectionContentOffline != null) {
                        // A stored version of 5 against a server version of 6 removes the entry
                        // and downloads again. A stored 6 against a server 6 renders the cached
                        // JSON.
                        if (sectionContentOffline.version < model.getVersion()) {
                            //update version
                            SectionContentOffline.removeBySelectorId(selectorId);
                            fetchSectionContent(selectorId);
                        } else {
                            Gson gson = new GsonBuilder().create();
                            Type listSectionContent = new TypeToken<List<SectionContent>>() {
                            }.getType();
                            List<SectionContent> sectionContents = gson.fromJson(sectionContentOffline.sectionContent, listSectionContent);
                            // Rendering rebuilds every section view. The refresh spinner is
                            // stopped later, in onLoadFinished.
                            renderSections(sectionContents);
                        }
                    } else {
                        fetchSectionContent(selectorId);
                    }
                } else {
                    // Non-success responses hide the loading state and show the server's parsed
                    // error message in a dialog.
                    hideLoading();
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                }
            }

            @Override
            public void onFailure(Call<SectionContentData> call, Throwable throwable) {
                if (getContext() == null) {
                    return;
                }

                hideLoading();
                // An IOException is reported as the internet being unavailable. Any other
                // throwable shows its own message.
                if (throwable instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, getScreenName());
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            throwable.getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                }
            }
        });
    }

    /**
     * Downloads the full section list for a selector, stores it with the server's version under
     * that selector id, then renders it. A successful response with a null body neither saves nor
     * renders anything.
     */
    private void fetchSectionContent(int selectorId) {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<SectionContentData> call = retrofitInterface.getMenuContent(accessToken, selectorId);
        call.enqueue(new Callback<SectionContentData>() {
            @Override
            public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                if (getContext() != null) {
                    if (response.isSuccessful()) {
                        SectionContentData model = response.body();
                        if (model != null) {
                            Gson gson = new Gson();
                            String json = gson.toJson(model.getSectionContent());

                            // Saving comes before rendering so that loadOfflineSections and
                            // loadSectionContent find this entry next time. The stored version is
                            // the one they compare against.
                            SectionContentOffline.saveSectionContent(selectorId, model.getVersion(), json);
                            renderSections(model.getSectionContent());
                        }
                    } else {
                        hideLoading();
                        AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                                NetworkClients.parseError(response).getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                    }
                }
            }

            @Override
            public void onFailure(Call<SectionContentData> call, Throwable throwable) {
                if (getContext() == null) {
                    return;
                }

                hideLoading();
                if (throwable instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, getScreenName());
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            throwable.getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                }
            }
        });
    }

    /**
     * Downloads the whole menu, stores it, then downloads the content for the "Live" entry, so one
     * call rebuilds both caches.
     */
    private void fetchMenuSelectorData() {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<MenuSelectorData> call = retrofitInterface.getMenuSelector(accessToken);
        call.enqueue(new Callback<MenuSelectorData>() {
            @Override
            public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                if (getContext() == null) {
                    return;
                }
                // Runs on every response that arrives while attached, successful or not, before
                // the success check below.
                handleResponseError(response);

                if (response.isSuccessful()) {
                    MenuSelectorData model = response.body();
                    if (model != null) {
                        Gson gson = new Gson();
                        String json = gson.toJson(model.getMenuSelector());
                        // The menu is stored even when no "Live" entry is found in it.
                        MenuSelectorOffline.saveMenuSelector(model.getVersion(), json);

                        MenuSelector menuSelector = SectionHelper.findMenuSelector(model, "Live");
                        // Without a "Live" entry, the chain stops here and no content is
                        // requested.
                        if (menuSelector == null) {
                            return;
                        }
                        int selectorId = menuSelector.getSelectorId();
                        fetchSectionContent(selectorId);
                    }
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                }
            }


            @Override
            public void onFailure(Call<MenuSelectorData> call, Throwable throwable) {
                if (getContext() == null) {
                    return;
                }

                hideLoading();
                if (throwable instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, getScreenName());
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            throwable.getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                }
            }
        });


    }

    // Reloads the sections on pull-to-refresh, fetching the menu again when its version changed.
    private void fetchMenuVersion() {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<MenuSelectorData> call = retrofitInterface.getMenuVersion(accessToken);
        call.enqueue(new Callback<MenuSelectorData>() {
            @Override
            public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                if (getContext() == null) {
                    return;
                }

                // On failure nothing will be rendered, so both the loading state and the swipe
                // spinner are stopped here.
                if (!response.isSuccessful()) {
                    hideLoading();
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                    return;
                }

                MenuSelectorData model = response.body();
                MenuSelectorOffline menuSelectorOffline = MenuSelectorOffline.getMenuSelector();

                // With no body or no stored menu to compare, the whole menu is downloaded again.
                if (model == null || menuSelectorOffline == null) {
                    fetchMenuSelectorData();
                    return;
                }

                // A newer server menu replaces the stored one. fetchMenuSelectorData then
                // downloads the content as well.
                if (menuSelectorOffline.version < model.getVersion()) {
                    //update version
                    MenuSelectorOffline.deleteMenuSelector();
                    fetchMenuSelectorData();
                    return;
                }

                // At this point the stored menu is current, so it is parsed and only the content
                // version of its "Live" entry is checked next.
                Gson gson = new GsonBuilder().create();
                Type listMenuSelector = new TypeToken<List<MenuSelector>>() {
                }.getType();
                List<MenuSelector> menuSelectorList = gson.fromJson(menuSelectorOffline.menuSelector, listMenuSelector);

                MenuSelector menuSelector = SectionHelper.findMenuSelectorInList(menuSelectorList, "Live");
                // If the stored menu has no "Live" entry, no content request is made.
                if (menuSelector != null) {
                    loadSectionContent(menuSelector.getSelectorId());
                }
            }

            @Override
            public void onFailure(Call<MenuSelectorData> call, Throwable throwable) {
                if (getContext() == null) {
                    return;
                }

                hideLoading();
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if (throwable instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, getScreenName());
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            throwable.getMessage(), getString(R.string.dialog_bt_ok), null, getScreenName());
                }
            }
        });
    }

    /**
     * Guests make no request. For signed-in users, the result comes back through onModelLoaded as
     * USER_PROFILE.
     */
    private void fetchUserProfile() {
        if (UserOffline.isGuest()) return;

        getBaseActivity().requestData(TAG, false,
                ApiRequest.RequestType.USER_PROFILE,
                new Object[]{LMApplication.getInstance().getUserId()},
                new DefaultRequestParams(), LiveDynamicSectionFragment.this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType iRef, PagingList pagingList) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType iRef, BaseModel model) {
        // Only the USER_PROFILE result is acted on. Every other request type falls through without
        // effect.
        switch (iRef) {
            case USER_PROFILE:
                saveUserModel(model);
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType iRef, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType iRef, Map map) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType iRef, ApiErrorResponse error) {

    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void initView() {
        // Both the profile picture and the search bar go through onSingleClick.
        setSingleClickListeners(layoutSearch, imageViewProfile);
        applySearchBarBackground();

        swipeRefreshLayout.setColorSchemeResources(R.color.color703094);

        // Pull-to-refresh goes through the version checks rather than re-rendering directly. The
        // spinner is cleared in onLoadFinished once every section reports it has finished, or at
        // once when the version request fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchMenuVersion();
            }
        });
        // Requests the banner for the MENU_LIVE placement. The callback may arrive after the view
        // is gone, hence the context and null checks before showing it in mLinearAds.
        AdsManager.getInstance()
                .loadBannerAds(AdsPlacement.MENU_LIVE, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdsPlacement placement, ConfigIndividualAds adsConfig) {
                        if (getContext() == null) return;

                        if(mLinearAds != null) {
                            AdsManager.getInstance().showBanner(mLinearAds, adsConfig.getAdUnit(), com.google.android.gms.ads.AdSize.BANNER);
                        }
                    }
                });
    }

    /**
     * Each section calls this when it finishes loading. The spinners stop only once every
     * Refreshable section reports done. For example, with three Refreshable sections of which two
     * are finished, nothing changes yet. Views that are not Refreshable are not waited for.
     */
    @Override
    public void onLoadFinished() {
        if (areAllSectionsReady()) {
            hideLoading();
            if(swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onEmptyContent() {

    }

    /**
     * The counterpart of onPauseFragment. It restarts the token-refresh cycle, updates the premium
     * banner and the prayer-time reminder sections, and resumes the paused sections.
     */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        // The status bar colour is only changed for the dangdut theme. Otherwise it is left as it
        // is.
        if (AppUtil.isDangdutTheme()) {
            getBaseActivity().setStatusBarColor(R.color.color_day_394BAC_night_22293b);
        }

        loadProfileImage();
        Analytics.logScreenView(getBaseActivity(), "Nimbus Tunes Live", TAG);

        scheduleAutoRefresh();
        refreshBannerPremium();
        refreshAdzanReminder();

        resumeSections();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public String getScreenName() {
        return "Nimbus Tunes Live";
    }

    /**
     * Guests are sent to sign in with request code 1001, and signed-in users to their profile with
     * 1002. The search bar logs the click, then adds SearchFragment into main_container.
     */
    @Override
    public void onSingleClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.image_view_profile:
                if (UserOffline.isGuest()) {
                    startActivityForResult(new Intent(getBaseActivity(), AuthenticationActivity.class), 1001);
                } else {
                    startActivityForResult(new Intent(getContext(), ProfileActivity.class), 1002);
                }
                break;
            case R.id.layout_search:
                Analytics.logSearchBarMenuClick(getScreenName(), "Nimbus Tunes Radio Main Player");

                addFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
                break;
        }
    }

    /**
     * Does nothing for guests or when no user is stored. lastUpdateImage is passed as the key
     * argument, with ic_profile as the placeholder.
     */
    private void loadProfileImage() {
        UserOffline userOffline = UserOffline.getCurrentUser();
        if (!UserOffline.isGuest() && userOffline != null) {
            ImageLoader3.loadImageWithKeyAndPlaceholder(userOffline.profilePictPath, imageViewProfile, userOffline.lastUpdateImage, R.drawable.ic_profile);
        }
    }

    /**
     * Only User models are persisted. The completion listener is empty, so the picture on screen
     * changes the next time loadProfileImage runs on resume.
     */
    private void saveUserModel(BaseModel model) {
        if (model instanceof User) {
            UserOffline.saveUserProfile((User) model, new ProfilePictureDownloadTask.CompletionListener() {
                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        // Cancels the pending timer so no refresh fires while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
        // Invalidates any token refresh already in flight, so its success callback does not post a
        // new timer.
        autoRefreshGeneration++;
        releaseSections();
    }

    //region Helper Methods
    // Refreshes the access token, then repeats every 30 minutes.
    private void scheduleAutoRefresh() {
        // Clearing first keeps at most one timer chain alive, even when resume runs several times.
        handler.removeCallbacksAndMessages(null);
        // Each call takes a new generation number, which the callback compares against the field.
        final int generation = ++autoRefreshGeneration;
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // Skips re-arming when the fragment is detached or a newer schedule or pause has
                // happened since this call.
                if (getContext() == null || generation != autoRefreshGeneration) {
                    return;
                }
                Handler handlerAsyncTask = handler;
                handlerAsyncTask.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleAutoRefresh();
                    }
                }, 1800000L);
            }

            // A failed refresh posts nothing, so the cycle stops until the next resume calls
            // scheduleAutoRefresh again.
            @Override
            public void onFailure(Call call, Throwable t, ApiError error) {

            }
        });
    }

    /**
     * Returns false before the first render. With an empty list, it returns true.
     */
    private boolean areAllSectionsReady() {
        if (sectionViews == null) {
            return false;
        }
        for (android.view.View view : sectionViews) {
            if (view instanceof Refreshable && !((Refreshable) view).isLoadFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pauses every Refreshable section when the fragment pauses. Views of other types are skipped.
     */
    private void releaseSections() {
        if (sectionViews != null) {
            for (android.view.View view : sectionViews) {
                if (view instanceof Refreshable) {
                    ((Refreshable) view).pauseSection();
                }
            }
        }
    }

    /**
     * Resumes the same Refreshable sections that releaseSections paused.
     */
    private void resumeSections() {
        if (sectionViews != null) {
            for (android.view.View view : sectionViews) {
                if (view instanceof Refreshable) {
                    ((Refreshable) view).resumeSection();
                }
            }
        }
    }

    /**
     * Only premium banner sections are refreshed on resume. Other sections keep their current
     * content.
     */
    private void refreshBannerPremium() {
        if (sectionViews != null) {
            for (android.view.View view : sectionViews) {
                if (view instanceof HomeSectionBannerPremiumView) {
                    ((HomeSectionBannerPremiumView) view).onRefresh();
                }
            }
        }
    }

    /**
     * Reloads the schedule of reminder sections only while AdzanManager reports an active
     * schedule. The check is repeated for each matching view.
     */
    private void refreshAdzanReminder() {
        if (sectionViews != null) {
            for (android.view.View view : sectionViews) {
                if (view instanceof HomeSectionAdzanReminderView && AdzanManager.isScheduleActive()) {
                    ((HomeSectionAdzanReminderView) view).loadSchedule();
                }
            }
        }
    }

    private void renderSections(List<SectionContent> sectionContents) {
        // Responses can arrive after the views are unbound, in which case the render is skipped.
        if (layoutDynamicSection == null) {
            return;
        }
        hideLoading();
        // Old views and the old list are discarded, so repeated renders never stack duplicates.
        layoutDynamicSection.removeAllViews();
        sectionViews = new java.util.ArrayList<>();
        int index = 0;

        // Every section must have a non-null typeLayout. apiObject is read only when the layout is
        // CARD_HORIZONTAL, because && short-circuits.
        for (SectionContent sectionContent : sectionContents) {
            // Order matters. The three CARD_HORIZONTAL cases with a specific apiObject come before
            // the generic one. For example, CARD_HORIZONTAL with PLAYLIST becomes a horizontal
            // playlist view, while CARD_HORIZONTAL with any other apiObject becomes a card
            // horizontal view.
            if (sectionContent.getTypeLayout().equals(SectionLayoutType.CARD_HORIZONTAL.name()) &&
                    sectionContent.getApiObject().equals(SectionApiType.GENRE_CONTENT.name())) {
                HomeSectionGenreContentView genreContentView = new HomeSectionGenreContentView(getBaseActivity());
                genreContentView.setSectionContent(sectionContent);
                genreContentView.setEventListener(this);
                layoutDynamicSection.addView(genreContentView);

                sectionViews.add(genreContentView);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.CARD_HORIZONTAL.name()) &&
                    sectionContent.getApiObject().equals(SectionApiType.PLAYLIST_EVENT.name())) {
                HomeSectionHorizontalPlaylistView sectionHorizontalPlaylistView = new HomeSectionHorizontalPlaylistView(getBaseActivity());
                sectionHorizontalPlaylistView.setIndex(index);
                sectionHorizontalPlaylistView.setSectionContent(sectionContent);
                sectionHorizontalPlaylistView.setEventListener(this);
                layoutDynamicSection.addView(sectionHorizontalPlaylistView);

                sectionViews.add(sectionHorizontalPlaylistView);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.CARD_HORIZONTAL.name()) &&
                    sectionContent.getApiObject().equals(SectionApiType.PLAYLIST.name())) {
                HomeSectionHorizontalPlaylistView sectionHorizontalPlaylistView = new HomeSectionHorizontalPlaylistView(getBaseActivity());
                sectionHorizontalPlaylistView.setIndex(index);
                sectionHorizontalPlaylistView.setSectionContent(sectionContent);
                sectionHorizontalPlaylistView.setEventListener(this);
                layoutDynamicSection.addView(sectionHorizontalPlaylistView);

                sectionViews.add(sectionHorizontalPlaylistView);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.CARD_HORIZONTAL.name())) {
                HomeSectionCardHorizontalView sectionCardHorizontal = new HomeSectionCardHorizontalView(getBaseActivity());
                sectionCardHorizontal.setIndex(index);
                sectionCardHorizontal.setScreenName(getScreenName());
                sectionCardHorizontal.setSectionContent(sectionContent);
                sectionCardHorizontal.setEventListener(this);
                layoutDynamicSection.addView(sectionCardHorizontal);

                sectionViews.add(sectionCardHorizontal);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.LIST_VERTICAL.name())) {
                HomeSectionListVerticalView sectionListVertical = new HomeSectionListVerticalView(getBaseActivity());
                sectionListVertical.setSectionContent(sectionContent);
                sectionListVertical.setEventListener(this);
                layoutDynamicSection.addView(sectionListVertical);

                sectionViews.add(sectionListVertical);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.BANNER_PREMIUM.name())) {
                HomeSectionBannerPremiumView bannerPremiumView = new HomeSectionBannerPremiumView(getBaseActivity());
                bannerPremiumView.setSectionContent(sectionContent);
                bannerPremiumView.setEventListener(this);
                layoutDynamicSection.addView(bannerPremiumView);

                sectionViews.add(bannerPremiumView);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.CAROUSEL_AUTO.name())) {
                HomeSectionCarouselAutoView carouselAutoView = new HomeSectionCarouselAutoView(getBaseActivity());
                carouselAutoView.setSectionContent(sectionContent);
                // The carousel receives the screen's scroll view in addition to its content.
                carouselAutoView.setScrollViewContent(nestedScrollView);
                carouselAutoView.setEventListener(this);
                layoutDynamicSection.addView(carouselAutoView);

                sectionViews.add(carouselAutoView);
            }else if (sectionContent.getTypeLayout().equals(SectionLayoutType.TOP_SECTION.name())) {
                HomeSectionTopSectionView topSectionView = new HomeSectionTopSectionView(getBaseActivity());
                // Uses the child fragment manager, so fragments it hosts are tied to this
                // fragment.
                topSectionView.setFragmentManager(getChildFragmentManager());
                topSectionView.setSectionContent(sectionContent);
                topSectionView.setEventListener(this);
                layoutDynamicSection.addView(topSectionView);

                sectionViews.add(topSectionView);
            } else if (sectionContent.getTypeLayout().equals(SectionLayoutType.ADZAN_REMINDER.name())) {
                // The reminder view is not given this fragment as its event listener.
                HomeSectionAdzanReminderView adzanView = new HomeSectionAdzanReminderView(getBaseActivity());
                adzanView.setSectionContent(sectionContent);
                layoutDynamicSection.addView(adzanView);

                sectionViews.add(adzanView);
            } else {
                // Any layout type not matched above gets the generic section view.
                HomeSectionView sectionViewHomeSectionView = new HomeSectionView(getBaseActivity());
                sectionViewHomeSectionView.setSectionContent(sectionContent);
                sectionViewHomeSectionView.setEventListener(this);
                layoutDynamicSection.addView(sectionViewHomeSectionView);

                sectionViews.add(sectionViewHomeSectionView);
            }

            // Counts every section, so the index passed to a view is its position in the full
            // list, including sections that are not given an index.
            index++;
        }
    }

    /**
     * Stores downloaded content without rendering it, so the new version shows on a later load.
     * Failures and empty bodies leave the store unchanged.
     */
    private void cacheSectionContent(int selectorId) {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<SectionContentData> call = retrofitInterface.getMenuContent(accessToken, selectorId);
        call.enqueue(new Callback<SectionContentData>() {
            @Override
            public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    SectionContentData model = response.body();
                    if (model != null) {
                        Gson gson = new Gson();
                        String json = gson.toJson(model.getSectionContent());

                        SectionContentOffline.saveSectionContent(selectorId, model.getVersion(), json);
                    }
                }
            }

            @Override
            public void onFailure(Call<SectionContentData> call, Throwable throwable) {
            }
        });
    }

    /**
     * Background counterpart of fetchMenuSelectorData. It stores the new menu and then checks the
     * content version, never rendering and ignoring all errors.
     */
    private void refreshMenuSelector() {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<MenuSelectorData> call = retrofitInterface.getMenuSelector(accessToken);
        call.enqueue(new Callback<MenuSelectorData>() {
            @Override
            public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                if (getContext() != null && response.isSuccessful()) {
                    MenuSelectorData model = response.body();

                    if (model != null) {
                        Gson gson = new Gson();
                        String json = gson.toJson(model.getMenuSelector());
                        MenuSelectorOffline.saveMenuSelector(model.getVersion(), json);

                        // Only the "Live" entry's content is checked. Other menu entries are left
                        // alone.
                        MenuSelector menuSelector = SectionHelper.findMenuSelector(model, "Live");
                        if (menuSelector != null) {
                            checkSectionContentVersion(menuSelector.getSelectorId());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MenuSelectorData> call, Throwable throwable) {
            }
        });
    }

    /**
     * Re-downloads the content only when a stored entry exists and is older than the server's
     * version.
     */
    private void checkSectionContentVersion(int selectorId) {
        ApiInterface retrofitInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Call<SectionContentData> call = retrofitInterface.getContentVersion(accessToken, selectorId);
        call.enqueue(new Callback<SectionContentData>() {
            @Override
            public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    SectionContentData model = response.body();
                    SectionContentOffline sectionContentOffline = SectionContentOffline.getBySelectorId(selectorId);

                    // When nothing is stored for the selector, nothing is cached here. The content
                    // is fetched on the next load instead.
                    if (model != null && sectionContentOffline != null) {
                        // A stored version of 2 against a server version of 3 removes the entry,
                        // and cacheSectionContent stores the new one.
                        if (sectionContentOffline.version < model.getVersion()) {
                            //update version
                            SectionContentOffline.removeBySelectorId(selectorId);
                            cacheSectionContent(selectorId);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SectionContentData> call, Throwable throwable) {
            }
        });
    }

    /**
     * Only the dangdut theme swaps the search bar background. Otherwise the layout's own
     * background stays.
     */
    private void applySearchBarBackground() {
        if (AppUtil.isDangdutTheme()) {
            mViewSearch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_searchbar_dangdut));
        }
    }
    //endregion
}
