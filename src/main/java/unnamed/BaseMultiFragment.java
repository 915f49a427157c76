/*
 * Base for screens hosted in a BaseMultipleFragmentActivity. It inflates the layout a subclass
 * names, binds views with ButterKnife, then runs initViews and loadData. From then on it hands
 * dialogs, toasts, strings, requests, downloads and fragment navigation to the host that
 * getHostActivity finds. Subclasses register a RecyclerView, list, scroll view or observed group
 * through the final setters, and the four listener fields forward their scroll events only when
 * the host is an LMHomeActivity. onResume reattaches those listeners and calls onShown when this
 * fragment is its container's current one; onPause detaches them and reloads that current
 * fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import androidx.annotation.AnimRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.function.LMHomeActivity;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseApplication;
import core.base.BaseMultipleFragmentActivity;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseMultiFragment extends Fragment implements ContentFragment, DebouncedClickListener.OnSingleClickListener {

    public RecyclerView recyclerView;
    public AbsListView listView;
    public NestedScrollView nestedScrollView;
    public static final boolean DEBUG = false;
    /**
     * Created lazily by getDebouncedClickListener; the same instance is set on every view passed
     * to attachClickListeners.
     */
    public DebouncedClickListener bridge = null;
    /**
     * Set in onAttach when the context is a BaseMultipleFragmentActivity and cleared in onDetach;
     * getHostActivity uses it only when neither getActivity nor the top activity is one.
     */
    public BaseMultipleFragmentActivity activity;
    /**
     * Set in onViewCreated and unbound in onDestroyView; stays null if onViewCreated got a null
     * view.
     */
    public Unbinder unbinder;

    /**
     * The four animation ids start at -1 and change only through their setters or
     * setEnterAnimation and setExitAnimation; this class only stores and returns them.
     */
    @AnimRes
    public int enterAnim = -1;

    @AnimRes
    public int exitAnim = -1;

    @AnimRes
    public int popEnterAnim = -1;

    @AnimRes
    public int popExitAnim = -1;
    /**
     * Set through setObservedGroup, which moves scrollChangedListener onto this group's
     * ViewTreeObserver.
     */
    public ViewGroup observedGroup;

    /**
     * Fires for a scroll anywhere in the observed group's view tree; the host is given the
     * observed group itself, not the view that scrolled.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            Activity act = getActivity();
            if (act instanceof LMHomeActivity) {
                ((LMHomeActivity) act).onViewGroupScrolled(getObservedGroup(BaseMultiFragment.this));
            }
        }
    };

    /**
     * Only scroll state changes (idle, dragging, settling) reach the host; per-pixel onScrolled
     * calls are dropped.
     */
    public RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Activity act = getActivity();
            if (act instanceof LMHomeActivity) {
                ((LMHomeActivity) act).onRecyclerScrolled(recyclerView, newState);
            }
        }
    };

    /**
     * The listener that setListView installs and detachListViewListener clears; like the others,
     * it passes the scroll on to an LMHomeActivity host.
     */
    public AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            Activity act = getActivity();
            if (act instanceof LMHomeActivity) {
                ((LMHomeActivity) act).onListScrolled(absListView, scrollState);
            }
        }

        // Position updates are ignored, so the host hears only state changes from the list.
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Both new and old offsets are passed on, so for example scrollY 300 after oldScrollY 200
     * tells the host the view moved 100 px down.
     */
    public NestedScrollView.OnScrollChangeListener nestedScrollListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Activity act = getActivity();
            if (act instanceof LMHomeActivity) {
                ((LMHomeActivity) act).onNestedScrollChanged(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context leaves the field as it was, which is null on a first attach.
        if (context instanceof BaseMultipleFragmentActivity) {
            activity = ((BaseMultipleFragmentActivity) context);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize runs before any view exists, so overrides cannot use views or bound fields
        // yet.
        initialize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // A clickable root consumes touches on its empty areas, so they do not fall through to
            // views stacked behind this screen.
            view.setClickable(true);
            // Binding comes before onViewsBound so that initViews and loadData can use the bound
            // fields.
            unbinder = ButterKnife.bind(this, view);
        }
        // Runs even when view is null, in which case nothing was bound.
        onViewsBound();
    }

    /** The screen's hooks once its views are bound: its views, then its data. */
    @Override
    public void onViewsBound() {
        initViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields of the destroyed hierarchy; the null check
        // covers a null view in onViewCreated.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        // release runs first, while getActivity and the activity field are still set; the field is
        // cleared only after super.onDetach.
        release();
        super.onDetach();
        activity = null;
    }

    public final void setRecyclerView(final RecyclerView recyclerView) {
        // Detaching from the previously stored view first means a replaced RecyclerView stops
        // forwarding events.
        detachRecyclerScrollListener(this.recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // addOnScrollListener appends to a list, so removing first keeps the listener from
            // being registered twice when the same view is set again, as onResume does.
            detachRecyclerScrollListener(recyclerView);
            recyclerView.addOnScrollListener(recyclerScrollListener);
        }
    }

    public final void setListView(final AbsListView listView) {
        // setOnScrollListener replaces the list's single listener, so the new list needs no detach
        // first; passing null just clears the old one and stores null.
        detachListViewListener(this.listView);
        this.listView = listView;
        if (listView != null) {
            listView.setOnScrollListener(listScrollListener);
        }
    }

    public final void setObservedGroup(final ViewGroup observedGroup) {
        detachGroupListener(this.observedGroup);
        this.observedGroup = observedGroup;
        if (observedGroup != null) {
            // As in setRecyclerView, the observer keeps a list of listeners, so removing first
            // avoids a second registration when the same group is set again.
            detachGroupListener(observedGroup);
            observedGroup.getViewTreeObserver()
                    .addOnScrollChangedListener(scrollChangedListener);
        }
    }

    public final void setNestedScrollView(final NestedScrollView nestedScrollView) {
        detachNestedScrollListener(this.nestedScrollView);
        // Stores the view and attaches the nested scroll listener to it.
        this.nestedScrollView = nestedScrollView;
        if (nestedScrollView != null) {
            // Like the list, this setter replaces any earlier listener, so the new view needs no
            // detach first.
            nestedScrollView.setOnScrollChangeListener(nestedScrollListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only this call is guarded; the other setters accept null and then only detach the old
        // view and store null.
        if (recyclerView != null) {
            setRecyclerView(recyclerView);
        }
        setListView(listView);
        setObservedGroup(observedGroup);
        setNestedScrollView(nestedScrollView);
        // Runs after the listeners are reattached; it calls onShown only when this fragment is its
        // container's current one.
        refreshIfActive();
    }

    @Override
    public void onPause() {
        super.onPause();
        // These detaches mirror the attaches in onResume, so a paused screen forwards no scroll
        // events to the host.
        detachListViewListener(listView);
        detachGroupListener(observedGroup);
        detachRecyclerScrollListener(recyclerView);
        detachNestedScrollListener(nestedScrollView);
        // Runs after the detaches; reloadPrevious decides by tag whether anything is reloaded.
        reloadPrevious();
    }

    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public abstract void initViews();

    @Override
    public void displayMessage(String message) {
        // Requires a host: like most delegating methods here it calls getHostActivity without a
        // null check, while sendRequest skips the call when no host is found.
        getHostActivity().displayMessage(message);
    }

    @Override
    public void handleActivityIntent(Intent intent) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void hideProgressDialog() {
        getHostActivity().hideProgressDialog();
    }

    @Override
    public void refreshData() {
        getHostActivity().refreshData();
    }

    @Override
    public void handleAction(String from) {
        getHostActivity().handleAction(from);
    }

    @Override
    public void startDownload(final String id, boolean efficientMode, final int size, long time, long lastUpdateOn, final long duration,
                   final String duration2, final DownloadCallback downloadCallback) {
        getHostActivity().startDownload(id, efficientMode, size, time, lastUpdateOn, duration, duration2, downloadCallback);
    }

    @Override
    public void requestItem(String id, boolean efficientMode, int type, int position, ItemCallback callback) {
        getHostActivity().requestItem(id, efficientMode, type, position, callback);
    }

    @Override
    public void loadLyric(String fileTrackData, boolean showErrorDialog, LyricLoader.LyricSource source, @Nullable String artistName, @Nullable String songName,
                   @Nullable File lyricFile, LyricCallback callBack) {
        getHostActivity().loadLyric(fileTrackData, showErrorDialog, source, artistName, songName, lyricFile, callBack);
    }

    @Override
    public void sendRequest(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] args,
                    RequestParams params, ModelResponseListener responseListener) {
        // With no host found the request is dropped, so responseListener is never called.
        if (getHostActivity() != null) {
            getHostActivity().sendRequest(cacheName, showLoading, requestType, args, params, responseListener);
        }
    }

    @Override
    public HostController getHostController() {
        return getHostActivity().getHostController();
    }

    public int getHostState() {
        return getHostActivity().getActiveContainer();
    }

    @Override
    public void showProgressDialog(Context context, @LayoutRes int innerView, String title) {
        getHostActivity().showProgressDialog(getHostActivity(), getProgressLayoutId(), title);
    }

    @Override
    public void showInfoDialog(Context context, int requestCode, @LayoutRes int innerView, @DrawableRes int icon, String title, String message, String yes, Object extra, CustomDialog.ButtonClickListener listener) {
        getHostActivity().showInfoDialog(getHostActivity(), requestCode, getDialogLayoutId(), icon, title, message, yes, extra, listener);
    }

    @Override
    public void showConfirmDialog(Context context, int requestCode, @LayoutRes int innerView, @DrawableRes int icon, String title, String message, String yes, String no, String neutral, Object extra, CustomDialog.ButtonCallback callback) {
        getHostActivity().showConfirmDialog(getHostActivity(), requestCode, innerView, 0, title, message, yes, no, null, extra, callback);
    }

    @Override
    public Context getAppContext() {
        // Read from BaseApplication rather than from the fragment's own context, which is null
        // while detached.
        return BaseApplication.getAppContext();
    }

    public void showErrorToast(Exception exception) {
        // Null does nothing; a SocketTimeoutException shows the time-out string, an
        // UnknownHostException the connection error string, and any other exception its own
        // message.
        if (exception == null) {
            return;
        }
        if (exception instanceof SocketTimeoutException) {
            showToast(getString(R.string.error_connection_time_out));
        } else if (exception instanceof UnknownHostException) {
            showToast(getString(R.string.error_conn_error));
        } else {
            showToast(exception.getMessage());
        }
    }

    public BaseMultipleFragmentActivity getHostActivity() {
        // Lookup order is the attached activity, then BaseApplication's top activity, then the one
        // stored in onAttach; each of the first two counts only if it is a
        // BaseMultipleFragmentActivity, and after onDetach with no such top activity the result is
        // null.
        if (getActivity() != null && getActivity() instanceof BaseMultipleFragmentActivity) {
            return (BaseMultipleFragmentActivity) getActivity();
        } else if (getCurrentActivity() != null && getCurrentActivity() instanceof BaseMultipleFragmentActivity) {
            return (BaseMultipleFragmentActivity) getCurrentActivity();
        } else {
            return activity;
        }
    }

    public void showDialog(int requestId, String title, String message, String buttonText, Object obj, CustomDialog.ButtonClickListener buttonClickListener) {
        getHostActivity().showDialog(requestId, title, message, buttonText, obj, buttonClickListener);
    }

    public void showMessage(String title, String message) {
        getHostActivity().showMessage(title, message);
    }

    public void showConfirm(String title, String message, String yes, CustomDialog.ButtonClickListener listener) {
        getHostActivity().showConfirm(title,message, yes, listener);
    }

    public void showToast(String message) {
        getHostActivity().showToast(message);
    }

    public void showPrompt(String message, CustomDialog.ButtonClickListener listener) {
        getHostActivity().showPrompt(message, listener);
    }

    @Override
    public String formatResString(int id, Object... args) {
        return getHostActivity().formatResString(id, args);
    }

    @Override
    public String getResString(int id) {
        return getHostActivity().getResString(id);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, when getView is null, rather than
     * throwing.
     */
    public View findViewSafely(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    @Override
    public int getDialogLayoutId() {
        return getHostActivity().getDialogLayoutId();
    }

    @Override
    public int getProgressLayoutId() {
        return getHostActivity().getProgressLayoutId();
    }

    @Override
    public boolean shouldSkipClick(View v) {
        // Views that DialogHolder.shouldSkip accepts are passed over by both attachClickListeners
        // and clearClickListeners.
        return DialogHolder.shouldSkip(v);
    }

    @Override
    public void attachClickListeners(View... views) {
        // Null entries and skipped views are passed over; every other view gets the same shared
        // debounced listener instance.
        for (View view : views) {
            if (view != null && !shouldSkipClick(view)) {
                view.setOnClickListener(getDebouncedClickListener());
            }
        }
    }

    public void clearClickListeners(View... views) {
        // Same filter as attachClickListeners, so skipped views keep whatever click listener they
        // already had.
        for (View view : views) {
            if (view != null && !shouldSkipClick(view)) {
                view.setOnClickListener(null);
            }
        }
    }

    /**
     * Both extra getters return -1 unless a subclass overrides them.
     */
    public int getExtraType() {
        return -1;
    }

    public int getExtraId() {
        return -1;
    }

    @Override
    public DebouncedClickListener getDebouncedClickListener() {
        // Built once with this fragment as its OnSingleClickListener, so clicks on every attached
        // view come back to this fragment.
        if (bridge == null) {
            bridge = new DebouncedClickListener();
            bridge.setListener(this);
        }
        return bridge;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment's.
        getHostActivity().startActivityForResult(intent, requestCode);
    }

    public void addChildFragment(int containerId, BaseMultiFragment fragment, String tag) {
        // Goes through the host's showFragment, not through this fragment's child fragment
        // manager.
        getHostActivity().showFragment(containerId, fragment, tag);
    }

    public void replaceFragment(int containerId, BaseMultiFragment fragment, String tag, boolean firstLoad) {
        getHostActivity().replaceFragment(containerId, fragment, tag, firstLoad);
    }

    @Override
    public Activity getCurrentActivity() {
        // Whatever BaseApplication reports as the top activity, which need not be the one this
        // fragment is attached to.
        return BaseApplication.getTopActivity();
    }

    public void removeFromContainer() {
        if (getView() != null && getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) getView().getParent();
            int containerId = parent.getId();
            // Pops only when the parent's id is zero or more, so a parent without an id
            // (View.NO_ID, -1) leaves the host's stack untouched; no view or no parent does the
            // same.
            if (containerId != -1 && containerId >= 0) {
                getHostActivity().popFragment(containerId, null);
            }
        }
    }

    @AnimRes public int getEnterAnim() {
        return enterAnim;
    }

    public void setEnterAnim(@AnimRes int enterAnim) {
        this.enterAnim = enterAnim;
    }

    @AnimRes
    public int getPopEnterAnim() {
        return popEnterAnim;
    }

    public void setPopEnterAnim(@AnimRes int popEnterAnim) {
        this.popEnterAnim = popEnterAnim;
    }

    @AnimRes
    public int getPopExitAnim() {
        return popExitAnim;
    }

    public void setPopExitAnim(@AnimRes int popExitAnim) {
        this.popExitAnim = popExitAnim;
    }

    @AnimRes
    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(@AnimRes int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public static ViewGroup getObservedGroup(BaseMultiFragment fragment) {
        // Static access used by scrollChangedListener; null until setObservedGroup stores a group.
        return fragment.observedGroup;
    }

    public final void detachGroupListener(final ViewGroup observedGroup) {
        if (observedGroup != null) {
            observedGroup.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    public final void detachNestedScrollListener(final NestedScrollView nestedScrollView) {
        if (nestedScrollView != null) {
            // The cast picks NestedScrollView's own setOnScrollChangeListener overload; View has
            // another one with a different listener type, so a bare null would be ambiguous.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        }
    }

    public final void detachRecyclerScrollListener(final RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
    }

    public final void detachListViewListener(final AbsListView listView) {
        if (listView != null) {
            // Clears whatever scroll listener the list has, including one not set by this class.
            listView.setOnScrollListener(null);
        }
    }

    // Reloads this fragment's data if it is still the current one of its container. A fragment that is being removed
    // stays the current one until its container's stack is cleared after the removal, and is not reloaded: its
    // answers would come after its views are gone.
    public final void reloadPrevious() {
        if (!isRemoving() && getView() != null && getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) getView().getParent();
            int containerId = parent.getId();
            final BaseMultiFragment previousFragment = getHostActivity().getCurrentFragment(containerId);
            // Tags decide the match: with the current fragment tagged "home", a fragment tagged
            // "home" reloads it and one tagged "search" does nothing; an empty or null current tag
            // never matches.
            if (previousFragment != null && !DeviceUtils.isEmptyString(previousFragment.getTag()) && getTag().equals(previousFragment.getTag())) {
                previousFragment.reload();
            }
        }
    }

    public final void refreshIfActive() {
        if (getView() != null && getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) getView().getParent();
            int containerId = parent.getId();
            final Fragment previousFragment = getHostActivity().getCurrentFragment(containerId);
            // Same tag match as reloadPrevious but without the isRemoving check; on a match
            // onShown runs on this fragment, not on the one found.
            if (previousFragment != null && !DeviceUtils.isEmptyString(previousFragment.getTag()) && getTag().equals(previousFragment.getTag())) {
                onShown();
            }
        }
    }

    public void reload() {
        // By default a reload only asks the host to refresh its data.
        refreshData();
    }

    /*
     * Hooks for the fragments (each runs nothing unless overridden), and the names that some
     * callers use for the members above.
     */

    /** In onCreate. */
    public void initialize() {
    }

    /** After the views were set up in onViewCreated. */
    public void loadData() {
    }

    /** In onDetach, while still attached. */
    public void release() {
    }

    /** On resume, when this fragment is the one showing in its container. */
    public void onShown() {
    }

    /** The host was started from a langitmusik:// link while this fragment showed. */
    public void onDeepLinkIntent(Intent intent) {
    }

    /** The host was opened from a notification while this fragment showed. */
    public void onNotificationIntent(Intent intent) {
    }

    /** A request that showed the loading dialog has finished. */
    public void onRequestDone() {
        // Overrides that still want the dialog hidden must call this version.
        hideProgressDialog();
    }

    public int getDefaultEnterAnim() {
        // Same values as getEnterAnim and getExitAnim, so -1 if never set.
        return getEnterAnim();
    }

    public int getDefaultExitAnim() {
        return getExitAnim();
    }

    public void setEnterAnimation(@AnimRes int enterAnim) {
        setEnterAnim(enterAnim);
    }

    public void setExitAnimation(@AnimRes int exitAnim) {
        setExitAnim(exitAnim);
    }

    public Context getHostContext() {
        // Null while this fragment is not attached.
        return getContext();
    }

    public void requestApi(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                           RequestParams requestParams, ModelResponseListener listener) {
        // requestApi and executeRequest only forward to sendRequest, so they also do nothing when
        // no host is found.
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void executeRequest(String cacheName, boolean showLoading, ApiRequest.RequestType requestType, @Nullable Object[] params,
                               RequestParams requestParams, ModelResponseListener listener) {
        sendRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void replaceFragment(int containerId, BaseMultiFragment fragment, String tag) {
        // This shorter form always passes firstLoad as false.
        replaceFragment(containerId, fragment, tag, false);
    }
}
