/*
 * Receives playback broadcasts and routes each of four action strings to the matching
 * PlayerEventListener method, passing the extra read from the intent. Any exception thrown while
 * reading the extra or running the callback is logged under TAG and swallowed, so one failing
 * handler does not escape onReceive. Unknown actions and a null intent are ignored. The listener
 * comes from the constructor and is used for every broadcast.
 */
package com.obdato.musik.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.PlayerEventListener;

public class LMSongStateBroadcast extends BroadcastReceiver {
    public static final String TAG = "LMSongStateBroadcast";

    public PlayerEventListener callback;

    public LMSongStateBroadcast(PlayerEventListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            switch (intent.getAction()) {
                case "com.obdato.musik.queued.song.list":
                    try {
                        // The extra holds a list of integers, handed to the callback as is, or
                        // null when absent.
                        callback.onQueuedSongListReceived(intent.getIntegerArrayListExtra("queued.song.list"));
                    } catch (Exception e) {
                        Logger.error(TAG, "onQueuedSongListReceived Exception: " + e.getMessage());
                    }
                    break;
                case "com.obdato.musik.action.download.list":
                    try {
                        callback.onDownloadListReceived(intent.getParcelableArrayListExtra("current.download.list"));
                    } catch (Exception e) {
                        Logger.error(TAG, "onDownloadListReceived Exception: " + e.getMessage());
                    }
                    break;
                case "com.obdato.musik.action.song.state":
                    try {
                        // The cast expects an IntTriple; any other parcelable type throws
                        // ClassCastException, which the catch below logs.
                        callback.onStateReceived((IntTriple) intent.getParcelableExtra("com.obdato.musik.song.state"));
                    } catch (Exception e) {
                        Logger.error(TAG, "onStateReceived Exception: " + e.getMessage());
                    }
                    break;
                case "com.obdato.musik.playing.song":
                    try {
                        // -1 reaches the callback when the intent carries no current-playing
                        // extra.
                        callback.onReceiveCurrentPlayingSong(intent.getIntExtra("current.playing.song", -1));
                    } catch (Exception e) {
                        Logger.error(TAG, "onReceiveCurrentPlayingSong Exception: " + e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
