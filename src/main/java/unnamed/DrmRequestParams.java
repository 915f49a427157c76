package unnamed;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;

/**
 * The parameters of a DRM song download, starting with the song's id; the caller adds the DRM and
 * lyric folders.
 */
public class DrmRequestParams extends RequestParams {

    public DrmRequestParams(int songId) {
        super();
        put(MelOnSDK.KEY_PARAM_SONG_ID, songId);
    }
}
