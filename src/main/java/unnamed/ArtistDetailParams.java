package unnamed;

/**
 * The params of an artist's detail request (ARTIST_DETAIL), which start as every MAPI request's
 * do: DefaultRequestParams, as AlbumDetailParams.
 */
public class ArtistDetailParams extends DefaultRequestParams {
}
