package unnamed;

/**
 * A chart as its renderers and formatters see it: the value range its y axis spans.
 */
public interface ChartDataProvider {
    float getYChartMin();

    float getYChartMax();
}
