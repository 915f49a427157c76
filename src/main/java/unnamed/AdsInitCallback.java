package unnamed;

/**
 * Told once the ads SDK has finished starting, with whether it started.
 */
public interface AdsInitCallback {
    void onInitialized(boolean success);
}
