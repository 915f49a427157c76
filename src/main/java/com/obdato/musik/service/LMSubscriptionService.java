/*
 * Polls in the background for the user's service product and then for the app config that goes
 * with it, and keeps doing so until the user is logged out or has an unexpired premium status.
 * onStartCommand starts a Timer whose task runs every 10 seconds, after a first delay of 10
 * seconds, and posts a tick to the Handler built in onCreate. The Handler calls
 * requestServiceProduct, whose success callback posts the first returned product back to the
 * Handler, which then calls requestAppConfig. The requesting flag is shared by the timer thread
 * and every callback, so a new tick does nothing while a chain is still in progress. Clients bind
 * through LocalBinder to reach the running instance.
 */
package com.obdato.musik.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AppConfig;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.Logger;
import unnamed.MapiClient;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;

public class LMSubscriptionService extends Service implements ModelResponseListener {

    public final String tag = LMSubscriptionService.class.getSimpleName();
    /**
     * These arg1 values tell the two Handler steps apart: 1 starts the product request, and 2
     * carries the product on to the config request.
     */
    public final int msgTimerTick = 1;
    public final int msgProductReady = 2;
    public LocalBinder binder = new LocalBinder();
    public Handler handler;

    public Timer timer;
    /**
     * Set by the tick that starts a chain and cleared when the product request fails, when no
     * Handler exists, or when the config request ends either way; ticks that see it true do
     * nothing.
     */
    public boolean requesting = false;

    @Nullable
    @Override
    public LocalBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command restarts the schedule from zero; START_NOT_STICKY means the system
        // does not recreate the service after killing it unless a new start command arrives.
        startTimer();
        return START_NOT_STICKY;
    }

    private void startTimer() {
        Logger.debug(tag, "timer start");
        // Cancels any earlier timer, so repeated start commands leave exactly one schedule
        // running.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.debug(tag, "timer repeat");
                // The check runs on the timer thread at every tick, so logging out or gaining
                // premium ends the service within about 10 seconds.
                if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false) || UserOffline.isPremiumNotExpired()) {
                    Logger.debug(tag, "not logged in/user is premium, stop service");
                    stopSelf();
                    return;
                }

                // The tick only posts a message, and the network call is then started from
                // handleMessage on the Handler's thread rather than on the Timer thread.
                if (!requesting) {
                    requesting = true;

                    if (handler != null) {
                        Message message = new Message();
                        message.arg1 = msgTimerTick;
                        handler.sendMessage(message);
                    }
                }
            }
        }, 10000, 10000);
    }

    private void stopTimer() {
        if (timer != null) {
            Logger.debug(tag, "timer stop");
            timer.cancel();
            // purge drops cancelled tasks from the queue, and nulling the field lets stopTimer be
            // called again without effect.
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The no-argument Handler binds to the Looper of the thread running onCreate, so both
        // request steps start on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.arg1 == msgTimerTick) {
                        requestServiceProduct();
                    } else if (msg.arg1 == msgProductReady) {
                        // msg.obj is null when the product list was empty or of another type, and
                        // requestAppConfig then sends no product id.
                        requestAppConfig((com.obdato.musik.model.Service) msg.obj);
                    }
                }
            }
        };

        Logger.debug(tag, "Service create");
    }

    @Override
    public void onDestroy() {
        // stopSelf from the timer task leads here, and cancelling the Timer at this point stops
        // any further ticks.
        stopTimer();
        Logger.debug(tag, "Service destroy");

        super.onDestroy();
    }

    public final void requestServiceProduct() {
        Logger.debug(tag, "get service product start");

        // Results come back to this service's own listener methods: onModelsLoaded on success and
        // onFailure2 on failure.
        MapiClient.request(ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {
        switch (type) {
            case GET_SERVICE_PRODUCT:
                Logger.debug(tag, "get service product done - successful");

                // Without a Handler the chain cannot go on, so the flag is cleared here to let the
                // next tick retry.
                if (handler == null) {
                    requesting = false;
                } else {
                    Message message = new Message();
                    message.arg1 = msgProductReady;

                    // Only the first element is forwarded; for example, a two-product array passes
                    // on data[0] and ignores data[1].
                    if (data instanceof com.obdato.musik.model.Service[] && data.length > 0) {
                        message.obj = data[0];
                    } else {
                        message.obj = null;
                    }

                    handler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse data) {
        switch (type) {
            case GET_SERVICE_PRODUCT:
                Logger.debug(tag, "get service product done - failed");
                // Clearing the flag lets the next tick, at most 10 seconds later, retry the
                // product request.
                requesting = false;
                break;
            default:
                break;
        }
    }

    public final void requestAppConfig(final com.obdato.musik.model.Service service) {
        Logger.debug(tag, "get app config start");

        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        if (service != null) {
            params.put("paymentProdId", service.getPaymentProdId());
        }

        // An anonymous listener keeps these callbacks apart from the product-request callbacks on
        // the service, and it captures service for use in both outcomes.
        MapiClient.request(ApiRequest.RequestType.GET_APP_CONFIG, null, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {
                Logger.debug(tag, "get app config done - successful");

                if (data instanceof AppConfig) {
                    // A result that is not an AppConfig is ignored, but it still ends the chain
                    // below.
                    ServiceConfigHelper.applyAppConfig(service, (AppConfig) data, null);
                }

                requesting = false;
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {

            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map data) {

            }

            @Override
            public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse data) {
                Logger.debug(tag, "get app config done - failed");

                // On failure the settings are saved for offline use with the same product, which
                // may be null.
                ServiceConfigHelper.saveOfflineSettings(service, null);

                requesting = false;
            }
        });
    }

    // Binder given to clients
    public class LocalBinder extends Binder {
        public LMSubscriptionService getService() {
            // Return this instance so clients can call public methods
            return LMSubscriptionService.this;
        }
    }
}
