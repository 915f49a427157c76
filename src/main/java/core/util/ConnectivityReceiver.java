/*
 * Tracks network state from CONNECTIVITY_ACTION broadcasts in static flags and passes each change
 * on to registered ConnectivityListener objects. onReceive treats a non-null active NetworkInfo as
 * a connect event and a null one as a disconnect. The flags awaitingConnect and connected are
 * shared by all instances. Listeners are held as weak keys, so each drops out once nothing else
 * references it.
 */
package core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.ConnectivityListener;

public class ConnectivityReceiver extends BroadcastReceiver {

    public static final WeakHashMap<Object, ConnectivityListener> listeners = new WeakHashMap<>();
    public static boolean awaitingConnect = true;
    public static boolean connected = true;

    public static void onNetworkConnected(NetworkInfo networkInfo) {
        // awaitingConnect limits onConnected to the first connected report at startup or after a
        // disconnect. onConnectivityRestored below fires on every connected report, so a single
        // broadcast can deliver both callbacks.
        if (awaitingConnect && networkInfo.isConnected()) {
            awaitingConnect = false;
            connected = true;

            if (networkInfo.isConnected()) {
                for (ConnectivityListener l : activeListeners()) {
                    if (l != null) {
                        l.onConnected();
                    }
                }
            }

        }

        if (networkInfo.isConnected()) {
            for (ConnectivityListener l : activeListeners()) {
                if (l != null) {
                    l.onConnectivityRestored();
                }
            }
        }
    }

    public static void onNetworkDisconnected() {
        // Only the change away from connected fires onConnectivityLost, so repeated disconnect
        // broadcasts notify listeners just once.
        if (connected) {
            awaitingConnect = true;
            connected = false;

            for (ConnectivityListener l : activeListeners()) {
                if (l != null) {
                    l.onConnectivityLost();
                }
            }
        }
    }

    public static void addListener(ConnectivityListener listener) {
        if (listener != null) {
            // The listener itself is the WeakHashMap key and the value is unused, so adding the
            // same listener twice keeps one entry.
            listeners.put(listener, null);
        }
    }

    public static void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    private static List<ConnectivityListener> activeListeners() {
        // The keys are copied into a list first, so a listener can add or remove listeners during
        // a callback without breaking iteration over the map.
        List<ConnectivityListener> result = new ArrayList<>();
        for (Object key : listeners.keySet()) {
            result.add((ConnectivityListener) key);
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null context are ignored. A NetworkInfo that exists but is not yet
        // connected, such as one still connecting, goes to onNetworkConnected, which then notifies
        // no one.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && context != null) {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            if (networkInfo != null) {
                onNetworkConnected(networkInfo);
            } else {
                onNetworkDisconnected();
            }
        }
    }
}
