/*
 * Offers parseHeaders and an unchecked wrapper that lets callers without a throws clause invoke
 * it.
 */
package unnamed;

import kotlin.jvm.JvmStatic;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.TrailersSource;

 public final  class TrailersHeaders {

  static {
    TrailersSource.Companion companion = TrailersSource.Companion;
  }

  @JvmStatic
  public static Headers parseHeaders(TrailersSource source) throws IOException {
    return null;
  }

  public static Headers parseHeadersUnchecked(TrailersSource source) {
    try {
      return parseHeaders(source);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows the given throwable unchanged without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes this cast a no-op, so a checked exception escapes unchanged. The caller's
    // throw keeps the compiler's flow analysis satisfied.
    throw (T) thrown;
  }
}
