/*
 * Chart data provider that exposes line data and resolves a YAxis for each axis dependency.
 */
package unnamed;

public interface LineDataSource extends ChartDataProvider {
  LineData getLineData();
  YAxis applyParams(YAxis.AxisDependency dependency);
}
