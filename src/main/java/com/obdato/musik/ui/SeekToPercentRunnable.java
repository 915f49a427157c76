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
        double currentPercent = percent / 100;

        double tempParsedPos = currentPercent * MainActivity.getMusicService(playerSocketListener.mainActivity).getDuration();

        MainActivity.getMusicService(playerSocketListener.mainActivity).seekTo((int) (tempParsedPos - 20));

        MainActivity.getMusicService(playerSocketListener.mainActivity).pause();

        playerSocketListener.mainActivity.updatePlayingState(false);

        MainActivity.getMusicService(playerSocketListener.mainActivity).setPlaying(false);
    }
}
