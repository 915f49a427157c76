/*
 * Routes player events from SocketManager into MainActivity and its music service so this device
 * follows the shared player state of a room. onEvent drops every event once the activity context
 * is gone, then switches on the event name. Most branches parse the first argument with AppUtil
 * into a model and post the work to the UI thread with runOnUiThread, where the service,
 * controller and views are touched. Transport commands (pause, play, next, prev) act only when
 * SocketManager reports playback on this device, while sync messages update state held in
 * MainActivity and the player controller. Many branches call startPlaybackQueue first, so a null
 * service is expected at any point.
 */
package com.obdato.musik.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.socket.log.SocketLogRecorder;
import com.obdato.musik.model.ChangeTrack;
import com.obdato.musik.model.Repeat;
import com.obdato.musik.model.SocketIds;
import com.obdato.musik.model.SongSocketPlaylist;
import com.obdato.musik.model.SyncMusic;
import com.obdato.musik.model.UserConnected;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.SocketManager;
import unnamed.ToastUtils;

/**
 * Keeps no state of its own besides the activity; everything it reads or writes lives in
 * MainActivity, SocketManager or the music service.
 */
public class PlayerSocketListener implements SocketManager.SocketEventListener {
    public final MainActivity activity;

    public PlayerSocketListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String event, Object... args) {
        // Events arriving after the activity context is gone are ignored, so no branch below
        // checks it again.
        if (MainActivity.getActivityContext(activity) == null) {
            return;
        }
        // Event names not listed here fall through the switch and are ignored.
        switch (event) {
            case "socket-connected":
                // On connect, a device whose service is already playing pushes its playback state;
                // an idle device instead asks for a sync check through emitCheckSyncMusic.
                activity.runOnUiThread(() -> {
                    Logger.debug(SocketManager.TAG, "socket connected with id " + SocketManager.getInstance().getSocketId());
                    SocketLogRecorder.getInstance().addLog("socket connected with id " + SocketManager.getInstance().getSocketId());
                    if (MainActivity.getMusicService(activity) != null && MainActivity.getMusicService(activity).isPlaying()) {
                        activity.logPlaybackState(true);
                        MainActivity.getMusicService(activity).syncPlaybackState(true);
                    } else {
                        SocketManager.getInstance().emitCheckSyncMusic();
                    }
                });
                break;
            case "player:received-check-sync-music":
                // The SocketIds from the reply are stored before the playback push, so they are in
                // place when syncPlaybackState runs; a missing or non-object argument skips the
                // store but still allows the push.
                activity.runOnUiThread(() -> {
                    if (args.length > 0) {
                        if (args[0] instanceof JSONObject) {
                            JSONObject json = (JSONObject) args[0];
                            SocketIds data = AppUtil.fromJson(json.toString(), SocketIds.class);
                            SocketManager.getInstance().setSocketIds(data);
                        }
                    }
                    if (MainActivity.getMusicService(activity) != null && MainActivity.getMusicService(activity).isPlaying()) {
                        activity.logPlaybackState(true);
                        MainActivity.getMusicService(activity).syncPlaybackState(true);
                    }
                });
                break;
            case "player:received-sync-music":
                // The payload is parsed on the calling thread and only the resulting SyncMusic is
                // captured by the UI lambda; a null parse result makes the lambda return without
                // touching anything.
                if (args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        JSONObject json = (JSONObject) args[0];
                        SyncMusic data = AppUtil.fromJson(json.toString(), SyncMusic.class);
                        activity.runOnUiThread(() -> {
                            if (data == null) {
                                return;
                            }
                            // When the socket is ready and the remote status is non-empty and not
                            // "Play" (ignoring case), pending tasks are cleared and player views
                            // refreshed.
                            if (SocketManager.getInstance().isReady()) {
                                if (!TextUtils.isEmpty(data.isPlay()) && !data.isPlay().equalsIgnoreCase("Play")) {
                                    activity.clearPendingTasks();
                                    activity.refreshPlayerViews();
                                }
                            }
                            if (data.getFrom() != null) {
                                MainActivity.getPlayerController(activity).setSourceDeviceId(data.getFrom().getId());
                            }
                            // Starts the queue when no service exists; if the service is still
                            // null afterwards, the else at the end of this block calls
                            // startPlaybackQueue again instead of syncing.
                            if (MainActivity.getMusicService(activity) == null) {
                                MainActivity.startPlaybackQueue(activity, MainActivity.getSongQueue(activity));
                            }
                            if (MainActivity.getMusicService(activity) != null) {
                                // Both song and pSong must be present; the position is looked up
                                // by the pSong id, and an unknown song is appended to the service
                                // and looked up again. Song ids must be numeric strings because
                                // they go through Integer.parseInt.
                                if (data.getSong() != null && data.getpSong() != null) {
                                    int songPos = MainActivity.getMusicService(activity).getSongPosition(Integer.parseInt(data.getpSong().getSongId()));
                                    if (songPos == -1) {
                                        MainActivity.getMusicService(activity).addSong(AppUtil.toSongPlaylist(data.getSong(), true, ""));
                                        songPos = MainActivity.getMusicService(activity).getSongPosition(Integer.parseInt(data.getpSong().getSongId()));
                                    }
                                    // Example: 25 percent of a playtime of 200 gives 50.0, which
                                    // setTotalDuration receives as 50000, while setRetryCount gets
                                    // 200 * 1000 = 200000. Dividing by 100.0 keeps the division in
                                    // floating point even if the percentage is an integer.
                                    double progress = (data.getPlayPercentage() / 100.0) * data.getpSong().getPlaytime();

                                    MainActivity.setTotalDuration(activity, (int) (progress * 1000));
                                    MainActivity.setRetryCount(activity, data.getpSong().getPlaytime() * 1000);

                                    // Only a status equal to "Play" ignoring case counts as
                                    // playing; null, empty or any other value leaves isPlay false.
                                    boolean isPlay = false;
                                    if (!TextUtils.isEmpty(data.isPlay()) && data.isPlay().equalsIgnoreCase("Play")) {
                                        isPlay = true;
                                    }

                                    // Read before setPlayStatus and reused for the whole block,
                                    // including updateMusicSync and the stop and timer decisions
                                    // below.
                                    boolean isPlayOnThisDevice = MainActivity.getPlayerController(activity).isPlayOnThisDevice();
                                    MainActivity.getPlayerController(activity).setPlayStatus(isPlay);

                                    Logger.debug(SocketManager.TAG, "Receive sync music : songPos " + songPos + " song name " + data.getSong().getName());
                                    Logger.debug(SocketManager.TAG, "isPlayOnThisDevice receive sync: " + isPlayOnThisDevice + ", play status : "
                                            + isPlay + ", from  : " + (data.getFrom() != null ? data.getFrom().getDeviceName() + " " + data.getFrom().getDevicePlayer() : null)
                                            + ", playingsocketid : " + data.getPlayOnSocketId() + ", socket device : "
                                            + MainActivity.getPlayerController(activity).getSocketDevice());
                                    MainActivity.updateMusicSync(activity, data, isPlayOnThisDevice);

                                    Logger.debug(SocketManager.TAG, "MusicServicePlaying : " + MainActivity.getMusicService(activity).isPlaying());

                                    // When another device is the player but the local service is
                                    // still playing, local output is stopped: the activity resets
                                    // first, setSyncStopped(true) is set before stopPlayback, and
                                    // resetPlayer runs last.
                                    if (!isPlayOnThisDevice && MainActivity.getMusicService(activity).isPlaying()) {
                                        MainActivity.stopPlaybackAndReset(activity);
                                        MainActivity.getMusicService(activity).setSyncStopped(true);
                                        MainActivity.getMusicService(activity).stopPlayback();
                                        MainActivity.getMusicService(activity).resetPlayer();
                                    }

                                    // If playback should run and the local service is idle, the
                                    // service moves to songPos; the song is prepared again when
                                    // there is no media player, or when the media player holds a
                                    // song with a different id, each time followed by
                                    // handleLoginResult.
                                    if (isPlay) {
                                        if (!MainActivity.getMusicService(activity).isPlaying()) {
                                            MainActivity.getMusicService(activity).setSongPosition(songPos);

                                            if (MainActivity.getMusicService(activity).getCurrentMediaPlayer() == null) {
                                                Logger.debug(SocketManager.TAG, "getCurrentMediaPlayer() is null");
                                                MainActivity.getMusicService(activity).getQueueManager().prepareSong(MainActivity.getMusicService(activity).getSongList(), songPos);
                                                MainActivity.handleLoginResult(activity);
                                            }
                                            if (MainActivity.getMusicService(activity).getCurrentMediaPlayer() != null) {
                                                Logger.debug(SocketManager.TAG, "setCurrentMediaPlayer() succes ");
                                                if (MainActivity.getMusicService(activity).getCurrentMediaPlayer().getCurrentSong() != null) {
                                                    Logger.debug(SocketManager.TAG, "currentMediaPlayer : "
                                                            + MainActivity.getMusicService(activity).getCurrentMediaPlayer().getCurrentSong().getSongName());
                                                    // Compares with the id of data.getSong(), while
                                                    // songPos came from the pSong id.
                                                    if (MainActivity.getMusicService(activity).getCurrentMediaPlayer().getCurrentSong().getSongId() != Integer.parseInt(data.getSong().getSongId())) {
                                                        MainActivity.getMusicService(activity).getQueueManager().prepareSong(MainActivity.getMusicService(activity).getSongList(), songPos);
                                                        MainActivity.handleLoginResult(activity);
                                                    }
                                                }
                                            }
                                        }
                                        MainActivity.refreshGuestState(activity);
                                        // isPlay is always true here; a remote player starts the
                                        // play timer, while playback on this device clears pending
                                        // tasks instead.
                                        if (!isPlayOnThisDevice) {
                                            activity.startPlayTimer(isPlay);
                                        } else {
                                            activity.clearPendingTasks();
                                        }
                                    } else {
                                        // A non-playing remote state only moves the queue
                                        // position, without preparing or starting a song.
                                        MainActivity.getMusicService(activity).setSongPosition(songPos);
                                        MainActivity.refreshGuestState(activity);
                                    }
                                    // Both paths end by redrawing progress from getRetryCount,
                                    // which was set at the top of this block.
                                    activity.updatePlaybackProgress(MainActivity.getRetryCount(activity), MainActivity.getErrorRetryCount(activity));

                                    if (MainActivity.getMusicService(activity) != null
                                            && MainActivity.getMusicService(activity).getActiveSong() != null) {
                                        Logger.debug(SocketManager.TAG,
                                                "song active in queue pos (" + MainActivity.getMusicService(activity).getActivePosition()
                                                        + ") : " + MainActivity.getMusicService(activity).getActiveSong().getSongName());
                                    }
                                }
                            } else {
                                MainActivity.startPlaybackQueue(activity, MainActivity.getSongQueue(activity));
                            }
                        });
                    }
                }
                break;
            case "player:received-close-devices":
                activity.runOnUiThread(() -> MainActivity.refreshSubscription(activity));
                break;
            case "player:received-sync-playlist":
                // Only a JSONArray argument is handled; the Gson TypeToken keeps the
                // ArrayList<SongSocketPlaylist> element type for deserialisation, and the
                // conversion to playlist songs runs on the calling thread. A null or empty list
                // leaves the current queue untouched.
                if (args.length > 0) {
                    if (args[0] instanceof JSONArray) {
                        Logger.debug(SocketManager.TAG, "isPlayOnThisDevice receive sync playlist : "
                                + MainActivity.getPlayerController(activity).isPlayOnThisDevice() + ", socket device : "
                                + MainActivity.getPlayerController(activity).getSocketDevice() + ", playingSocketId : "
                                + MainActivity.getPlayerController(activity).getPlayingSocketId());
                        JSONArray jsonArray = (JSONArray) args[0];
                        Type listType = new TypeToken<ArrayList<SongSocketPlaylist>>() {
                        }.getType();
                        ArrayList<SongSocketPlaylist> listSongSync = AppUtil.fromJsonType(jsonArray.toString(), listType);
                        if (listSongSync != null) {
                            if (listSongSync.size() > 0) {
                                ArrayList listSong = new ArrayList<>();
                                for (SongSocketPlaylist songSock : listSongSync) {
                                    listSong.add(AppUtil.toSongPlaylist(songSock, true, ""));
                                }
                                // The converted list becomes the activity queue first and is then
                                // handed to the service; if no service exists even after
                                // startPlaybackQueue, the queue is started again with the new
                                // list.
                                activity.runOnUiThread(() -> {
                                    MainActivity.setPlayQueue(activity, listSong);
                                    if (MainActivity.getMusicService(activity) == null) {
                                        MainActivity.startPlaybackQueue(activity, MainActivity.getSongQueue(activity));
                                    }
                                    if (MainActivity.getMusicService(activity) != null) {
                                        MainActivity.getMusicService(activity).setSongList(MainActivity.getSongQueue(activity));
                                    } else {
                                        MainActivity.startPlaybackQueue(activity, MainActivity.getSongQueue(activity));
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            case "player:received-close-pop-up-confirm-music":
                // Acts only when the cut-out dialog is present; without it, pending tasks and
                // views are left alone.
                activity.runOnUiThread(() -> {
                    if (MainActivity.getCutOutDialog(activity) != null) {
                        MainActivity.getCutOutDialog(activity).dismiss();
                        activity.clearPendingTasks();
                        activity.refreshPlayerViews();
                    }
                });
                break;
            case "player:received-pause":
                activity.runOnUiThread(() -> {
                    // A pause for this device pauses the service; on any other device, pending
                    // tasks are cleared and views refreshed.
                    if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                        if (MainActivity.getMusicService(activity) != null) {
                            MainActivity.getMusicService(activity).pause();
                        }
                    } else {
                        activity.clearPendingTasks();
                        activity.refreshPlayerViews();
                    }
                });
                break;
            case "player:received-play":
                activity.runOnUiThread(() -> {
                    // Play, next and prev do not read their arguments and do nothing unless this
                    // device is the playing one.
                    if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                        if (MainActivity.getMusicService(activity) != null) {
                            MainActivity.getMusicService(activity).play();
                        }
                    }
                });
                break;
            case "player:received-next":
                activity.runOnUiThread(() -> {
                    if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                        activity.skipForward();
                    }
                });
                break;
            case "player:received-prev":
                activity.runOnUiThread(() -> {
                    if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                        activity.skipBack();
                    }
                });
                break;
            case "player:received-repeat":
                // The payload is parsed before posting; a null Repeat or an empty repeat value
                // does nothing, and exceptions in the UI work are logged rather than thrown.
                if (args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        JSONObject json = (JSONObject) args[0];
                        Repeat repeat = AppUtil.fromJson(json.toString(), Repeat.class);
                        activity.runOnUiThread(() -> {
                            try {
                                if (repeat != null) {
                                    if (!TextUtils.isEmpty(repeat.getRepeat())) {
                                        if (MainActivity.getMusicService(activity) == null) {
                                            MainActivity.startPlaybackQueue(activity, MainActivity.getSongQueue(activity));
                                        }
                                        // Maps "true" to mode 1, "one" to mode 0 and any other
                                        // non-empty value to mode 2, all compared ignoring case;
                                        // each mode goes to the service and to the fragment's
                                        // repeat button when they exist.
                                        if (repeat.getRepeat().equalsIgnoreCase("true")) {
                                            if (MainActivity.getMusicService(activity) != null) {
                                                MainActivity.getMusicService(activity).setRepeatMode(1);
                                            }
                                            if (MainActivity.getMusicPlayerFragment(activity) != null) {
                                                MainActivity.getMusicPlayerFragment(activity).updateRepeatButton(1);
                                            }
                                        } else if (repeat.getRepeat().equalsIgnoreCase("one")) {
                                            if (MainActivity.getMusicService(activity) != null) {
                                                MainActivity.getMusicService(activity).setRepeatMode(0);
                                            }
                                            if (MainActivity.getMusicPlayerFragment(activity) != null) {
                                                MainActivity.getMusicPlayerFragment(activity).updateRepeatButton(0);
                                            }
                                        } else {
                                            if (MainActivity.getMusicService(activity) != null) {
                                                MainActivity.getMusicService(activity).setRepeatMode(2);
                                            }
                                            if (MainActivity.getMusicPlayerFragment(activity) != null) {
                                                MainActivity.getMusicPlayerFragment(activity).updateRepeatButton(2);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Logger.debug(MainActivity.getLogTag(), "on repeat error :" + ex.getMessage());
                            }
                        });
                    }
                }
                break;
            case "player:received-shuffle":
                if (args.length > 0) {
                    // The service is started before the argument type is checked, so an argument
                    // that is neither Boolean nor String still starts the queue but changes
                    // nothing else.
                    activity.runOnUiThread(() -> {
                        if (MainActivity.getMusicService(activity) == null) {
                            MainActivity.startPlaybackQueue(activity, MainActivity.getSongQueue(activity));
                        }
                        // setShuffle runs only when the requested value differs from the service's
                        // current one, and the button then shows the service's value; a String
                        // counts as true only when it equals "true" ignoring case.
                        if (args[0] instanceof Boolean) {
                            boolean isShuffle = (boolean) args[0];
                            if (MainActivity.getMusicService(activity) != null && isShuffle != MainActivity.getMusicService(activity).isShuffle()) {
                                MainActivity.getMusicService(activity).setShuffle(isShuffle);
                            }
                            if (MainActivity.getMusicPlayerFragment(activity) != null && MainActivity.getMusicService(activity) != null) {
                                MainActivity.getMusicPlayerFragment(activity).updateShuffleButton(MainActivity.getMusicService(activity).isShuffle());
                            }
                        } else if (args[0] instanceof String) {
                            boolean isShuffle = ((String) args[0]).equalsIgnoreCase("true");
                            if (MainActivity.getMusicService(activity) != null && isShuffle != MainActivity.getMusicService(activity).isShuffle()) {
                                MainActivity.getMusicService(activity).setShuffle(isShuffle);
                            }
                            if (MainActivity.getMusicPlayerFragment(activity) != null && MainActivity.getMusicService(activity) != null) {
                                MainActivity.getMusicPlayerFragment(activity).updateShuffleButton(MainActivity.getMusicService(activity).isShuffle());
                            }
                        }
                    });
                }
                break;
            case "player:received-changeTrack":
                if (args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        JSONObject json = (JSONObject) args[0];
                        ChangeTrack changeTrack = AppUtil.fromJson(json.toString(), ChangeTrack.class);
                        // Nothing happens without a service or a parsed ChangeTrack; exceptions in
                        // the seek logic are logged.
                        activity.runOnUiThread(() -> {
                            if (MainActivity.getMusicService(activity) == null) {
                                return;
                            }
                            if (changeTrack == null) {
                                return;
                            }
                            try {
                                double percentage = changeTrack.getProgress();
                                // On the playing device any queued seek is dropped and a new one
                                // runs after 2000 ms, so of several changes inside that window
                                // only the last applies; inside the lambda, this is the listener,
                                // not the lambda.
                                if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                                    MainActivity.getDelayHandler(activity).removeCallbacksAndMessages(null);
                                    MainActivity.getDelayHandler(activity).postDelayed(new SeekToPercentRunnable(this, percentage), 2000);
                                } else {
                                    // Elsewhere the percentage scales the stored retry count,
                                    // which already holds playtime times 1000: 50 percent of
                                    // 200000 gives 100000 for setTotalDuration.
                                    double progress = (percentage / 100) * MainActivity.getRetryCount(activity);
                                    MainActivity.setTotalDuration(activity, (int) progress);
                                    activity.updatePlaybackProgress(MainActivity.getRetryCount(activity), MainActivity.getErrorRetryCount(activity));
                                }
                            } catch (Exception ex) {
                                Logger.debug(SocketManager.TAG, ex.getLocalizedMessage());
                            }
                        });
                    }
                }
                break;
            case "player:received-likeSong":
                if (args.length > 0) {
                    activity.runOnUiThread(() -> {
                        // Accepts a Boolean, or a String equal to "true" ignoring case; other
                        // argument types are ignored, and nothing updates without the player
                        // fragment.
                        if (args[0] instanceof Boolean) {
                            boolean isLike = (boolean) args[0];
                            if (MainActivity.getMusicPlayerFragment(activity) != null) {
                                MainActivity.getMusicPlayerFragment(activity).updateLikeButton(isLike);
                            }
                        } else if (args[0] instanceof String) {
                            boolean isLike = ((String) args[0]).equalsIgnoreCase("true");
                            if (MainActivity.getMusicPlayerFragment(activity) != null) {
                                MainActivity.getMusicPlayerFragment(activity).updateLikeButton(isLike);
                            }
                        }
                    });
                }
                break;
            case "room-full":
                activity.runOnUiThread(() -> MainActivity.refreshUpgradeState(activity));
                break;
            case "authentication_failed":
                activity.runOnUiThread(() -> {
                    // The socket is reset before reconnectSocket is called.
                    SocketManager.getInstance().resetSocket();
                    SocketManager.getInstance().reconnectSocket();
                });
                break;
            case "player:log-out":
                // The toast is shown on the calling thread, while the layout refresh is posted to
                // the UI thread.
                ToastUtils.showToastText(MainActivity.getActivityContext(activity), "Logout", Toast.LENGTH_SHORT);
                activity.runOnUiThread(() -> MainActivity.refreshUiLayout(activity));
                break;
            case "user:disconnected":
                activity.runOnUiThread(() -> {
                    if (args.length > 0) {
                        if (args[0] instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) args[0];
                            // The playing socket id is read on the UI thread, when the message is
                            // handled rather than when it arrived.
                            String playingsocketid = SocketManager.getInstance().getPlayingSocketId();
                            UserConnected data = AppUtil.fromJson(jsonObject.toString(), UserConnected.class);
                            if (data != null) {
                                // Only treated as gone when absent from the room while this socket is connected and ready
                                boolean socketnotfound = false;
                                if (data.getUsersInRoom() != null) {
                                    if (data.getUsersInRoom().size() > 0) {
                                        // Example: with playing id B and room [A, B] while
                                        // connected and ready, A sets the flag, then B clears it
                                        // and ends the loop, so nothing happens; with room [A, C]
                                        // the flag stays set. A null or empty room list, or a
                                        // socket that is not connected and ready, leaves it false.
                                        for (UserConnected.UsersInRoom user : data.getUsersInRoom()) {
                                            if (user.getSocketId().equalsIgnoreCase(playingsocketid)) {
                                                socketnotfound = false;
                                                break;
                                            } else if (SocketManager.getInstance().isSocketConnected() && SocketManager.getInstance().isReady()) {
                                                socketnotfound = true;
                                            }
                                        }
                                    }
                                }
                                // Exceptions from refreshSubscription are printed rather than
                                // thrown, so checkTrafficStatus still runs for every parsed
                                // payload.
                                if (socketnotfound) {
                                    Logger.debug(SocketManager.TAG, "playing socketId left : " + playingsocketid);
                                    try {
                                        MainActivity.refreshSubscription(activity);
                                    } catch (Exception ext) {
                                        ext.printStackTrace();
                                    }
                                }
                                activity.checkTrafficStatus();
                            }
                        }
                    }
                });
                break;
        }
    }
}
