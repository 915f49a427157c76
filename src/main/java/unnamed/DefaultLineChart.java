/*
 * Final LineChartBase subclass that adds no members of its own.
 */
package unnamed;

public final class DefaultLineChart extends LineChartBase {

}
