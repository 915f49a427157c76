package unnamed;

public class ZeroBaselineFillFormatter implements FillPositionFormatter {
    /**
     * Returns the vertical (y-axis) position where the filled line of the
     * series should end.
     */
    @Override
    public float getFillLinePosition(final IDataSet<?> provider,
                                     final LineDataSource dataSource) {
        float fillMin;

        // Determine fill extent based on chart boundaries
        float chartMax = dataSource.getYChartMax();
        float chartMin = dataSource.getYChartMin();
        
        LineData lineData = dataSource.getLineData();
        
        // A series spanning zero fills to 0. Otherwise a series with no negative values fills to
        // min, and one with a negative minimum fills to max.
        if (provider.getYMax() > 0 && provider.getYMin() < 0) {
            // Series values cross zero: fill to 0
            fillMin = 0f;
        } else {
            float max = lineData.getYMax() > 0 ? 0f : chartMax;
            float min = lineData.getYMin() < 0 ? 0f : chartMin;

            // Non-negative series fill to the lower bound, others to the upper bound
            fillMin = provider.getYMin() >= 0 ? min : max;
        }

        return fillMin;
    }
}
