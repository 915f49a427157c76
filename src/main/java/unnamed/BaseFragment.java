package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.broadcast.LMSongStateBroadcast;
import com.obdato.musik.view.LMToolbar;

import java.util.HashMap;
import java.util.Map;

import core.base.BaseActivity;
import core.base.BaseApplication;
import core.base.BaseMultipleFragmentActivity;

/**
 * The base of the app's content screens. It inflates the screen's layout, finds the toolbar
 * (R.id.toolbar, told of its buttons through the ToolbarActionListener methods), and runs the
 * screen's hooks in order: the view hooks in one chain once the views are bound (onViewsBound),
 * and the lifecycle hooks when the screen starts, resumes, pauses, stops and goes. The screens
 * name their hooks in several ways; each name below is run at its step, and all do nothing unless
 * a screen overrides them.
 */
public abstract class BaseFragment extends BaseMultiFragment implements LMToolbar.ToolbarActionListener {

    /** The height of the player bar at the bottom of the screens. */
    private static final int PLAYER_BAR_HEIGHT_DP = 56;

    /** Screens registered for player and request events, by tag. */
    private static final Map<String, Object> LISTENERS = new HashMap<>();
    /** The player's broadcasts that each registered player listener hears, by its tag. */
    private static final Map<String, LMSongStateBroadcast> PLAYER_RECEIVERS = new HashMap<>();

    /**
     * The view of the screen's layout after which a screen adds its own header (MyMusic's tabs):
     * R.id.content_container, else the toolbar, else none; and the container it was created for.
     */
    public View contentView;
    public ViewGroup rootContainer;
    /** The screen's toolbar (R.id.toolbar) under the three names that screens use. */
    public LMToolbar toolbar;
    public LMToolbar headerView;
    public LMToolbar header;
    /** The title of the no-connection message, when a screen sets one. */
    private String noConnectionTitle;

    // ----- layout -----

    /** The first layout a screen names under any of the layout hooks. */
    @Override
    public int getLayoutResId() {
        int[] candidates = {getLayoutId(), getLayoutRes(), getContentLayoutResId(), getContentLayout(), getContentLayoutId()};
        for (int candidate : candidates) {
            if (candidate != 0) {
                return candidate;
            }
        }
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutRes() {
        return 0;
    }

    public int getContentLayoutResId() {
        return 0;
    }

    public int getContentLayout() {
        return 0;
    }

    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootContainer = container;
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View content = root == null ? null : root.findViewById(R.id.content_container);
        contentView = content != null ? content : root == null ? null : root.findViewById(R.id.toolbar);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        View bar = view == null ? null : view.findViewById(R.id.toolbar);
        if (bar instanceof LMToolbar) {
            toolbar = (LMToolbar) bar;
            toolbar.setListener(this);
            headerView = toolbar;
            header = toolbar;
        }
        super.onViewCreated(view, savedInstanceState);
        onScreenViewsReady();
    }

    // ----- set-up and data hooks -----

    /**
     * The one chain of a screen's view hooks, once its views are bound: its arguments and data
     * holders (initData and the like), the set-up hooks that prepare what initViews uses (adapters,
     * helpers, listeners), initViews, the hooks that fill and dress the views (bindData, applyTheme,
     * ...), then the first load (loadData and the like). Each runs once, whichever a screen overrides.
     */
    @Override
    public void onViewsBound() {
        readArguments();
        initArguments();
        loadPreferences();
        loadLanguage();
        initData();
        onInitDialogs();
        onSetup();
        onInit();
        onCreateState();
        initToolbar();
        setupActionBar();
        initView();
        onSetupView(); // the state that setupViews hands to the views (the older album's adapters)
        setupViews();
        setupView();
        setupFragmentView();
        init();
        initFragment();
        bindViews();
        onBindViews();
        onPrepareView();
        initAdapter();
        setupList();
        setupAdapter();
        initListeners();
        registerListeners();
        setClickListeners();
        setupFragmentClickListeners();
        initHelpers();
        initObservers();
        setupObservers();
        onViewReady();
        onViewsReady();
        onFragmentReady();
        setupListeners();
        initListener();
        initComponents();
        setupToolbar();
        initViews();
        onViewCreated();
        bindData();
        applyTheme();
        applyLocale();
        restoreState();
        loadData();
        fetchContent();
        onLoadData();
        onInitialLoad();
        loadFragmentData();
        try { // a screen whose retry is its load (the older artist page, a province's charts, the account's packages)
            if (getClass().getMethod("onRetry").getDeclaringClass() != BaseFragment.class) onRetry();
        } catch (NoSuchMethodException ignored) { // each screen has onRetry
        }
    }

