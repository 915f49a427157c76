/*
 * Compile-time constants for this build: debug flag, package name and variant.
 */
package unnamed;

public final class AdsBuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String ADS_PACKAGE = "com.tritondigital.ads";
    public static final String BUILD_VARIANT = "release";
}
