package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Key that writes its identifying data into a {@link MessageDigest}.
 */
public interface CacheKey {
  String CHARSET_NAME = "UTF-8";
  Charset CHARSET = Charset.forName(CHARSET_NAME);

  void updateDigest(@NonNull MessageDigest digest);

  @Override
  boolean equals(Object other);

  @Override
  int hashCode();
}
