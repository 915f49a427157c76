package unnamed;

/**
 * Whether AdsManager got the global ad config.
 */
public interface ConfigCallback {
    void onResult(boolean success);
}
