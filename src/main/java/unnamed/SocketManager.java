/*
 * Keeps one socket.io connection for syncing playback with other clients, sends this player's
 * actions to them, and hands the events it receives to one registered SocketEventListener.
 * connectSocket builds the socket on demand through initSocket, which registers a fixed set of
 * inbound handlers that each log the event and forward its name and raw args unchanged. The emit
 * methods all check canEmit first (emitRepeat does not), build a small JSON or boolean payload,
 * send it and log it. connectionState, socketId and playingSocketId are shared mutable fields:
 * connectSocket sets CONNECTING, and the connect, disconnect and connect-error handlers move the
 * state on from there. reconnectSocket refreshes the access token before connecting again and
 * counts its attempts in retryCount, which goes back to zero only when a connect delivers an id.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.socket.log.SocketLogRecorder;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.ErrorSocket;
import com.obdato.musik.model.NotifyStreamingSocket;
import com.obdato.musik.model.Repeat;
import com.obdato.musik.model.SocketIds;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.SyncMusic;
import com.obdato.musik.model.SyncPlaylist;

import core.base.BaseApplication;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * All state is held in public mutable fields, so callers can read or overwrite any of it directly.
 * The string constants are the event names passed to socket.emit and socket.on.
 */
public class SocketManager {

    /**
     * Created lazily by getInstance. The constructor is public as well, so a separately built
     * instance keeps its own socket and state apart from this one.
     */
    public static SocketManager INSTANCE;
    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "eu5";

    /**
     * Used by initSocket to read the Android id and to show the error toast. Instances from
     * getInstance hold the application context.
     */
    public Context context;
    /**
     * Incremented once per reconnectSocket attempt, before the token refresh starts. Once it
     * reaches MAX_RETRY_COUNT, reconnectSocket returns without doing anything.
     */
    public int retryCount = 0;
    /**
     * Caps reconnectSocket attempts between successful connects.
     */
    public final int MAX_RETRY_COUNT = 50;

    /**
     * This client's id as assigned by the server, copied from socket.id() in onConnectListener. It
     * is reset to empty on disconnect, on connect error, in resetSocket and before each reconnect,
     * so an empty value means no live id is known.
     */
    public String socketId = "";
    /**
     * Null until initSocket creates it. resetSocket sets it back to null, so the next
     * connectSocket builds a new socket and registers all the handlers again.
     */
    public Socket socket;
    /**
     * The one receiver for inbound and locally generated events. While it is null, the inbound
     * handlers still log each event but forward nothing.
     */
    public SocketEventListener listener;
    /**
     * Id of the client that currently plays, sent as playOnSocketId by the play, next, prev and
     * changeTrack emits. emitPlay sends nothing while this is empty.
     */
    public String playingSocketId = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. It is
     * used only for the delayed room-full action in onConnectErrorListener.
     */
    public Handler handler = new Handler();
    /**
     * Set only through setReady. isReady also requires a live connection, and resetSocket sets it
     * back to false.
     */
    public boolean ready = false;
    /**
     * Starts true. setPlayingSocketIdValue clears it when another client's id arrives, and
     * resetSocket sets it back to true.
     */
    public boolean playingOnThisDevice = true;
    public String sourceDeviceId;
    public boolean playStatus;
    public SocketIds socketIds = null;
    /**
     * Outbound event names. Each RECEIVED_ constant further down is the inbound counterpart that
     * initSocket registers a handler for.
     */
    public static final String EMIT_CHECK_SYNC_MUSIC = "player:check-sync-music";
    public static final String EMIT_SYNC_PLAYLIST = "player:sync-playlist";
    public static final String EMIT_SYNC_MUSIC = "player:sync-music";
    public static final String EMIT_RESET_MUSIC = "player:reset-music";
    public static final String EMIT_CLOSE_DEVICES = "player:close-devices";
    public static final String EMIT_CLOSE_POP_UP_CONFIRM_MUSIC = "player:close-pop-up-confirm-music";
    public static final String EMIT_PAUSE = "player:pause";
    public static final String EMIT_PLAY = "player:play";
    public static final String EMIT_PREV = "player:prev";
    public static final String EMIT_NEXT = "player:next";
    public static final String SHUFFLE_EVENT = "player:shuffle";
    public static final String LIKE_SONG_EVENT = "player:likeSong";
    public static final String REPEAT_EVENT = "player:repeat";
    public static final String CHANGE_TRACK_EVENT = "player:changeTrack";
    public static final String PLAYBACK_FINISHED_EVENT = "player:playback-finished";
    /**
     * Inbound names. Each one gets a register method that forwards it to listener under the same
     * string.
     */
    public static final String RECEIVED_CHECK_SYNC_MUSIC_EVENT = "player:received-check-sync-music";
    public static final String RECEIVED_SYNC_MUSIC_EVENT = "player:received-sync-music";
    public static final String RECEIVED_SYNC_PLAYLIST_EVENT = "player:received-sync-playlist";
    public static final String RECEIVED_CLOSE_DEVICES_EVENT = "player:received-close-devices";
    public static final String RECEIVED_CLOSE_POP_UP_CONFIRM_MUSIC_EVENT = "player:received-close-pop-up-confirm-music";
    public static final String RECEIVED_PAUSE_EVENT = "player:received-pause";
    public static final String RECEIVED_PLAY_EVENT = "player:received-play";
    public static final String RECEIVED_PREV_EVENT = "player:received-prev";
    public static final String RECEIVED_NEXT_EVENT = "player:received-next";
    public static final String RECEIVED_SHUFFLE_EVENT = "player:received-shuffle";
    public static final String RECEIVED_LIKE_SONG_EVENT = "player:received-likeSong";
    public static final String RECEIVED_REPEAT_EVENT = "player:received-repeat";
    public static final String RECEIVED_CHANGE_TRACK_EVENT = "player:received-changeTrack";
    /**
     * Registered under its own name, with no received- prefix, and forwarded as-is.
     */
    public static final String LOG_OUT_EVENT = "player:log-out";
    public static final String USER_DISCONNECTED_EVENT = "user:disconnected";
    /**
     * The server never sends these three names. This class passes them to listener itself:
     * room-full and authentication failure from onConnectErrorListener, and socket-connected from
     * onConnectListener.
     */
    public static final String ROOM_FULL_EVENT = "room-full";
    public static final String SOCKET_CONNECTED_EVENT = "socket-connected";
    public static final String AUTHENTICATION_FAILED_EVENT = "authentication_failed";

