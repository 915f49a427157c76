package unnamed;

import java.text.DecimalFormat;

/**
 * Number formatters for chart labels.
 */
public final class NumberFormats {
  private NumberFormats() {
  }

  /** Formats numbers with one DecimalFormat pattern. */
  public static class DecimalFormatter {
    public final DecimalFormat format;

    public DecimalFormatter(DecimalFormat format) {
      this.format = format;
    }

    public String format(double value) {
      return format.format(value);
    }
  }
}
