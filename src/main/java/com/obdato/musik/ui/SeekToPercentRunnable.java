/*
 * Moves playback to a percentage of the track and leaves it paused, keeping the activity's state
 * and the service's playing flag in step.
 */
package com.obdato.musik.ui;

public class SeekToPercentRunnable implements Runnable {
    public final PlayerSocketListener playerSocketListener;
    public final double percent;

    public SeekToPercentRunnable(PlayerSocketListener playerSocketListener, double percent) {
        this.playerSocketListener = playerSocketListener;
        this.percent = percent;
    }

    @Override
    public void run() {
        // percent is on a 0–100 scale. For 50 and a duration of 200000, the target is 100000, then
        // 99980 after the 20-unit offset, and the int cast drops any fraction.
        double currentPercent = percent / 100;

        double tempParsedPos = currentPercent * MainActivity.getMusicService(playerSocketListener.activity).getDuration();

        MainActivity.getMusicService(playerSocketListener.activity).seekTo((int) (tempParsedPos - 20));

        MainActivity.getMusicService(playerSocketListener.activity).pause();

        playerSocketListener.activity.updatePlayingState(false);

        MainActivity.getMusicService(playerSocketListener.activity).setPlaying(false);
    }
}
