package unnamed;

/**
 * The params that app requests start from: DirectoryRequestParams' "_DIR" = "c", as MelOnSDK's
 * own requests send it.
 */
public class DefaultRequestParams extends DirectoryRequestParams {
}
