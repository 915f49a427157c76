package unnamed;

/**
 * Formats the values shown as labels along a chart axis.
 */
public interface AxisLabelFormatter {
  String getAxisLabel(float value, ChartAxis axis);

  /** The number of decimal digits the labels show. */
  int getDecimalDigits();
}
