package unnamed;

/**
 * The params of a paged list request (offset, limit), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class PagedRequestParams extends DefaultRequestParams {
}
