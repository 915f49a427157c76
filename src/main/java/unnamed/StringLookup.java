package unnamed;

/**
 * Looks a string value up by its key; null where the key has no value.
 */
@FunctionalInterface
public interface StringLookup {
    String lookup(String key);
}
