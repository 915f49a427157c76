/*
 * Base screen for fragments that carry a toolbar and listen for song-state broadcasts.
 * onCreateView finds the toolbar and makes this screen its listener. registerSongStateReceiver and
 * unregisterSongStateReceiver add and remove one lazily built receiver on the host activity, and
 * both log failures instead of throwing them. On each resume, a logged-in user without unexpired
 * premium triggers a service-product request, and the first result of that request configures the
 * app. The dialog helpers here all end in showInfoDialog.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.broadcast.LMSongStateBroadcast;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;
import core.base.BaseApplication;

import java.util.Map;

public abstract class SongStateActivity extends BaseFragment implements LMToolbar.ToolbarActionListener {
    public static final String TAG = "ru2";
    public LMToolbar toolbar;
    public LMSongStateBroadcast songStateBroadcast;

    public String getToolbarTitle() {
        // Gives a single space, not null or an empty string, when the layout had no toolbar.
        return this.toolbar == null ? " " : this.toolbar.getHeaderTitle();
    }

    public void registerSongStateReceiver(String tag, PlayerEventListener playerEventListener) {
        // The receiver is built only once; later calls reuse it and ignore the listener they pass
        // in.
        if (this.songStateBroadcast == null) {
            this.songStateBroadcast = new LMSongStateBroadcast(playerEventListener);
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato.musik.action.song.state");
            intentFilter.addAction("com.obdato.musik.playing.song");
            intentFilter.addAction("com.obdato.musik.action.download.list");
            intentFilter.addAction("com.obdato.musik.queued.song.list");
            // From API 34 a receiver registered at runtime needs an explicit exported flag; here
            // it is exported, so broadcasts sent from other apps also arrive.
            if (Build.VERSION.SDK_INT >= 34) {
                getHostActivity().registerReceiver(this.songStateBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                getHostActivity().registerReceiver(this.songStateBroadcast, intentFilter);
            }
            Logger.debug(tag, "songStateBroadcast registered");
        } catch (Exception e) {
            Logger.error(tag, "registerSongStateReceiver exception: " + e.getMessage());
        }
    }

    public void loadServiceProduct() {
        final String str = TAG;
        final boolean z = false;
        // Asks for the service product of the current user id; only onModelsLoaded acts on the
        // reply.
        requestApi(str, z, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                requestType.ordinal();
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
                switch (requestType) {
                    case GET_SERVICE_PRODUCT:
                        // The first Service of a non-empty array configures the app. An empty or
                        // differently typed result still calls loadAppConfig, passing null, so the
                        // config step runs either way.
                        if (models instanceof Service[] && models.length > 0) {
                            ServiceConfigHelper.loadAppConfig((BaseActivity) BaseApplication.getCurrentActivity(), (Service) models[0], null);
                            return;
                        }
                        ServiceConfigHelper.loadAppConfig((BaseActivity) BaseApplication.getCurrentActivity(), null, null);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
            }
        });
    }

    /** Fades the given views in as the screen opens; their taps reach the screen's onSingleClick. */
    public void animateViews(View... views) {
        // attachClickListeners gets the whole array, nulls included; only the animation loop skips
        // null views.
        attachClickListeners(views);
        for (View view : views) {
            if (view != null) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
            }
        }
    }

    public void showInternetUnavailableDialog() {
        // The -1 and null values fill the request id, icon, extra object and listener slots,
        // leaving a plain dialog with an OK button.
        showAlertDialog(getDialogStyle(), -1, getDialogLayout(), -1, getStringResource(R.string.error_internet_unavailable_title), getStringResource(R.string.error_internet_unavailable_message), getStringResource(android.R.string.ok), null, null);
    }

    public void unregisterSongStateReceiver(String tag) {
        try {
            LMSongStateBroadcast lMSongStateBroadcast = this.songStateBroadcast;
            if (lMSongStateBroadcast != null) {
                // The field is kept after unregistering, so a later register reuses this receiver.
                // Unregistering a receiver that is not registered throws, which is caught and
                // logged below, and the success line is logged even when there was no receiver.
                getHostActivity().unregisterReceiver(lMSongStateBroadcast);
            }
            Logger.debug(tag, "mSongStateBroadcast unregistered");
        } catch (Exception e) {
            Logger.error(tag, "unregisterSongStateReceiver exception: " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            // Looked up in the view built by the superclass; a layout without this id leaves the
            // toolbar null.
            this.toolbar = (LMToolbar) v.findViewById(R.id.toolbar);
            if (this.toolbar != null) {
                this.toolbar.setListener(this);
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume for a logged-in user when isPremiumNotExpired() is false, so the
        // product request repeats each time the screen comes back.
        if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false) && !UserOffline.isPremiumNotExpired()) {
            loadServiceProduct();
        }
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.handleToolbarRightAction(this);
    }

    /** The theme of the screen's message dialogs: the app's default one. */
    public int getDialogStyle() {
        return 0;
    }

    public int getDialogLayout() {
        return getDialogLayoutId();
    }

    /** A message dialog with one button (the dialog theme is the app's). */
    public void showAlertDialog(int style, int requestId, int layoutRes, int icon, String title, String message,
                                String buttonText, Object obj, CustomDialog.ButtonClickListener listener) {
        showInfoDialog(getContext(), requestId, layoutRes, icon, title, message, buttonText, obj, listener);
    }
}
