package unnamed;

/**
 * The params of an artist's album list request (ARTIST_ALBUMS: artistId, limit), which start as
 * every MAPI request's do: DefaultRequestParams.
 */
public class ArtistAlbumsParams extends DefaultRequestParams {
}
