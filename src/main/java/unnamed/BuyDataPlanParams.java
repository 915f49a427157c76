package unnamed;

/**
 * The params of a data-plan purchase (BUY_DATA_PLAN), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class BuyDataPlanParams extends DefaultRequestParams {
}
