package unnamed;

/**
 * The params of the mood list request (MOOD_LIST: lang), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class MoodListParams extends DefaultRequestParams {
}
