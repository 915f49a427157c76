/*
 * Chart data provider that also exposes its data as ScatterData for scatter charts.
 */
package unnamed;

public interface ScatterDataProvider extends ChartDataProvider {
    ScatterData getScatterData();
}
