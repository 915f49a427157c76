/*
 * Stops music when the system broadcasts that audio is becoming noisy, which is sent when output
 * is about to switch to the speaker, for example when headphones are unplugged. It flags the music
 * service, stops and resets playback through the activity, and checks again two seconds later.
 */
package com.obdato.musik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import unnamed.Logger;

public class AudioNoisyReceiver extends BroadcastReceiver {
    public final MainActivity mainActivity;

    public AudioNoisyReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            Logger.debug(MainActivity.getLogTag(), "ACTION_AUDIO_BECOMING_NOISY");

            // Any other action is ignored. The service flag is set only when a service exists, but
            // the stop and the delayed check run either way.
            if (MainActivity.getMusicService(mainActivity) != null) {
                MainActivity.getMusicService(mainActivity).setBecomingNoisy(true);
            }

            MainActivity.stopPlaybackAndReset(mainActivity);

            // Pause again if playback is still running shortly afterwards
            new Handler().postDelayed(() -> {
                if (MainActivity.getMusicService(mainActivity) != null) {
                    if (MainActivity.getMusicService(mainActivity).isPlaying()) {
                        MainActivity.getMusicService(mainActivity).pause();
                    }
                }
            }, 2000);
        }
    }
}
