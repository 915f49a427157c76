/*
 * Keeps one process-wide watcher of the default network. The system callback is registered when
 * the first listener is added and removed when the last one leaves. Each change is passed to the
 * main thread, where repeats of the last known state are dropped before the listeners are told.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One network watcher per application: it follows the default network while any listener is
 * registered and tells each listener on the main thread when connectivity comes or goes.
 */
final class NetworkStateReceiver {
    /**
     * Volatile for the double-checked locking in get.
     */
    private static volatile NetworkStateReceiver instance;

    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this object's lock; the set ignores a listener that is added twice.
     */
    private final Set<ConnectivityMonitor.ConnectivityListener> listeners = new HashSet<>();
    /**
     * Last reported state, used to drop events that do not change it.
     */
    private boolean connected;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            post(true);
        }

        @Override
        public void onLost(@NonNull Network network) {
            post(false);
        }
    };

    private NetworkStateReceiver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static NetworkStateReceiver get(@NonNull Context context) {
        if (instance == null) {
            synchronized (NetworkStateReceiver.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    instance = new NetworkStateReceiver(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    synchronized void register(ConnectivityMonitor.ConnectivityListener listener) {
        // The current state is read before the callback is registered. The immediate onAvailable
        // for an existing network then matches it and is dropped.
        if (listeners.add(listener) && listeners.size() == 1 && connectivityManager != null) {
            connected = connectivityManager.getActiveNetwork() != null;
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
    }

    synchronized void unregister(ConnectivityMonitor.ConnectivityListener listener) {
        // Only removing the last listener unregisters the system callback.
        if (listeners.remove(listener) && listeners.isEmpty() && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }

    private void post(final boolean isConnected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ConnectivityMonitor.ConnectivityListener> toNotify;
                synchronized (NetworkStateReceiver.this) {
                    // Example: already connected when a new network's onAvailable arrives, so
                    // nothing is sent.
                    if (connected == isConnected) {
                        return;
                    }
                    connected = isConnected;
                    // A copy, so listeners run outside the lock and may register or unregister
                    // while being told.
                    toNotify = new ArrayList<>(listeners);
                }
                for (ConnectivityMonitor.ConnectivityListener listener : toNotify) {
                    listener.onConnectivityChanged(isConnected);
                }
            }
        });
    }
}
