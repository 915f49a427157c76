/*
 * When a MediaPlayer has prepared, sets it to loop, mutes both channels with volume 0 and starts
 * playback; the fragment is only stored.
 */
package com.obdato.musik.ui.home;

import android.media.MediaPlayer;

public class PreparedLoopListener implements MediaPlayer.OnPreparedListener {

	public PreparedLoopListener(final HomeDynamicSectionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setLooping(true);
		mp.setVolume(0, 0);
		mp.start();
	}

	public final HomeDynamicSectionFragment fragment;
}
