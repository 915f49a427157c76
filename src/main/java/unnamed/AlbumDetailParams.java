package unnamed;

/**
 * The params of an album's detail and save requests (ALBUM_DETAIL, ALBUM_SAVE), which start as
 * every MAPI request's do: DefaultRequestParams, as AlbumSongsParams.
 */
public class AlbumDetailParams extends DefaultRequestParams {
}
