package unnamed;

/**
 * The params of the trending artist chart request (TRENDING_ARTIST: offset, limit, province),
 * which start as every MAPI request's do: DefaultRequestParams.
 */
public class ArtistChartRequestParams extends DefaultRequestParams {
}
