package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class UrlEncoder extends ColonStrings {

  public static final UrlEncoder INSTANCE = new UrlEncoder();

  /**
   * Encode the given source into an encoded String using the rules specified by the given
   * encoding that is the name of a supported {@linkplain java.nio.charset.Charset character encoding}.
   * <p>
   * Delegates to {@link URLEncoder} internally.
   *
   * @param source   the String value to be encoded
   * @param encoding the name of a supported {@linkplain java.nio.charset.Charset character encoding}
   * @return the encoded String
   * @throws UnsupportedEncodingException if the encoding is not supported
   */
  public String encode(String source, String encoding) throws UnsupportedEncodingException {
    // URLEncoder produces form encoding, so a space becomes "+" rather than "%20".
    return URLEncoder.encode(source, encoding);
  }

  @Override
  public String lookup(String source) {
    // A null source passes through as null rather than being encoded.
    if (source == null) {
      return null;
    }
    String encoding = StandardCharsets.UTF_8.name();
    try {
      return encode(source, encoding);
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is always supported on the Java platform, so this branch is not expected to run.
      throw ErrorFactory.create(e, "%s: source=%s, encoding=%s", e, source, encoding);
    }
  }
}
