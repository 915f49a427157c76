/*
 * Constant build flags for a library package: a release build type with debugging turned off.
 */
package unnamed;

public final class BuildConfig2 {
    public static final String LIBRARY_PACKAGE_NAME = "com.tritondigital.util";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
