package unnamed;

import com.obdato.musik.model.SongQueue;

/**
 * What a MusicPlayer reports to its owner while it plays a song.
 */
public interface PlaybackCallback {
    void onPlay(MusicPlayer player);

    void onError(MusicPlayer player, StreamingError error);

    void onQueueUpdated(MusicPlayer player, SongQueue songQueue);

    void onLyricsLoaded(MusicPlayer player);

    void onAudioQualitySelected(MusicPlayer player);

    void onRadioMetadata(MusicPlayer player, String metadata);
}
