package unnamed;

/**
 * The params of a mood's songs request (MOOD_DETAIL: offset, limit), which start as every MAPI
 * request's do: DefaultRequestParams.
 */
public class MoodDetailParams extends DefaultRequestParams {
}
