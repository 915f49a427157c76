package unnamed;

/**
 * The params a MAPI request starts from, as DefaultRequestParams.
 */
public class MapiRequestParams extends DefaultRequestParams {
}
