package unnamed;

/**
 * The params of the genre list request (GENRE_LIST: lang), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class GenreListParams extends DefaultRequestParams {
}
