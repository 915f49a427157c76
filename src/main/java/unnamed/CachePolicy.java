/*
 * Lists three cache policies; needsNetwork is true for every value except CACHE.
 */
package unnamed;

public enum CachePolicy {
    CACHE,

    CONDITIONAL_CACHE,

    NETWORK;

    public boolean needsNetwork() {
        return this == CONDITIONAL_CACHE || this == NETWORK;
    }
}
