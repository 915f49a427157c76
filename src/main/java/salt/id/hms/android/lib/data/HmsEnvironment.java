package salt.id.hms.android.lib.data;

import org.jetbrains.annotations.NotNull;

/**
 * Provides information about the current environment considering the endpoints, logs, and other
 * details.
 */
public final class HmsEnvironment {
  @NotNull
  public static final HmsEnvironment INSTANCE = new HmsEnvironment();

  /**
   * A compile-time constant, so callers inline its value and must be recompiled when it changes.
   */
  public static final boolean LOG_ENABLED = true;

  @NotNull
  public static final String BASE_URL_NUON = "https://api.service.example/";

  @NotNull
  public static final String BASE_URL_DEV = "https://dev-api.service.example/";

  @NotNull
  public static final String BASE_URL_LANGIT_MUSIK =
      "https://cms.partner.example/api/";

  private HmsEnvironment() {
  }
}
