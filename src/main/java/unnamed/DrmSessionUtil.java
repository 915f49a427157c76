package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSession;

public final class DrmSessionUtil {

  /**
   * Releases {@code oldSession} and acquires {@code newSession}, ensuring that if the two Sessions
   * are the same, the session is not inadvertently closed.
   *
   * @param oldSession The old Session, that should be released.
   * @param newSession The new Session, that should be acquired.
   */
  public static void replaceSession(@Nullable DrmSession oldSession,
      @Nullable DrmSession newSession) {
    // The same instance is neither acquired nor released. Acquiring the new session before
    // releasing the old one keeps a shared session from being closed in between.
    if (oldSession != newSession) {
      if (newSession != null) {
        newSession.acquire(/* eventDispatcher= */ null);
      }
      if (oldSession != null) {
        oldSession.release(/* eventDispatcher= */ null);
      }
    }
  }

  /** Always reports the session as not active. */
  public static boolean isSessionActive(DrmSession drmSession) {
    return false;
  }
}
