/*
 * Resolves a key such as UTF-8:data/a.txt to the whole text of that file, decoded with the named
 * charset; a null key gives null.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Looks up keys of the form CharsetName:DocumentPath by reading the whole file and decoding it with the named charset.
 */
public final class FileCharsetLookup extends ColonStrings {
  public static final ColonStrings INSTANCE = new FileCharsetLookup();

  @Override
  public String lookup(final String key) {
    String result = null;
    if (key != null) {
      // Parts are counted only to reject keys with nothing after the colons, so "UTF-8:" yields
      // one part and throws. The path is all text after the first colon, so "UTF-8:C:/a.txt" reads
      // "C:/a.txt".
      final String[] parts = key.split(String.valueOf(':'));
      if (parts.length < 2) {
        throw ErrorFactory.create("Bad file key format [%s], expected format is CharsetName:DocumentPath.", key);
      }
      final String charsetName = parts[0];
      final String documentPath = StringUtils.substringAfter(key, ':');
      try {
        result = new String(Files.readAllBytes(Paths.get(documentPath)), charsetName);
      } catch (final Exception e) {
        // An unknown charset and an unreadable file both surface as one wrapped error naming the
        // path and the charset.
        throw ErrorFactory.createWithCause(e, "Error looking up file [%s] with charset [%s].", documentPath, charsetName);
      }
    }
    return result;
  }
}
