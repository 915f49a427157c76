/*
 * Mutes and loops the player once it is prepared, then passes it to any listener given to
 * setOnPreparedListener; that override only stores the listener, so the hook installed here stays
 * the one the video view calls.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that plays without sound (a background video); it loops.
 */
public class MutedVideoView extends VideoView {
    private MediaPlayer.OnPreparedListener preparedListener;

    public MutedVideoView(Context context) {
        this(context, null);
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super because this class's own setOnPreparedListener only stores a
        // listener.
        super.setOnPreparedListener(mp -> {
            mp.setVolume(0f, 0f);
            mp.setLooping(true);
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void startPlayback() {
        if (!isPlaying()) {
            start();
        }
    }
}
