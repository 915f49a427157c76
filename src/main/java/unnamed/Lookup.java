package unnamed;

import java.util.Objects;

import java.util.Collections;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Base class for lookups that resolve a variable name to a string value.
 *
 * @see MapLookup
 */
@Deprecated
public abstract class Lookup<V> implements StringLookup {
    /**
     * {@code Lookup} backed by no map, which always returns null.
     */
    public static final Lookup<String> EMPTY_LOOKUP = new MapLookup<>(null);

    /**
     * {@code Lookup} that resolves keys as System properties.
     */
    public static final Lookup<String> SYSTEM_PROPERTIES = new SystemPropertyLookup();

    /**
     * Creates and returns a {@code Lookup} object that wraps the passed in
     * {@code Map}.
     *
     * @param map the map with the variables' values (may be <b>null</b>)
     * @return the newly created {@code Lookup} instance
     */
    public static <V> Lookup<V> forMap(final Map<String, V> map) {
        // Returns a new instance on every call; a null map behaves like an empty one.
        return new MapLookup<>(map);
    }

    /**
     * Returns the empty {@code Lookup}.
     *
     * @return the empty {@code Lookup}
     */
    public static Lookup<?> nullLookup() {
        // Always returns the shared EMPTY_LOOKUP instance.
        return EMPTY_LOOKUP;
    }

    /**
     * Creates a new {@code Lookup} which wraps a {@code ResourceBundle}. This
     * method returns a new instance of {@link ResourceBundleLookup}.
     *
     * @param resourceBundle the associated {@code ResourceBundle}
     * @return the new {@code Lookup}
     */
    public static Lookup<String> forResourceBundle(final ResourceBundle resourceBundle) {
        return new ResourceBundleLookup(resourceBundle);
    }

    /**
     * Gets the system property Lookup.
     *
     * @return the global system property Lookup
     */
    public static Lookup<String> systemProperties() {
        return SYSTEM_PROPERTIES;
    }

    /**
     * Special {@link Lookup} implementation that wraps a standard Java map.
     *
     * @param <V> the type of the values
     */
    public static class MapLookup<V> extends Lookup<V> {
        /** The wrapped map. */
        public final Map<String, V> map;

        /**
         * Creates a new instance backed by the given map
         *
         * @param map the map (<b>null</b> is allowed)
         */
        public MapLookup(final Map<String, V> map) {
            // Null becomes an immutable empty map, so lookup needs no null check.
            this.map = map != null ? map : Collections.<String, V>emptyMap();
        }

        /**
         * Returns the value of the variable with the given name as a string,
         * or {@code null} if the map holds no value for it.
         *
         * @param key the name of the variable whose value is to be looked up
         * @return the value of this variable or {@code null}
         */
        @Override
        public String lookup(final String key) {
            // Values are converted with toString; a missing key or a null value gives null.
            return Objects.toString(map.get(key), null);
        }

        @Override
        public String toString() {
            return super.toString() + " [map=" + map + "]";
        }
    }

    /**
     * Special {@link Lookup} implementation that wraps a {@code ResourceBundle}.
     */
    public static final class ResourceBundleLookup extends Lookup<String> {
        /** The wrapped bundle. */
        public final ResourceBundle bundle;

        /**
         * Creates a new instance for the given {@code ResourceBundle}.
         *
         * @param bundle the {@code ResourceBundle} to be wrapped (can be
         *        <b>null</b>, then this {@code Lookup} will always return
         *        <b>null</b>
         */
        public ResourceBundleLookup(final ResourceBundle bundle) {
            this.bundle = bundle;
        }

        /**
         * Returns the value of the variable with the given name. If the name is
         * found in the underlying resource bundle, its value is returned.
         * Otherwise result is {@code null}.
         *
         * @param key the name of the variable whose value is to be looked up
         * @return the value of this variable or {@code null}
         */
        @Override
        public String lookup(final String key) {
            // containsKey is checked first because getString throws MissingResourceException for
            // an absent key. A null bundle or a null key gives null.
            return bundle != null && key != null && bundle.containsKey(key) ? bundle.getString(key) : null;
        }

        @Override
        public String toString() {
            return super.toString() + " [resourceBundle=" + bundle + "]";
        }
    }

    /**
     * Special {@link Lookup} implementation that resolves keys as system properties.
     */
    public static final class SystemPropertyLookup extends Lookup<String> {
        public SystemPropertyLookup() {
        }

        /**
         * Returns the value of the variable with the given name as a system property. If the
         * property cannot be read (e.g. because of security restrictions), result is {@code null}.
         *
         * @param key the name of the variable whose value is to be looked up
         * @return the value of this variable or {@code null}
         */
        @Override
        public String lookup(final String key) {
            // An empty key returns null without calling System.getProperty, which rejects empty
            // names with IllegalArgumentException. A null key throws NullPointerException here.
            if (!key.isEmpty()) {
                try {
                    // A SecurityException is swallowed and the result is null.
                    return System.getProperty(key);
                } catch (final SecurityException e) {
                }
            }
            return null;
        }
    }
}
