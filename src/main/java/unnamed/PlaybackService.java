package unnamed;

import android.app.Service;

/**
 * The service that hosts a MusicPlayer: it gives the player its context and media cache, and
 * hears when the player is prepared, has buffered and has completed.
 */
public interface PlaybackService {
    Service getService();

    ExoCacheManager getCacheManager();

    void onPrepared(MusicPlayer player);

    void onBuffered(MusicPlayer player);

    void onCompletion(MusicPlayer player);
}
