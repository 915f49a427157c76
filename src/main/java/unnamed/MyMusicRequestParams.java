package unnamed;

/**
 * The params of a user's My Music requests (limit), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class MyMusicRequestParams extends DefaultRequestParams {
}
