package unnamed;

/**
 * The params of the search suggestion request (SEARCH_PREDICTION: q), which start as every MAPI
 * request's do: DefaultRequestParams.
 */
public class PredictionRequestParams extends DefaultRequestParams {
}
