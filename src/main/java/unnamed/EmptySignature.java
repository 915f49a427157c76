package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A constant signature that adds nothing to the digest.
 */
public final class EmptySignature implements CacheKey {
  /**
   * One shared instance. getInstance returns it.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  /**
   * Contributes no bytes, so the digest comes out as if no signature were present.
   */
  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
