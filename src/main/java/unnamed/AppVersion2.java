/*
 * Holds one version string as the compile-time constant VERSION.
 */
package unnamed;

public final class AppVersion2 {
    public static final String VERSION = "3.3.0.233";
}
