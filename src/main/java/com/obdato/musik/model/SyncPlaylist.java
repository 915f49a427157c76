/*
 * Pairs the current playlist with the socket ids it belongs to, through plain accessors.
 */
package com.obdato.musik.model;

import java.util.ArrayList;

public class SyncPlaylist {
  private ArrayList<SongSocketPlaylist> currentPlaylist;
  private SocketIds socketIds;

  /**
   * Returns the stored list itself, so changes made through it alter this object.
   */
  public ArrayList<SongSocketPlaylist> getCurrentPlaylist() {
    return currentPlaylist;
  }

  public SocketIds getSocketIds() {
    return socketIds;
  }

  public void setCurrentPlaylist(ArrayList<SongSocketPlaylist> currentPlaylist) {
    this.currentPlaylist = currentPlaylist;
  }

  public void setSocketIds(SocketIds socketIds) {
    this.socketIds = socketIds;
  }
}
