package unnamed;

/**
 * The params of the recently played songs request (MY_MUSIC_RECENTLY_SONG: limit), which start
 * as every MAPI request's do: DefaultRequestParams.
 */
public class RecentSongRequestParams extends DefaultRequestParams {
}
