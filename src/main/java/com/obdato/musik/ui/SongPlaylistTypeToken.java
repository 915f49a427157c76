/*
 * Guava TypeToken subclass that records the generic type ArrayList<SongSocketPlaylist> so it
 * survives erasure at runtime.
 */
package com.obdato.musik.ui;

import com.google.common.reflect.TypeToken;
import com.obdato.musik.model.SongSocketPlaylist;

import java.util.ArrayList;

public class  SongPlaylistTypeToken extends TypeToken<ArrayList<SongSocketPlaylist>> {
    public final PlayerSocketListener playerSocketListener;

    public SongPlaylistTypeToken(PlayerSocketListener playerSocketListener) {
        this.playerSocketListener = playerSocketListener;
    }
}