    @Override
    public void initViews() {
    }

    public void readArguments() {
    }

    /** Reads the settings a screen keeps, before its data loads. */
    public void loadPreferences() {
    }

    /** A screen's own back arrow: its click reaches the screen's onSingleClick. */
    public void setBackButton(View backButton) {
        registerSingleClick(backButton);
    }

    public void initArguments() {
    }

    public void initToolbar() {
    }

    public void setupActionBar() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void setupView() {
    }

    public void onSetup() {
    }

    public void onInit() {
    }

    public void init() {
    }

    public void initFragment() {
    }

    public void bindViews() {
    }

    public void onBindViews() {
    }

    public void onPrepareView() {
    }

    public void onSetupView() {
    }

    public void initAdapter() {
    }

    public void setupList() {
    }

    public void setupAdapter() {
    }

    public void initListeners() {
    }

    public void registerListeners() {
    }

    public void setClickListeners() {
    }

    public void initHelpers() {
    }

    public void initObservers() {
    }

    public void onInitDialogs() {
    }

    public void onCreateState() {
    }

    public void onViewReady() {
    }

    public void onFragmentReady() {
    }

    public void initData() {
    }

    public void fetchContent() {
    }

    public void loadContent() {
    }

    public void onLoadData() {
    }

    /** The screen's first load: its loadContent, unless the screen loads otherwise. */
    public void onInitialLoad() {
        loadContent();
    }

    /** A premium screen's hook for its idle state; all of them leave it empty. */
    public void onIdle() {
    }

    /** A screen that tints the status bar sets its colour here, each time it shows. */
    public void applyStatusBarColor() {
    }

    // ----- lifecycle hooks -----

    @Override
    public void onStart() {
        super.onStart();
        onScreenStart();
        onFragmentStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarColor();
        onResumeFragment();
        onResumeView();
        onResumeRefresh();
        onFragmentResume();
        onFragmentResumed();
        onResumeScreen();
        onScreenResumed();
        onResumeContent();
        trackScreen();
        trackScreenView();
        trackFragmentScreen();
        onTrackScreen();
        onResumeCheck();
        onResumeCallback();
        onResumeHook();
        onBaseResume();
        onFragmentVisible();
        onViewShown();
        onViewResumed();
        restoreViewState();
        restoreFocus();
        updatePlayerPanel();
        adjustPlaybackView();
        updateHostActivity();
    }

    @Override
    public void onPause() {
        onViewPaused();
        onPauseContent();
        onPauseFragment();
        onPauseView();
        onFragmentPause();
        onFragmentPaused();
        onBasePause();
        onPause2();
        onPause3();
        onPauseHook();
        onPauseCallback();
        onPauseScreen();
        onPauseCheck();
        super.onPause();
    }

    @Override
    public void onStop() {
        onScreenStop();
        onFragmentStop();
        onBaseStop();
        onStopped();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        onScreenDestroyView();
        onDetachView();
        releaseResources();
        releaseResource();
        releaseFragment();
        onReleaseResources();
        onFragmentDestroyView();
        releaseData();
        clearData();
        super.onDestroyView();
        contentView = null;
        rootContainer = null;
        toolbar = null;
        headerView = null;
        header = null;
    }

    @Override
    public void onDetach() {
        onScreenDetach();
        onDetach2();
        onDetachHook();
        super.onDetach();
    }

    public void onScreenStart() {
    }

    public void onScreenStop() {
    }

    public void onScreenDestroyView() {
    }

    public void onScreenDetach() {
    }

    /** Run at every resume, for screens that refresh their state then. */
    public void onResumeRefresh() {
    }

    public void onResumeFragment() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentResumed() {
    }

    public void onResumeScreen() {
    }

    public void onScreenResumed() {
    }

    public void onResumeContent() {
    }

    public void onPauseFragment() {
    }

    public void onPauseView() {
    }

    public void onDetachView() {
    }

    public void onDetach2() {
    }

    public void releaseResources() {
    }

    public void releaseResource() {
    }

