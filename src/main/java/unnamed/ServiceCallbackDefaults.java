package unnamed;

/**
 * The default result handling of a ServiceConfigHelper.ServiceCallback: a callback that only
 * acts when the config is finished (onFinish) leaves the result itself unhandled.
 */
public class ServiceCallbackDefaults {
    public static void onResult(ServiceConfigHelper.ServiceCallback callback, boolean success) {
    }
}
