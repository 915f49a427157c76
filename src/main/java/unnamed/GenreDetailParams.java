package unnamed;

/**
 * The params of a genre's songs request (GENRE_DETAIL: offset, limit), which start as every MAPI
 * request's do: DefaultRequestParams.
 */
public class GenreDetailParams extends DefaultRequestParams {
}
