/*
 * Holds one playback-sync message: the current position and play percentage, the play state, the
 * song in both a plain and a playlist form, and the socket ids naming where it plays. It does not
 * extend BaseModel, unlike several models here.
 */
package com.obdato.musik.model;

public class SyncMusic {
  private double currentTime;
  private From from;
  /**
   * The play state is a String, not a boolean; its getter isPlay() returns that String and
   * setPlay() writes it.
   */
  private String isPlay;
  private SongSocketPlaylist pSong;
  private String playOnSocketId;
  private double playPercentage;
  private SocketIds socketIds;
  private SongSocket song;

  public double getCurrentTime() {
    return currentTime;
  }

  public From getFrom() {
    return from;
  }

  public String getPlayOnSocketId() {
    return playOnSocketId;
  }

  public double getPlayPercentage() {
    return playPercentage;
  }

  public SocketIds getSocketIds() {
    return socketIds;
  }

  public SongSocket getSong() {
    return song;
  }

  public SongSocketPlaylist getpSong() {
    return pSong;
  }

  public String isPlay() {
    return isPlay;
  }

  public void setCurrentTime(double currentTime) {
    this.currentTime = currentTime;
  }

  public void setFrom(From from) {
    this.from = from;
  }

  public void setPlay(String play) {
    isPlay = play;
  }

  public void setPlayOnSocketId(String playOnSocketId) {
    this.playOnSocketId = playOnSocketId;
  }

  public void setPlayPercentage(double playPercentage) {
    this.playPercentage = playPercentage;
  }

  public void setSocketIds(SocketIds socketIds) {
    this.socketIds = socketIds;
  }

  public void setSong(SongSocket song) {
    this.song = song;
  }

  public void setpSong(SongSocketPlaylist pSong) {
    this.pSong = pSong;
  }
}
