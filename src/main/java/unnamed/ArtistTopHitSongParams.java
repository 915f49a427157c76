package unnamed;

/**
 * The params a MAPI request starts from, as DefaultRequestParams.
 */
public class ArtistTopHitSongParams extends DefaultRequestParams {
}
