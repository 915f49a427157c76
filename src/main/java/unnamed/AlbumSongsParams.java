package unnamed;

/**
 * The params of an album's song list request (ALBUM_SONGS), which start as every MAPI request's
 * do: DefaultRequestParams, as ArtistTopHitSongParams.
 */
public class AlbumSongsParams extends DefaultRequestParams {
}
