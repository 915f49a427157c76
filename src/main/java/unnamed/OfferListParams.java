package unnamed;

/**
 * The params of the data-offer list request (OFFER_LIST), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class OfferListParams extends DefaultRequestParams {
}