    /** Analytics of the screen view, sent on every resume by the screens that override it. */
    public void trackScreen() {
    }

    public void trackScreenView() {
    }

    // ----- titles -----

    public String getTitle() {
        return "";
    }

    public String getHeaderTitle() {
        return getTitle();
    }

    public String getToolbarTitle() {
        return getHeaderTitle();
    }

    public String getScreenTitle() {
        return getToolbarTitle();
    }

    public String getDefaultTitle() {
        return getScreenTitle();
    }

    public String getScreenName() {
        return getScreenTitle();
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setHeaderTitle(title);
        }
    }

    // ----- animations -----

    public int getEnterAnimation() {
        return getEnterAnim();
    }

    public int getExitAnimation() {
        return getExitAnim();
    }

    public int getPopEnterAnimation() {
        return getPopEnterAnim();
    }

    public int getPopExitAnimation() {
        return getPopExitAnim();
    }

    // ----- toolbar and back -----

    /** The toolbar's left (back) button: the screen's back hooks, then back. */
    @Override
    public void onLeftButtonClick() {
        onHeaderBackClicked();
    }

    @Override
    public void onRightButtonClick() {
        onHeaderRightClick();
    }

    @Override
    public void onRightButton2Click() {
    }

    public void onHeaderBackClicked() {
        onHeaderBackClick();
    }

    public void onHeaderBackClick() {
        onBackClicked();
    }

    public void onBackClicked() {
        onBackClick();
    }

    public void onBackClick() {
        onHeaderLeftClick();
    }

    public void onHeaderLeftClick() {
        onBackRequested();
    }

    public void onBackRequested() {
        navigateBack();
    }

    /** Leaves the screen as the device's back button does. */
    public void navigateBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void onHeaderRightClick() {
    }

    /** A tap on the header's title. */
    public void onHeaderTitleClick() {
    }

    // ----- the host and contexts -----

    public BaseMultipleFragmentActivity getBaseActivity() {
        return getHostActivity();
    }

    public BaseActivity getParentActivity() {
        return getHostActivity();
    }

    public BaseMultipleFragmentActivity getOwnerActivity() {
        return getHostActivity();
    }

    public Context getFragmentContext() {
        return getContext();
    }

    public Context getCurrentContext() {
        return getContext();
    }

    public Context getSafeContext() {
        return getContext();
    }

    /** The host activity, which the screens use both as their context and to send requests. */
    public BaseMultipleFragmentActivity getActivityContext() {
        return getHostActivity();
    }

    /** The container this screen shows in. */
    public int getContainerId() {
        View view = getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            return ((ViewGroup) view.getParent()).getId();
        }
        return R.id.main_container;
    }

    public BaseMultiFragment getCurrentFragment() {
        return getHostActivity().getCurrentFragment(getContainerId());
    }

    @Nullable
    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    // ----- strings -----

    /** The string, or "" when the screen is no longer attached. */
    public String getLocalizedString(int id) {
        return isAdded() ? getString(id) : "";
    }

    public String getStringRes(int id) {
        return getLocalizedString(id);
    }

    public String getSafeString(int id) {
        return getLocalizedString(id);
    }

    public String getStringById(int id) {
        return getLocalizedString(id);
    }

    public String getStringSafe(int id) {
        return getLocalizedString(id);
    }

    public String resolveString(int id) {
        return getLocalizedString(id);
    }

    public String formatString(int id, Object... args) {
        return isAdded() ? getString(id, args) : "";
    }

    // ----- requests -----

    public void requestData(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                            com.lorvidor.sdk.data.RequestParams requestParams, ModelResponseListener listener) {
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void sendApiRequest(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                               com.lorvidor.sdk.data.RequestParams requestParams, ModelResponseListener listener) {
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void request(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                        com.lorvidor.sdk.data.RequestParams requestParams, ModelResponseListener listener) {
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    // ----- other screens -----

    /** Shows another screen on top of this one in the container. */
    public void addFragment(int containerId, BaseMultiFragment fragment, String tag) {
        getHostActivity().showFragment(containerId, fragment, tag);
    }

    public void openFragment(int containerId, BaseMultiFragment fragment, String tag) {
        addFragment(containerId, fragment, tag);
    }

    public void prepareFragment(int containerId, BaseMultiFragment fragment, String tag) {
        addFragment(containerId, fragment, tag);
    }

    public void navigateToFragment(int containerId, BaseMultiFragment fragment, String tag) {
        addFragment(containerId, fragment, tag);
    }

    // ----- clicks -----

    /** The views take the screen's debounced click listener (onSingleClick) and press feedback. */
    public void setClickListeners(View... views) {
        attachClickListeners(views);
    }

    public void setClickListener(View... views) {
        attachClickListeners(views);
    }

    public void setOnClickListeners(View... views) {
        attachClickListeners(views);
    }

    public void setSingleClickListener(View... views) {
        attachClickListeners(views);
    }

    public void setSingleClickListeners(View... views) {
        attachClickListeners(views);
    }

    public void setOnSingleClickListener(View... views) {
        attachClickListeners(views);
    }

    public void setOnSingleClickListeners(View... views) {
        attachClickListeners(views);
    }

    public void setOnSingleClickViews(View... views) {
        attachClickListeners(views);
    }

    public void setSingleClickViews(View... views) {
        attachClickListeners(views);
    }

    public void registerSingleClick(View... views) {
        attachClickListeners(views);
    }

    public void bindPlayButton(View view) {
        attachClickListeners(view);
    }

    public void addRipple(View view) {
        attachClickListeners(view);
    }

    // ----- loading and messages -----

    /**
     * Logs a failed answer to the screen's own retrofit call with its HTTP code and status text;
     * a successful one passes silently. The error body is left unread for the screen's dialog.
     */
    public void handleResponseError(retrofit2.Response<?> response) {
        if (response != null && !response.isSuccessful()) {
            Logger.error(getClass().getSimpleName(), "HTTP " + response.code() + " " + response.message());
        }
    }

    public void showLoading() {
        showProgressDialog(getContext(), getProgressLayoutId(), null);
    }

    public void showLoading(Context context, int layoutId, String title) {
        showProgressDialog(context, layoutId, title);
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    private void showNoInternet() {
        if (isAdded()) {
            String title = noConnectionTitle != null ? noConnectionTitle : getString(R.string.error_internet_unavailable_title);
            showMessage(title, getString(R.string.error_internet_unavailable_message));
        }
    }

    public void showNoConnectionDialog() {
        showNoInternet();
    }

    public void showNoInternetDialog() {
        showNoInternet();
    }

    public void showOfflineMessage() {
        showNoInternet();
    }

    public void showOfflineModeDialog() {
        showNoInternet();
    }

    public void showNoNetworkMessage() {
        showNoInternet();
    }

    public void showNetworkError() {
        showNoInternet();
    }

    public void showNoNetworkError() {
        showNoInternet();
    }

    public void showNoConnection() {
        showNoInternet();
    }

    public void showNoConnectionView() {
        showNoInternet();
    }

    public void showOfflineView(String title) {
        showNoInternet();
    }

    public void showOfflineState(String title) {
        showNoInternet();
    }

    /** The message shown when the screen's content can't be loaded; screens may give their own. */
    public String getErrorMessage() {
        return getString(R.string.error_content_message);
    }

    public void showErrorMessage(String message) {
        if (isAdded()) {
            showMessage(getString(R.string.dialog_title_error), message);
        }
    }

    public void showErrorMessage(String message, CustomDialog.ButtonClickListener listener) {
        getHostActivity().showErrorDialog(message, listener);
    }

    public void showErrorDialog(String title, String message) {
        showMessage(title, message);
    }

    // ----- event registration -----

    /**
     * Registers the screen for player and request events under its tag; the last one wins. A player listener hears
     * the player's broadcasts (the playing song, the queue, the songs' and downloads' states) while registered.
     */
    public void registerPlayerListener(String tag, Object listener) {
        unregisterPlayerListener(tag);
        synchronized (LISTENERS) {
            LISTENERS.put(tag, listener);
            if (listener instanceof PlayerEventListener) {
                LMSongStateBroadcast receiver = new LMSongStateBroadcast((PlayerEventListener) listener);
                IntentFilter filter = new IntentFilter("com.obdato.musik.playing.song");
                filter.addAction("com.obdato.musik.queued.song.list");
                filter.addAction("com.obdato.musik.action.song.state");
                filter.addAction("com.obdato.musik.action.download.list");
                ContextCompat.registerReceiver(BaseApplication.getAppContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                PLAYER_RECEIVERS.put(tag, receiver);
            }
        }
    }

    public void registerListener(String tag, Object listener) {
        registerPlayerListener(tag, listener);
    }

    public void registerCallback(String tag, Object listener) {
        registerPlayerListener(tag, listener);
    }

    public void addListener(String tag, Object listener) {
        registerPlayerListener(tag, listener);
    }

    public void addRequestListener(String tag, Object listener) {
        registerPlayerListener(tag, listener);
    }

    public void unregisterPlayerListener(String tag) {
        synchronized (LISTENERS) {
            LISTENERS.remove(tag);
            LMSongStateBroadcast receiver = PLAYER_RECEIVERS.remove(tag);
            if (receiver != null) {
                BaseApplication.getAppContext().unregisterReceiver(receiver);
            }
        }
    }

    public void unregisterListener(String tag) {
        unregisterPlayerListener(tag);
    }

    public void unregisterCallback(String tag) {
        unregisterPlayerListener(tag);
    }

    public void removeRequestListener(String tag) {
        unregisterPlayerListener(tag);
    }

    /** The screens registered for events of the given kind (player, request or callback). */
    public static <T> java.util.List<T> getRegisteredListeners(Class<T> kind) {
        java.util.List<T> found = new java.util.ArrayList<>();
        synchronized (LISTENERS) {
            for (Object listener : LISTENERS.values()) {
                if (kind.isInstance(listener)) {
                    found.add(kind.cast(listener));
                }
            }
        }
        return found;
    }

    // ----- lists -----

    /** The list scrolls under the player bar: its last item stays reachable above it. */
    public void updateListPadding(RecyclerView list) {
        list.setClipToPadding(false);
        list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
                (int) (PLAYER_BAR_HEIGHT_DP * getResources().getDisplayMetrics().density));
    }

    public void setupPaging(RecyclerView list) {
        setRecyclerView(list);
    }

    /** A result for the screen that opened this one, through the host's activity result. */
    public void deliverResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getResultRequestCode() {
        return getTargetRequestCode();
    }

    // ----- more hooks that screens call on themselves -----

    /** Coin purchases by SMS: the screens that send one register their receivers here. */
    public void registerSmsReceiver() {
    }

    /**
     * Shows again what the screen holds, once its data has answered (MyMusic calls it when its counts are in: a reload
     * here would ask for them again, without end); screens that keep more override it.
     */
    public void refreshContent() {
        if (getView() != null) {
            getView().invalidate();
        }
    }

    public void refreshView() {
        reload();
    }

    public void reloadContent() {
        reload();
    }

    public void onConnectionRestored() {
        reload();
    }

    /** Asked on resume by the screens that reload then; nothing needs it by default. */
    public boolean needsReload() {
        return false;
    }

    /** Data arrived: the loading dialog goes. */
    public void notifyDataLoaded() {
        hideProgressDialog();
    }

    public void onListLoaded() {
        hideProgressDialog();
    }

    public void onContentLoaded() {
        hideProgressDialog();
    }

    public void beforeLoadData() {
    }

    public void initLoad() {
    }

    public void requestAction(String screenName) {
    }

    public void resetList() {
    }

    public void setupHeader() {
    }

    public void initCommonViews() {
    }

    public void refreshProfileHeader() {
    }

    public void refreshLayout() {
    }

    public void showContent() {
    }

    /** Nothing to show: a short notice. */
    public void showEmptyState(String title) {
        if (isAdded()) {
            android.widget.Toast.makeText(getContext(), R.string.content_error, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void showEmptyView(String title) {
        showEmptyState(title);
    }

    public void setNoConnectionTitle(String title) {
        noConnectionTitle = title;
    }

    public void setObservedGroupList(View... views) {
        attachClickListeners(views);
    }

    /** The tag of the screen that opened this one for a result, or null. */
    @Nullable
    public String getParentTag() {
        return getTargetFragment() == null ? null : getTargetFragment().getTag();
    }

    // ----- screen hooks: creation, showing, hiding, back, refresh -----

    /** Runs the creation hooks (in onCreate). */
    @Override
    public void initialize() {
        onCreate();
        onInitialize();
        onBaseCreate();
        initValues();
        initVariables();
        initReceiver();
        loadSettings();
        initializeData();
    }

    @Override
    public void onDestroy() {
        onFragmentDestroy();
        onScreenDestroy();
        super.onDestroy();
    }

    public void onCreate() {
    }

    // The account and sign-in screens' names for the same steps: state and arguments read at
    // creation, views set up once bound (after initViews and loadData), the screen shown again
    // on resume, and left on pause.

    public void initValues() {
    }

    public void initVariables() {
    }

    public void initReceiver() {
    }

    public void loadSettings() {
    }

    public void initializeData() {
    }

    /** Runs once the views are bound and the screen's initViews and loadData have run. */
    public void onScreenViewsReady() {
        initializeUserInterface();
        setListeners();
        onPrepared();
        refreshViews();
        onLayoutReady();
    }

    public void initializeUserInterface() {
    }

    public void setListeners() {
    }

    public void onPrepared() {
    }

    public void refreshViews() {
    }

    public void onLayoutReady() {
    }

    public void onViewResumed() {
    }

    public void restoreViewState() {
    }

    public void restoreFocus() {
    }

    public void updatePlayerPanel() {
    }

    public void adjustPlaybackView() {
    }

    public void updateHostActivity() {
    }

    public void onViewPaused() {
    }

    public void onPauseContent() {
    }

    public void onInitialize() {
    }

    /** The screens' no-argument onViewCreated hook: it sets up their views, with initViews. */
    public void onViewCreated() {
    }

    /** The screen came to the front of its container. */
    @Override
    public void onShown() {
        onShow();
        onScreenShown();
        onPageShown();
        onFragmentShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
            onPageHidden();
            onFragmentHidden();
            onScreenHidden();
            onHidden();

        } else {
            onShown();
        }
    }

    public void onShow() {
    }

    public void onScreenShown() {
    }

    public void onPageShown() {
    }

    public void onFragmentShown() {
    }

    public void onHide() {
    }

    public void onPageHidden() {
    }

    public void onFragmentHidden() {
    }

    /** Pull-to-refresh and retry buttons. */
    public void onRefresh() {
        refreshFragment();
        onRefreshRequested();
        onReload();
    }

    public void onRefreshRequested() {
    }

    public void onReload() {
        onReloadRequested();
        onRetry();
        onDataRefresh();
    }

    public void onDataRefresh() {
    }

    public void onRetry() {
        onFragmentRetry();
        onRetryRequested();
        onRetryClicked();
    }

    public void onRetryRequested() {
    }

    public void onRetryClicked() {
        onRetryClick();
    }

    public void onRetryClick() {
        reload();
    }

    /** The device's back button while this screen shows, for the screens that take it. */
    public void onBackPressed() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        navigateBack();
    }

    public String getPageTitle() {
        return getTitle();
    }

    public String getSubtitle() {
        return "";
    }

    public String getHeaderSubtitle() {
        return getSubtitle();
    }

    public String getHeaderText() {
        return getHeaderTitle();
    }

    public String getNoConnectionTitle() {
        return noConnectionTitle;
    }

    public boolean isNoConnection() {
        return false;
    }

    public BaseMultiFragment getFragment() {
        return this;
    }

    /** Whether the app is offline now, for the host's offline switch. */
    public boolean getOfflineState() {
        return !DeviceUtils.hasNetworkConnection();
    }

    /** The host switched to or from offline mode; the screens that show it override this. */
    public void updateOfflineState(boolean offline) {
    }

    /** Shows the screen's title again in its toolbar. */
    public void refreshHeader() {
        setTitle(getToolbarTitle());
    }

    /** Back to the screen that opened this one, handing it the result. */
    public void navigateBack(String parentTag, int resultCode, @Nullable Intent data) {
        deliverResult(getResultRequestCode(), resultCode, data);
        navigateBack();
    }

    /** The given views take the screen's click listener. */
    public void setupViews(View... views) {
        attachClickListeners(views);
    }

    /** A loading dialog with the message, while the screen waits for the server. */
    public void showDialog(Context context, String title, String message) {
        showProgressDialog(context, getProgressLayoutId(), message);
    }

    // ----- further names that screens use for the helpers above -----

    public String getStringFormatted(int id, Object... args) {
        return formatString(id, args);
    }

    public String getFormattedStringResource(int id, Object... args) {
        return formatString(id, args);
    }

    public String getResourceString(int id) {
        return getLocalizedString(id);
    }

    public String getStringSafely(int id) {
        return getLocalizedString(id);
    }

    public void callApi(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                        com.lorvidor.sdk.data.RequestParams requestParams, ModelResponseListener listener) {
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void executeApiRequest(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                                  com.lorvidor.sdk.data.RequestParams requestParams, ModelResponseListener listener) {
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void showFragment(int containerId, BaseMultiFragment fragment, String tag) {
        addFragment(containerId, fragment, tag);
    }

    public void registerClickListeners(View... views) {
        attachClickListeners(views);
    }

    public void registerClickListener(View... views) {
        attachClickListeners(views);
    }

    public void registerClickView(View... views) {
        attachClickListeners(views);
    }

    public void registerClick(View... views) {
        attachClickListeners(views);
    }

    public void registerFragmentSingleClick(View... views) {
        attachClickListeners(views);
    }

    public void addSingleClickListener(View... views) {
        attachClickListeners(views);
    }

    public void setClick(View... views) {
        attachClickListeners(views);
    }

    public void setOnClickViews(View... views) {
        attachClickListeners(views);
    }

    public void setupButton(View... views) {
        attachClickListeners(views);
    }

    public void setTouchNView(View... views) {
        attachClickListeners(views);
    }

    /** The views take the click listener; touching them also hides the keyboard. */
    public void setHideKeyboardOnTouch(View... views) {
        attachClickListeners(views);
    }

    public Context getAttachedContext() {
        return getContext();
    }

    public Context getDialogContext() {
        return getContext();
    }

    public Context getListContext() {
        return getContext();
    }

    public BaseMultipleFragmentActivity getAttachedActivity() {
        return getHostActivity();
    }

    public BaseMultipleFragmentActivity getLMActivity() {
        return getHostActivity();
    }

    public void showProgress() {
        showLoading();
    }

    public void showNoNetworkDialog() {
        showNoInternet();
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the given buttons, which take the screen's debounced click listener (onSingleClick). */
    public void showButtons(View... views) {
        for (View view : views) {
            showView(view);
        }
        attachClickListeners(views);
    }

    // ----- the screens' other names for the set-up, lifecycle and state hooks -----

    public void setupListeners() {
    }

    public void initListener() {
    }

    public void initComponents() {
    }

    public void setupToolbar() {
    }

    public void bindData() {
    }

    public void applyTheme() {
    }

    public void applyLocale() {
    }

    public void restoreState() {
    }

    public void onFragmentStart() {
    }

    public void onResumeHook() {
    }

    public void onBaseResume() {
    }

    public void onFragmentVisible() {
    }

    public void onViewShown() {
    }

    public void onFragmentPause() {
    }

    public void onFragmentPaused() {
    }

    public void onBasePause() {
    }

    public void onPause2() {
    }

    public void onPause3() {
    }

    public void onTrackScreen() {
    }

    public void onResumeCheck() {
    }

    public void onResumeCallback() {
    }

    public void onPauseCallback() {
    }

    public void onPauseScreen() {
    }

    public void onPauseCheck() {
    }

    public void onReleaseResources() {
    }

    public void onViewsReady() {
    }

    public void setupObservers() {
    }

    public void onReloadRequested() {
    }

    public void onPauseHook() {
    }

    public void onDetachHook() {
    }

    public void onStopped() {
    }

    public void setupFragmentView() {
    }

    public void setupFragmentClickListeners() {
    }

    public void loadFragmentData() {
    }

    public void trackFragmentScreen() {
    }

    public void releaseFragment() {
    }

    public void refreshFragment() {
    }

    public void onFragmentRetry() {
    }

    public void onFragmentStop() {
    }

    public void onBaseStop() {
    }

    public void onFragmentDestroyView() {
    }

    public void releaseData() {
    }

    public void clearData() {
    }

    /** Not run at any step: GamificationFragment's onRelease is its game board's press callback. */
    public void onRelease() {
    }

    public void onFragmentDestroy() {
    }

    public void onScreenDestroy() {
    }

    public void onBaseCreate() {
    }

    public void onScreenHidden() {
    }

    public void onHidden() {
    }

    public void onDataCleared() {
    }

    public void onReset() {
    }

    public void onCancel() {
    }

    public void onBack() {
    }

    public void onLoadFinished() {
    }

    public void onLoadCancelled() {
    }

    public void updateView() {
    }

    public void onStateRefresh() {
    }

    public void onRequestStart() {
    }

    public void onRequestStarted() {
    }

    public void onRefreshData() {
    }

    public void loadLanguage() {
    }
}
