/*
 * Base for a streaming connection that tracks a single State value and reports each change to an
 * optional Listener. Subclasses supply openConnection and closeConnection. connect first stops any
 * live connection, records the URI, moves to CONNECTING and then opens. onConnectionReady,
 * handleTransportClosed and onError change the state while holding stateLock. The state is
 * volatile, so getState reads it without the lock. writeData forwards bytes to the DataSink only
 * while CONNECTED.
 */
package unnamed;

import java.net.URI;

public abstract class StreamClient {

    public static final String TAG = "Client";

    /**
     * Starts as INITIAL and is changed only by the mark methods and connect, each of which logs
     * the transition.
     */
    public volatile State state = State.INITIAL;

    public final Object stateLock = new Object();

    public Transport transport;
    public DataSink dataSink;
    public Listener listener;
    public String userAgent = "TritonDigital Streaming Proxy";
    public URI uri;

    public abstract void openConnection();

    public abstract void closeConnection();

    public void onConnectionReady() {
        synchronized (stateLock) {
            // Readiness is ignored in any other state, so a connection that completes after a
            // disconnect or an error does not flip the client back to CONNECTED.
            if (state == State.CONNECTING || state == State.RECONNECTING) {
                markConnected();
            }
        }
    }

    public void handleTransportClosed() {
        synchronized (stateLock) {
            // RECONNECTING reopens instead of reporting a disconnect, and ERROR is kept, so a
            // close after a failure does not hide the error reason.
            if (state == State.RECONNECTING) {
                openConnection();
            } else if (state != State.ERROR) {
                markDisconnected();
            }
        }
    }

    public void onError(Listener.ErrorReason errorReason) {
        synchronized (stateLock) {
            markError(errorReason);
        }
    }

    /**
     * Each mark method does nothing when the client is already in its target state, so the
     * listener hears about a state only once each time it is entered.
     */
    public final void markConnected(){
        if (state != State.CONNECTED) {
            Logger2.log(TAG, "State Transition: " + state + " => " + State.CONNECTED);
            state = State.CONNECTED;
            if (listener != null) {
                listener.onConnected();
            }
        }
    }

    public final void markDisconnected(){
        if (state != State.DISCONNECTED) {
            Logger2.log(TAG, "State Transition: " + state + " => " + State.DISCONNECTED);
            state = State.DISCONNECTED;
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }

    public final void markStopping() {
        if (state != State.STOPPING) {
            Logger2.log(TAG, "State Transition: " + state + " => " + State.STOPPING);
            state = State.STOPPING;
            if (listener != null) {
                listener.onStopping();
            }
        }
    }

    public final void markError(Listener.ErrorReason errorReason) {
        if (state != State.ERROR) {
            Logger2.log(TAG, "State Transition: " + state + " => " + State.ERROR + " (" + errorReason + ")");
            state = State.ERROR;
            if (listener != null) {
                listener.onError(errorReason);
            }
        }
    }

    public void connect(URI uri){
        // Stops any live connection first, so the listener may see STOPPING just before
        // CONNECTING.
        disconnect();
        this.uri = uri;
        if (state != State.CONNECTING) {
            Logger2.log(TAG, "State Transition: " + state + " => " + State.CONNECTING);
            state = State.CONNECTING;
            if (listener != null) {
                listener.onConnecting();
            }
        }
        openConnection();
    }

    public void disconnect(){
        // Does nothing from INITIAL, DISCONNECTED, STOPPING or ERROR; closeConnection runs after
        // the lock is released.
        if (getState() == State.CONNECTED || getState() == State.CONNECTING||state==State.RECONNECTING) {
            synchronized (stateLock) {
                markStopping();
            }
            closeConnection();
        }
    }

    public State getState(){
        return state;
    }

    public void writeData(byte[] data, int length) {
        boolean isConnected;

        // The state is read under the lock, but the write happens outside it.
        synchronized (stateLock) {
            isConnected = state == State.CONNECTED;
        }

        if (isConnected) {
            // dataSink must be set before data arrives while CONNECTED; a false return from the
            // sink moves the client to ERROR with reason ENQUEUE_NEW_DATA.
            if (!dataSink.write(data, length)) {
                markError(Listener.ErrorReason.ENQUEUE_NEW_DATA);
            }
        }
    }

    public Transport getTransport(){
        return transport;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public void setDataSink(DataSink dataSink){
        this.dataSink = dataSink;
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public void setUserAgent(String value){
        // A null value keeps the current agent string, which starts as the built-in default.
        if (value != null) {
            userAgent = value;
        }
    }

    public static enum State {
        INITIAL, CONNECTING, CONNECTED, DISCONNECTED, STOPPING, RECONNECTING, ERROR;
    }

    public static interface DataSink {
        boolean write(byte[] data, int length);
    }

    public static interface Listener {

        public static enum ErrorReason {
            UNKNOWN, MALFORMED_URI, UNSUPPORTED_URI, ENQUEUE_NEW_DATA, NETWORK_ERROR;
        }

        void onConnecting();
        void onConnected();
        void onDisconnected();
        void onStopping();
        void onError(ErrorReason errorReason);
    }
}