    /**
     * Starts DISCONNECTED. initSocket sets CONNECT_ERROR when building the socket throws, and
     * resetSocket sets DISCONNECTED directly.
     */
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;

    /**
     * Only stores the context. No socket exists until connectSocket or reconnectSocket leads to
     * initSocket.
     */
    public SocketManager(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance with BaseApplication.getAppContext(). Every later call
     * returns that same object.
     */
    public static SocketManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SocketManager(BaseApplication.getAppContext());
        }
        return INSTANCE;
    }

    /**
     * Sends a seek position to the other clients. It returns false without sending when canEmit
     * refuses, for example while disconnected or as a guest.
     */
    public boolean emitChangeTrack(int progress) {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                // Progress goes out as a string. For example, progress 42 with playingSocketId
                // "s1" sends {"progress":"42","playOnSocketId":"s1"}.
                jsonObject.put("progress", String.valueOf(progress));
                jsonObject.put("playOnSocketId", playingSocketId);
                socket.emit(CHANGE_TRACK_EVENT, jsonObject);
                SocketLogRecorder.getInstance().addLog("EMIT: " + CHANGE_TRACK_EVENT + " " + jsonObject.toString());
                Logger.debug(TAG, "EMIT: " + CHANGE_TRACK_EVENT + " " + jsonObject.toString());
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
            return true;
        }
    }

    //====================================================================
    //GETTER & SETTER
    //====================================================================
    public SocketIds getSocketIds() {
        return socketIds;
    }

    public String getSocketId() {
        return socketId;
    }

    public String getPlayingSocketId() {
        return playingSocketId;
    }
    //====================================================================
    //GETTER & SETTER
    //====================================================================

    public void initSocket() {
        try {
            String deviceId = DeviceUtils.getAndroidId(context);
            // If no token is stored, the empty default is still placed in the query and the
            // connect proceeds.
            String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            //deviceModel hp
            String deviceModel = Build.MANUFACTURER + "_" + Build.MODEL;

            //user agent origin hp
            String userAgent = "Android_" + deviceModel;

            IO.Options options = new IO.Options();
            // The library's own reconnection runs up to 3 attempts with a 5000 ms timeout each.
            // This is separate from reconnectSocket's retryCount, which counts only this class's
            // retries.
            options.reconnection = true;
            options.timeout = 5000;
            // With forceNew false, IO.socket may reuse an existing connection manager for the same
            // address instead of opening a new one.
            options.forceNew = false;
            options.reconnectionAttempts = 3;

            //add query to socket
            options.query = "token=" + token + "&deviceId=" + deviceId + "&deviceType=Android";
            // Limits the transport to websocket, so there is no HTTP long-polling fallback.
            options.transports = new String[]{"websocket"};

            // the access token is kept out of the logs
            String loggedQuery = "token=***&deviceId=" + deviceId + "&deviceType=Android";

            //add user agent extra header to socket
            Map<String, List<String>> mapHeader = new HashMap<>();
            mapHeader.put("user-agent", Collections.singletonList(userAgent));
            options.extraHeaders = mapHeader;

            //checking log query & user agent
            Logger.debug(TAG, "query : " + loggedQuery);

            // Logs the first value of each header. The "N/A" branch cannot occur for the single
            // header put above, because singletonList always holds one value.
            for (Map.Entry<String, List<String>> entry : mapHeader.entrySet()) {
                String headerName = entry.getKey();
                List<String> values = entry.getValue();
                // Safely get the first value or use a default if the list is empty
                String headerValue = values.isEmpty() ? "N/A" : values.get(0);

                Logger.debug(TAG, headerName + ": " + headerValue);
            }


            // Registering handlers only on a newly created socket keeps each event from getting a
            // second handler when initSocket runs again.
            if (socket == null) {
                socket = IO.socket("https://socket-svc.example", options);

                Logger.debug(TAG, "init socket : https://socket-svc.example"
                        + " with query :" + loggedQuery + " + extraheader : " + options.extraHeaders
                );
                SocketLogRecorder.getInstance().addLog("init socket : https://socket-svc.example"
                        + " with query :" + loggedQuery + " + extraheader : " + options.extraHeaders);
                // Handlers are attached before connectSocket calls connect(), so no inbound event
                // can arrive before its handler exists. Each register method calls socket.on, so
                // it must run after the socket is assigned.
                registerChangeTrackListener();
                registerCheckSyncMusicListener();
                registerCloseDevicesListener();
                registerClosePopUpConfirmMusicListener();
                registerLikeSongListener();
                registerLogOutListener();
                registerNextListener();
                registerPauseListener();
                registerPlayListener();
                registerPrevListener();
                registerRepeatListener();
                registerShuffleListener();
                registerSyncMusicListener();
                registerSyncPlaylistListener();
                registerUserDisconnectedListener();
                // These three lifecycle handlers are the shared field objects defined near the end
                // of the class. resetSocket's socket.off() removes them along with everything
                // else.
                socket.on(Socket.EVENT_CONNECT, onConnectListener);
                socket.on(Socket.EVENT_DISCONNECT, onDisconnectListener);
                socket.on(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
            }
        } catch (Exception e) {
            // When IO.socket throws, socket stays null. connectSocket checks for this right after
            // calling initSocket and returns.
            Logger.error(TAG, e.getLocalizedMessage());
            ToastUtils.showToastText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT);
            // CONNECT_ERROR, unlike CONNECTING, does not block the next connectSocket or
            // reconnectSocket call.
            connectionState = ConnectionState.CONNECT_ERROR;
            SocketLogRecorder.getInstance().addLog("socket exception: " + e.getLocalizedMessage());
        }
    }

    public boolean isPlayingOnThisDevice() {
        return playingOnThisDevice;
    }

    /**
     * Returns the same flag as isPlayingOnThisDevice, under a second name.
     */
    public boolean isPlayOnThisDevice() {
        return isPlayingOnThisDevice();
    }

    /** This device's socket id, as the sync logs name it. */
    public String getSocketDevice() {
        return socketId;
    }

    /** The device that sent the last sync. */
    public void setSourceDeviceId(String sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }

    /** Whether the last sync said the song plays. */
    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    /**
     * Stores the flag through setPlayStatus, without emitting anything.
     */
    public void setPlaying(boolean playing) {
        setPlayStatus(playing);
    }

    /**
     * Returns the server-assigned socket id, not the Android id that initSocket sends in the
     * query.
     */
    public String getDeviceId() {
        return getSocketId();
    }

    // the player screen's names for the emits

    public void sendPlay() {
        emitPlay();
    }

    public void sendPause(boolean value) {
        emitPause(value);
    }

    /**
     * The id is passed on unchanged and sent as the sId field of the prev event.
     */
    public void sendPrevious(int songId) {
        emitPrev(songId);
    }

    /**
     * The queue id is passed on unchanged and sent as the sId field of the next event.
     */
    public void sendNext(int songQueueId) {
        emitNext(songQueueId);
    }

    /** A seek, as a percent of the song, goes to the other devices; false when it couldn't be sent. */
    public boolean sendSeek(int progressPercent) {
        return emitChangeTrack(progressPercent);
    }

    /**
     * emitSyncPlaylist sends at most the first 100 entries of the queue.
     */
    public void syncQueue(List<SongQueue> queue) {
        emitSyncPlaylist(queue);
    }

    /**
     * Sends the liked flag as a bare boolean, not inside a JSON object.
     */
    public void syncFavorite(boolean liked) {
        emitLikeSong(liked);
    }

    /**
     * Returns true only when both the flag set by setReady is on and the socket reports a
     * connection.
     */
    public boolean isReady() {
        return ready && isSocketConnected();
    }

    public boolean isSocketConnected() {
        // Checks for null first, so this is false before initSocket and after resetSocket.
        return socket != null && socket.connected();
    }

    /**
     * Tries another connection after a failure. The guards run in order: guest, already connected,
     * connect in progress, no network, and retry limit reached. Any of them returns without
     * counting an attempt. For example, after 50 counted attempts with no successful connect,
     * every call returns at the limit check until onConnectListener resets retryCount.
     */
    public void reconnectSocket() {
        if(UserOffline.isGuest()) {
            return;
        }
        if (isSocketConnected()) {
            Logger.debug(TAG, "reconnectSocket : Socket is already connected");
            return;
        } else if (connectionState == ConnectionState.CONNECTING) {
            Logger.debug(TAG, "reconnectSocket : Socket connection on proggress");
            return;
        } else if (!DeviceUtils.hasNetworkConnection()) {
            return;
        } else if (retryCount >= MAX_RETRY_COUNT) {
            return;
        }
        Logger.debug(TAG, "reconnectSocket");
        SocketLogRecorder.getInstance().addLog("reconnectSocket()");
        // The attempt is counted before the asynchronous token refresh, so a refresh that never
        // calls back still uses up one of the MAX_RETRY_COUNT attempts.
        retryCount++;
        disconnectSocket();

        // Both callbacks do the same thing, so a failed refresh still leads to a connect attempt.
        // The ids are cleared first so that stale values are not sent as playOnSocketId before the
        // new connect assigns them.
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                socketId = "";
                playingSocketId = "";
                connectSocket();
            }

            @Override
            public void onFailure(Call call, Throwable t, ApiErrorResponse error) {
                socketId = "";
                playingSocketId = "";
                connectSocket();
            }
        });
    }

    /**
     * Like the other register methods, it records the event in SocketLogRecorder and the debug
     * log, then forwards the event name and raw args. The socket must already exist, and
     * initSocket is the only caller here.
     */
    public void registerChangeTrackListener() {
        socket.on(RECEIVED_CHANGE_TRACK_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + RECEIVED_CHANGE_TRACK_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + RECEIVED_CHANGE_TRACK_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    // Because this call comes from the socket.io client's event thread, a listener
                    // that updates views must switch to the main thread itself.
                    listener.onEvent(RECEIVED_CHANGE_TRACK_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the check-sync request from another client. It writes the debug log before the
     * recorder log, which is the reverse of the other handlers' order.
     */
    public void registerCheckSyncMusicListener() {
        socket.on(SocketManager.RECEIVED_CHECK_SYNC_MUSIC_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_CHECK_SYNC_MUSIC_EVENT + " " +  AppUtil.argsToString(args));
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_CHECK_SYNC_MUSIC_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_CHECK_SYNC_MUSIC_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the close-devices event with its args untouched. The payload is not checked here.
     */
    public void registerCloseDevicesListener() {
        socket.on(SocketManager.RECEIVED_CLOSE_DEVICES_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_CLOSE_DEVICES_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_CLOSE_DEVICES_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_CLOSE_DEVICES_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the event that dismisses the music confirmation pop-up on this client.
     */
    public void registerClosePopUpConfirmMusicListener() {
        socket.on(SocketManager.RECEIVED_CLOSE_POP_UP_CONFIRM_MUSIC_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_CLOSE_POP_UP_CONFIRM_MUSIC_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_CLOSE_POP_UP_CONFIRM_MUSIC_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_CLOSE_POP_UP_CONFIRM_MUSIC_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards a like change made on another client, with the payload exactly as the server sent
     * it.
     */
    public void registerLikeSongListener() {
        socket.on(SocketManager.RECEIVED_LIKE_SONG_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_LIKE_SONG_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_LIKE_SONG_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_LIKE_SONG_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the log-out event. Nothing in this class disconnects or resets the socket in
     * response; that is left to the listener.
     */
    public void registerLogOutListener() {
        socket.on(SocketManager.LOG_OUT_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.LOG_OUT_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.LOG_OUT_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.LOG_OUT_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the next-track event, using the same log-then-forward pattern.
     */
    public void registerNextListener() {
        socket.on(SocketManager.RECEIVED_NEXT_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_NEXT_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_NEXT_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_NEXT_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards a pause from another client. No playback state in this class is changed.
     */
    public void registerPauseListener() {
        socket.on(SocketManager.RECEIVED_PAUSE_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_PAUSE_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_PAUSE_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_PAUSE_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards a play from another client. playingSocketId is not updated here.
     */
    public void registerPlayListener() {
        socket.on(SocketManager.RECEIVED_PLAY_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_PLAY_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_PLAY_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_PLAY_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the previous-track event with its raw args.
     */
    public void registerPrevListener() {
        socket.on(SocketManager.RECEIVED_PREV_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_PREV_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_PREV_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_PREV_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards a repeat-mode change. Parsing the args into a mode is left to the listener.
     */
    public void registerRepeatListener() {
        socket.on(SocketManager.RECEIVED_REPEAT_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_REPEAT_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_REPEAT_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_REPEAT_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards a shuffle change, using the same log-then-forward pattern.
     */
    public void registerShuffleListener() {
        socket.on(SocketManager.RECEIVED_SHUFFLE_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_SHUFFLE_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_SHUFFLE_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_SHUFFLE_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards the sync-music state sent by another client. Its payload has the shape that
     * emitSyncMusic produces on the sending side.
     */
    public void registerSyncMusicListener() {
        socket.on(SocketManager.RECEIVED_SYNC_MUSIC_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_SYNC_MUSIC_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_SYNC_MUSIC_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_SYNC_MUSIC_EVENT, args);
                }
            }
        });
    }

    /**
     * Forwards a playlist sync. Its payload has the shape that emitSyncPlaylist produces, which
     * holds at most 100 entries.
     */
    public void registerSyncPlaylistListener() {
        socket.on(SocketManager.RECEIVED_SYNC_PLAYLIST_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.RECEIVED_SYNC_PLAYLIST_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.RECEIVED_SYNC_PLAYLIST_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.RECEIVED_SYNC_PLAYLIST_EVENT, args);
                }
            }
        });
    }

    /**
     * Registered under the user: namespace rather than player:, and forwarded unchanged.
     */
    public void registerUserDisconnectedListener() {
        socket.on(SocketManager.USER_DISCONNECTED_EVENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                SocketLogRecorder.getInstance().addLog("ON: " + SocketManager.USER_DISCONNECTED_EVENT + " " +  AppUtil.argsToString(args));
                Logger.debug(TAG, "ON: " + SocketManager.USER_DISCONNECTED_EVENT + " " +  AppUtil.argsToString(args));
                if (listener != null) {
                    listener.onEvent(SocketManager.USER_DISCONNECTED_EVENT, args);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, so only one receiver exists at a time. Passing null stops
     * forwarding while all socket handlers stay registered.
     */
    public void setListener(SocketEventListener listener) {
        this.listener = listener;
    }

    /**
     * Copies this client's socketId into playingSocketId whatever flag is passed. After this call,
     * play, next, prev and changeTrack target this client until setPlayingSocketIdValue changes
     * the id again.
     */
    public void setPlayingOnThisDevice(boolean playingOnThisDevice) {
        this.playingSocketId = socketId;
        this.playingOnThisDevice = playingOnThisDevice;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSocketIds(SocketIds socketIds) {
        this.socketIds = socketIds;
    }

    /**
     * Overwrites the id directly. onConnectListener replaces it again on the next successful
     * connect.
     */
    public void setSocketIdValue(String id) {
        this.socketId = id;
    }

    /**
     * Null or empty ids are ignored and leave both fields unchanged. An id different from
     * socketId, compared ignoring case, marks playback as elsewhere. An id equal to socketId
     * updates playingSocketId but does not set playingOnThisDevice back to true.
     */
    public void setPlayingSocketIdValue(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.playingSocketId = id;
            if (!id.equalsIgnoreCase(this.socketId)) {
                this.playingOnThisDevice = false;
            }
        }
    }

    /**
     * Every emit method except emitRepeat calls this first. It refuses when the socket is missing
     * or not connected, or when the user is a guest.
     */
    public final boolean canEmit() {
        if (isSocketConnected() && !UserOffline.isGuest()) {
            return true;
        }
        Logger.debug(TAG, "canRun :false");
        return false;
    }

    /**
     * Unlike reconnectSocket, this connects without refreshing the token and without counting
     * toward retryCount.
     */
    public void onResume() {

        if(UserOffline.isGuest()) {
            return;
        }
        if (isSocketConnected()) {
            Logger.debug(TAG, "onResume : Socket is already connected");
            Logger.debug(TAG, "socket connected id " + socketId);
        } else {
            connectSocket();
        }
    }
    /**
     * Tears the socket down completely: disconnect, close, and off(), which removes every handler,
     * including the lifecycle ones. State goes back to its starting values so the next
     * connectSocket builds a new socket. When socket is already null, nothing is cleared.
     */
    public void resetSocket() {
        if (socket != null) {
            socket.disconnect();
            socket.close();
            socket.off();
            socketId = "";
            playingSocketId = "";
            playingOnThisDevice = true;
            ready = false;
            connectionState = ConnectionState.DISCONNECTED;
            socket = null;
        }
    }

    //Connect the socket
    public void connectSocket() {

        if(UserOffline.isGuest()) {
            return;
        }
        if (!DeviceUtils.hasNetworkConnection()) {
            Logger.debug(TAG, "connectSocket : No Network connection available");
            return;
        } else if (isSocketConnected()) {
            Logger.debug(TAG, "Socket is already connected");
            return;
        } else if (connectionState == ConnectionState.CONNECTING) {
            Logger.debug(TAG, "Socket is already connecting.");
            return;
        } else if (socket == null) {
            // The socket is built only when needed. initSocket can leave it null after an
            // exception, and that case is caught on the next line.
            initSocket();
            if (socket == null) {
                return;
            }
        }

        SocketLogRecorder.getInstance().addLog("start connect socket");

        // CONNECTING is set before connect() so that overlapping calls to connectSocket or
        // reconnectSocket return early. The connect, disconnect and connect-error listeners move
        // the state on from here.
        connectionState = ConnectionState.CONNECTING;
        socket.connect();
    }

    /**
     * Only a connected socket is disconnected. The socket object and its handlers are kept, so
     * connectSocket can connect it again. onDisconnectListener then sets the state and clears
     * socketId.
     */
    public void disconnectSocket() {
        if (socket != null && socket.connected()) {
            Logger.debug(TAG, "disconnectSocket");
            socket.disconnect();
            SocketLogRecorder.getInstance().addLog("disconnectSocket()");
        }
    }

    /**
     * Sends an empty JSON object. The reply arrives as RECEIVED_CHECK_SYNC_MUSIC_EVENT through its
     * registered handler.
     */
    public void emitCheckSyncMusic() {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                socket.emit(EMIT_CHECK_SYNC_MUSIC, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_CHECK_SYNC_MUSIC + " " + jsonObject.toString());
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_CHECK_SYNC_MUSIC + " " + jsonObject.toString());
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Emits only when isPlaying is true, so a sent payload is always {"isPlaying":true}. A false
     * argument returns false without sending anything, just as a refusal from canEmit does.
     */
    public boolean emitCloseDevices(boolean isPlaying) {
        try {
            if (canEmit() && isPlaying) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isPlaying", isPlaying);
                socket.emit(EMIT_CLOSE_DEVICES, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_CLOSE_DEVICES + " " + jsonObject.toString());
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_CLOSE_DEVICES + " " + jsonObject.toString());
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends an empty JSON object. No return value says whether it was sent.
     */
    public void emitClosePopUpConfirmMusic() {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                socket.emit(EMIT_CLOSE_POP_UP_CONFIRM_MUSIC, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_CLOSE_POP_UP_CONFIRM_MUSIC + " " + jsonObject.toString());
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_CLOSE_POP_UP_CONFIRM_MUSIC + " " + jsonObject.toString());
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * The payload is the bare boolean, so other clients receive true or false rather than an
     * object.
     */
    public void emitLikeSong(boolean value) {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                socket.emit(LIKE_SONG_EVENT, value);
                Logger.debug(TAG, "EMIT: " + LIKE_SONG_EVENT + " " + value);
                SocketLogRecorder.getInstance().addLog("EMIT: " + LIKE_SONG_EVENT + " " + value);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * The queue id goes out as a string. For example, songQueueId 12 with playingSocketId "s1"
     * sends {"sId":"12","playOnSocketId":"s1"}.
     */
    public void emitNext(int songQueueId) {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sId", String.valueOf(songQueueId));
                jsonObject.put("playOnSocketId", playingSocketId);
                socket.emit(EMIT_NEXT, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_NEXT + " " + jsonObject.toString());
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_NEXT + " " + jsonObject.toString());
                Logger.debug(TAG, "isPlayOnThisDevice emitNext : " + isPlayingOnThisDevice() + ", socket device : " + socketId + ", playingSocketId : " + playingSocketId);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Sends the bare boolean, as emitShuffle and emitLikeSong do.
     */
    public void emitPause(boolean value) {
        try {
            if (canEmit()) {
                socket.emit(EMIT_PAUSE, value);
                Logger.debug(TAG, "EMIT: " + EMIT_PAUSE + " " + value);
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_PAUSE + " " + value);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * While playingSocketId is empty, this returns without sending, even when the socket is
     * connected.
     */
    public void emitPlay() {
        try {
            if (canEmit()) {
                if (TextUtils.isEmpty(playingSocketId)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playOnSocketId", playingSocketId);
                socket.emit(EMIT_PLAY, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_PLAY + " " + jsonObject.toString());
                Logger.debug(TAG, "isPlayOnThisDevice emitPlay : " + isPlayingOnThisDevice() + ", socket device : " + socketId + ", playingSocketId : " + playingSocketId);
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_PLAY + " " + jsonObject.toString());
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * The payload is the object serialized by AppUtil.toJsonObject. Only the event name is logged,
     * not the payload.
     */
    public void emitPlaybackFinished(NotifyStreamingSocket notifyStreamingSocket) {
        try {
            if (canEmit()) {
                JSONObject jsonObject = AppUtil.toJsonObject(notifyStreamingSocket);
                socket.emit(PLAYBACK_FINISHED_EVENT, jsonObject);
                Logger.debug(TAG, "EMIT: " + PLAYBACK_FINISHED_EVENT);
                SocketLogRecorder.getInstance().addLog("EMIT: " + PLAYBACK_FINISHED_EVENT);
            }
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "OutOfMemoryError while emitting playback finished: " + e.getMessage());
            System.gc();
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * The song id goes out as a string with playingSocketId, in the same shape as emitNext.
     */
    public void emitPrev(int songId) {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sId", String.valueOf(songId));
                jsonObject.put("playOnSocketId", playingSocketId);
                socket.emit(EMIT_PREV, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_PREV + " " + jsonObject.toString());
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_PREV + " " + jsonObject.toString());
                Logger.debug(TAG, "isPlayOnThisDevice emitPrev: " + isPlayingOnThisDevice() + ", socket device : " + socketId + ", playingSocketId : " + playingSocketId);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Maps the type to a Repeat payload. Type 0 gives "one" with the repeat flag true. Type 1
     * gives "true" with both flags false. Any other value gives "false" with repeatOff true.
     */
    public void emitRepeat(int type) {
        try {
            Repeat repeat = new Repeat();
            if (type == 1) {
                repeat.setRepeat("true");
                repeat.setRepeat(false);
                repeat.setRepeatOff(false);
            } else if (type == 0) {
                repeat.setRepeat("one");
                repeat.setRepeat(true);
                repeat.setRepeatOff(false);
            } else {
                repeat.setRepeat("false");
                repeat.setRepeat(false);
                repeat.setRepeatOff(true);
            }

            // Sends without checking canEmit first. A failure to send is caught and logged by the
            // catch below.
            JSONObject jsonObject = AppUtil.toJsonObject(repeat);
            socket.emit(REPEAT_EVENT, jsonObject);
            SocketLogRecorder.getInstance().addLog("EMIT: " + REPEAT_EVENT + " " + jsonObject.toString());
            Logger.debug(TAG, "EMIT: " + REPEAT_EVENT + " " + jsonObject.toString());
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Sends an empty JSON object to reset the music state on the other clients.
     */
    public void emitResetMusic() {
        try {
            if (canEmit()) {
                JSONObject jsonObject = new JSONObject();
                socket.emit(EMIT_RESET_MUSIC, jsonObject);
                Logger.debug(TAG, "EMIT: " + EMIT_RESET_MUSIC + " " + jsonObject.toString());
                SocketLogRecorder.getInstance().addLog("EMIT: " + EMIT_RESET_MUSIC + " " + jsonObject.toString());
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Sends the shuffle flag as a bare boolean.
     */
    public void emitShuffle(boolean value) {
        try {
            if (canEmit()) {
                socket.emit(SHUFFLE_EVENT, value);
                Logger.debug(TAG, "EMIT: " + SHUFFLE_EVENT + " " + value);
                SocketLogRecorder.getInstance().addLog("EMIT: " + SHUFFLE_EVENT + " " + value);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Builds the full current-song state for other clients. Playback is sent as "play" or "pause",
     * and playOnSocketId is this client's own socketId rather than playingSocketId.
     */
    public void emitSyncMusic(SongQueue songQueue, boolean isPlaying, double currentTime, double playPercentage, String suData, String psuData, String paData) {
        try {
            if (canEmit()) {
                SyncMusic syncMusic = new SyncMusic();
                syncMusic.setSong(AppUtil.toSong(songQueue));
                syncMusic.setpSong(AppUtil.toPlaylistSong(songQueue));
                syncMusic.setPlay(isPlaying ? "play" : "pause");
                syncMusic.setPlayOnSocketId(socketId);
                syncMusic.setCurrentTime(currentTime);
                syncMusic.setPlayPercentage(playPercentage);
                JSONObject jsonObject = AppUtil.toJsonObject(syncMusic);
                socket.emit(EMIT_SYNC_MUSIC, jsonObject);
                // Logs only the song id, or "null" when no queue entry was passed, instead of the
                // whole payload.
                String logMessage = "EMIT: " + EMIT_SYNC_MUSIC + " (songId: " + (songQueue != null ? songQueue.getSongId() : "null") + ")";
                Logger.debug(TAG, logMessage);
                SocketLogRecorder.getInstance().addLog(logMessage);
            }
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "OutOfMemoryError while emitting sync music: " + e.getMessage());
            System.gc();
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * A null playlist sends nothing. An empty list still sends a payload with an empty
     * currentPlaylist.
     */
    public void emitSyncPlaylist(List<SongQueue> playlist) {
        try {
            if (canEmit() && playlist != null) {
                int maxSize = 100;
                // Longer lists are cut to their first 100 entries; for example, 250 queued songs
                // go out as entries 0 to 99. subList returns a view, and the caller's list is not
                // modified.
                if (playlist.size() > maxSize) {
                    Logger.warn(TAG, "Playlist size (" + playlist.size() + ") exceeds maximum. Truncating to " + maxSize + " songs.");
                    playlist = playlist.subList(0, maxSize);
                }

                SyncPlaylist syncPlaylist = new SyncPlaylist();
                ArrayList playlistDetails = new ArrayList<>();
                if (playlist != null && playlist.size() > 0) {
                    for (SongQueue queue : playlist) {
                        playlistDetails.add(AppUtil.toPlaylistSong(queue));
                    }
                }
                syncPlaylist.setCurrentPlaylist(playlistDetails);

                JSONObject jsonObject = AppUtil.toJsonObject(syncPlaylist);
                socket.emit(EMIT_SYNC_PLAYLIST, jsonObject);
                String logMessage = "EMIT: " + EMIT_SYNC_PLAYLIST + " (playlist size: " + playlistDetails.size() + ")";
                Logger.debug(TAG, logMessage);
                SocketLogRecorder.getInstance().addLog(logMessage);
            }
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "OutOfMemoryError while emitting playlist: " + e.getMessage());
            System.gc();
        } catch (Exception e) {
            Logger.error(TAG, "Error: " + e.getMessage());
        }
    }
    /**
     * ========================================
     * SOCKET LISTENER & EVENT
     * ========================================
     */

    public Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            connectionState = ConnectionState.CONNECT_ERROR;
            Logger.debug(TAG, "socket connect error");
            socketId = "";

            if (args.length > 0 && args[0] instanceof Exception) {
                Exception exception = (Exception) args[0];
                String errorMessage = exception.getCause() != null
                        ? exception.getCause().getMessage()
                        : exception.getMessage();

                Logger.debug(TAG, "Error cause: " + errorMessage);
                SocketLogRecorder.getInstance().addLog("socket error : " + errorMessage);
            } else if (args.length > 0 && args[0] instanceof JSONObject) {
                try {
                    Logger.debug(TAG, "error :" + AppUtil.argsToString(args));
                    JSONObject jsonObject = (JSONObject) args[0];
                    ErrorSocket errorSocket = AppUtil.fromJson(jsonObject.toString(), ErrorSocket.class);

                    // The message must equal "Room is full", ignoring case. The authentication
                    // check below uses a case-sensitive contains instead. If the message is null,
                    // the call throws and lands in the parse-error catch.
                    if (errorSocket.getMessage().equalsIgnoreCase("Room is full")) {
                        // This clears every pending callback on the handler, so several room-full
                        // errors within one second leave only the latest delayed action. After
                        // 1000 ms it disconnects and reports ROOM_FULL_EVENT with no args.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disconnectSocket();
                                if (listener != null) {
                                    listener.onEvent(SocketManager.ROOM_FULL_EVENT);
                                }
                            }
                        }, 1000);
                    } else {
                        // Reported to the listener at once, with no delay and no disconnect here.
                        if (errorSocket.getMessage().contains("Authentication failed")) {
                            if (listener != null) {
                                listener.onEvent(SocketManager.AUTHENTICATION_FAILED_EVENT);
                            }
                        }
                    }
                    SocketLogRecorder.getInstance().addLog("socket error : " + errorSocket.getMessage());
                } catch (Exception e) {
                    Logger.debug(TAG, "error parse message websocket");
                    SocketLogRecorder.getInstance().addLog("socket error : error parse message websocket");
                }
            } else if (args.length == 0) {
                Logger.debug(TAG, "Unknown error");
                SocketLogRecorder.getInstance().addLog("socket error Unknown error");
            }
        }
    };

    /**
     * Sets DISCONNECTED and clears socketId. playingSocketId is kept, so after a reconnect the
     * emits still target the last known playing client until reconnectSocket or another setter
     * clears it.
     */
    public Emitter.Listener onDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            connectionState = ConnectionState.DISCONNECTED;
            Logger.debug(TAG, "socket disconnected");
            SocketLogRecorder.getInstance().addLog("socket disconnected");

            socketId = "";
        }
    };

    /**
     * Runs when the connection is established. A missing socket is ignored. A connect without an
     * id resets the socket and starts a counted reconnect. Otherwise it stores the id, sets
     * CONNECTED and passes the connect args to listener.
     */
    public Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            Logger.debug(TAG, "onConnect : triggered");
            if (socket == null) {
                Logger.debug(TAG, "onConnect : socket empty");
                return;
            }
            if (TextUtils.isEmpty(socket.id())) {
                Logger.debug(TAG, "onConnect : socket id empty");
                // resetSocket sets DISCONNECTED and null before the reconnect, so reconnectSocket
                // is not blocked by the connected or connecting checks and builds a new socket
                // through connectSocket.
                resetSocket();
                reconnectSocket();
            } else {
                // This is the only place retryCount returns to zero. Until a connect succeeds with
                // an id, reconnectSocket keeps counting toward MAX_RETRY_COUNT.
                retryCount = 0;
                socketId = socket.id();
                connectionState = ConnectionState.CONNECTED;

                if (listener != null) {
                    listener.onEvent(SocketManager.SOCKET_CONNECTED_EVENT, args);
                }
            }
        }
    };

    /**
     * Tracks the connection lifecycle. CONNECTING is the only state that blocks connectSocket and
     * reconnectSocket from starting another attempt.
     */
    public enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        CONNECT_ERROR;

        /**
         * Returns a new array on each call, holding all four states in declaration order.
         */
        public static ConnectionState[] getAll() {
            return new ConnectionState[]{
                    DISCONNECTED,
                    CONNECTING,
                    CONNECTED,
                    CONNECT_ERROR
            };
        }
    }

    /**
     * Receives every forwarded event. Inbound events arrive with the raw socket args, while
     * ROOM_FULL_EVENT and AUTHENTICATION_FAILED_EVENT arrive with no args.
     */
    public interface SocketEventListener {
        void onEvent(String event, Object... args);
    }
}
