package salt.id.hms.android.lib;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "salt.id.hms.android.lib";

  public static final String BUILD_TYPE = "release";

  public static final String H_LM = "cms.partner.example";

  public static final String P_LM = "sha256/HkWtjbJWIF00UDBgCNVc/E9ENzdA1DpPUvvB90PpiQs=";

  public static final String H_DEV = "dev-api.service.example";

  public static final String P_DEV = "sha256/XAdDZiTLff9DStcrnh5PQoWI1819iOFgMewfpc+wlMQ=";
}
