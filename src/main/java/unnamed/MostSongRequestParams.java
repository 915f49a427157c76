package unnamed;

/**
 * The params of the most played songs request (MY_MUSIC_MOST_SONG: limit, offset), which start as
 * every MAPI request's do: DefaultRequestParams.
 */
public class MostSongRequestParams extends DefaultRequestParams {
}
