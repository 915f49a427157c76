package unnamed;

import java.net.URI;

/**
 * Connection-state machine. Transitions run under connectionLock; callers of waitUntilReady block
 * on stateLock until setReady, setError, setStopping or stop wakes them.
 */
public abstract class ServerBase {
    public static final String LOCALHOST = "127.0.0.1";

    public final String name = "Server";

    /**
     * Volatile because getState, stop and the waiting loop read it outside connectionLock.
     */
    public volatile ServerState state = ServerState.NOTREADY;

    public ServerListener listener = null;

    /**
     * A lock used when waiting for the data provider.
     */
    public final Object stateLock = new Object();

    /**
     * A lock used when connection state is changed.
     */
    public final Object connectionLock = new Object();

    /**
     * Cleared by releaseWait so a waiter can leave even when the state is neither READY nor ERROR.
     */
    public volatile boolean awaitingReady = true;

    /**
     * Wait until the server is ready.
     *
     * @return true if the ready state is reached, false in any other case.
     */
    public boolean waitUntilReady()
    {
        boolean result = true;

        synchronized (stateLock)
        {
            // Reset on entry so a release left over from an earlier wait does not end this one at
            // once.
            awaitingReady = true;
            try
            {
                // Loop rather than a single wait, to survive spurious wakeups; exits on READY,
                // ERROR or a releaseWait.
                while (awaitingReady &&
                        state != ServerState.READY &&
                        state != ServerState.ERROR)
                {
                    Logger2.log(name, "Waiting for data provider to be ready");
                    stateLock.wait();
                }
            }
            catch (InterruptedException e)
            {
                // keep the interrupt status, but let the thread gracefully quit waiting
                Thread.currentThread().interrupt();
            }
            // An interrupt, a stop or a STOPPING transition all end the wait without READY and
            // return false.
            if (state != ServerState.READY)
                result = false;
        }

        return result;
    }

    /**
     * Get the current state of this server.
     * @return the {@link ServerState}
     */
    public ServerState getState()
    {
        return state;
    }

    /**
     * Restart the server.
     * The server is stopped and then listens on the given port again.
     */
    public void restart(int port)
    {
        // Stop first so the old connection is closed and any waiter released before the state
        // moves back to LISTENING.
        stop();
        setListening();
        listen(port);
    }

    /**
     * @return the URI of this server
     */
    public abstract URI getUri();

    /**
     * Starts to listen for connections at the port given.
     * @param port the port
     */
    public abstract void listen(int port);

    /**
     * Closes the connection of this server.
     */
    public abstract void closeConnection();

    /**
     * Marks the server as connected, but only while it is listening for a connection.
     */
    public void onConnected()
    {
        synchronized (connectionLock)
        {
            if (state == ServerState.LISTENING)
            {
                setConnected();
            }
        }
    }

    public abstract void onRequest(ObjectPool2 request);

    /**
     * Marks the server as not ready, unless it is already in the error state.
     */
    public void markNotReady()
    {
        synchronized (connectionLock)
        {
            if (state != ServerState.ERROR)
            {
                setNotReady();
            }
        }
    }

    /**
     * Marks the server as an error with given error here.
     */
    public void markError(ServerListener.ErrorCause cause)
    {
        synchronized (connectionLock)
        {
            setError(cause);
        }
    }

    /**
     * Sends an object to the client.
     * @param object
     */
    public abstract void write(Object object);

    /**
     * Send the object only if the server is in connected state.
     * @param object the object
     */
    public void sendIfConnected(Object object)
    {
        boolean send = false;
        // Only the check is locked; write runs outside connectionLock so a slow send cannot block
        // transitions, and the state may change before it runs.
        synchronized (connectionLock)
        {
            if (state == ServerState.CONNECTED)
                send = true;
        }
        if (send)
            write(object);
    }

    /**
     * Set the state listener.
     *
     * @param listener
     */
    public void setListener(ServerListener listener)
    {
        this.listener = listener;
    }

    /**
     * The set methods take no lock themselves; the mark and stop methods call them under
     * connectionLock. Re-entering the current state is a no-op, so the listener fires once per
     * transition.
     */
    public void setConnected()
    {
        ServerState changeState = ServerState.CONNECTED;
        if (state != changeState)
        {
            Logger2.log(name, "State Transition: " +
                    state + " => " + changeState);
            state = changeState;
            if (listener != null)
                listener.onConnected();
        }
    }

    public void setError(ServerListener.ErrorCause cause)
    {
        ServerState changeState = ServerState.ERROR;
        if (state != changeState)
        {
            Logger2.log(name, "State Transition: " +
                    state + " => " + changeState +
                    " (" + cause + ")");
            state = changeState;
            if (listener != null)
                listener.onError();
            // Wakes waitUntilReady, which then returns false because the state is ERROR.
            releaseWait();
        }
    }

    public void setListening()
    {
        ServerState changeState = ServerState.LISTENING;
        if (state != changeState)
        {
            Logger2.log(name, "State Transition: " +
                    state + " => " + changeState);
            state = changeState;
            if (listener != null)
                listener.onListening();
        }
    }

    public void setNotReady()
    {
        ServerState changeState = ServerState.NOTREADY;
        if (state != changeState)
        {
            Logger2.log(name, "State Transition: " +
                    state + " => " + changeState);
            state = changeState;
            if (listener != null)
                listener.onNotReady();
        }
    }

    public void setReady()
    {
        ServerState changeState = ServerState.READY;
        if (state != changeState)
        {
            Logger2.log(name, "State Transition: " +
                    state + " => " + changeState);
            state = changeState;
            if (listener != null)
                listener.onReady();
            releaseWait();
        }
    }

    public void setStopping()
    {
        ServerState changeState = ServerState.STOPPING;
        if (state != changeState)
        {
            Logger2.log(name, "State Transition: " +
                    state + " => " + changeState);
            state = changeState;
            if (listener != null)
                listener.onStopping();
            releaseWait();
        }
    }

    public void stop() {
        // Only a live or listening server goes through STOPPING and closes its connection; in
        // every state the waiter is still released.
        if (state == ServerState.CONNECTED || state == ServerState.LISTENING)
        {
            synchronized (connectionLock)
            {
                setStopping();
            }
            closeConnection();
        }
        releaseWait();
    }

    public void releaseWait()
    {
        synchronized (stateLock)
        {
            awaitingReady = false;
            // notifyAll, so every thread waiting in waitUntilReady is woken per call.
            stateLock.notifyAll();
        }
    }

    public enum ServerState {
        NOTREADY,
        READY,
        LISTENING,
        CONNECTED,
        STOPPING,
        ERROR
    }

    public interface ServerListener {

        enum ErrorCause {
            UNKNOWN,
            CREATE_PACKET,
            LISTEN_FAILED,
            NO_DATA_PROVIDER,
            OPEN_STREAM_SOCKET,
            RECEIVE_REQUEST,
            SEND_RESPONSE,
            WRONG_MEDIA_TYPE
        }

        void onReady();

        void onListening();

        void onConnected();

        void onNotReady();

        void onStopping();

        void onError();
    }
}
