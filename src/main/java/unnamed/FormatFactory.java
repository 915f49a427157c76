package unnamed;

import java.text.Format;
import java.util.Locale;

/**
 * Interface wrapping a {@link Format} creation.
 */
public interface FormatFactory {

  /**
   * Creates an instance of a {@link Format}.
   */
  Format createFormat(String format, String data, Locale locale);
}
