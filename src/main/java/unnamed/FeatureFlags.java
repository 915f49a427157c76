/*
 * Holds a single compile-time constant flag that is fixed to true.
 */
package unnamed;

public class FeatureFlags {
    public static final boolean enabled = true;
  }
