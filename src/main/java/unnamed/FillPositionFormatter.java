package unnamed;

/**
 * Decides down (or up) to which y value the area under a filled line is drawn.
 */
public interface FillPositionFormatter {
    float getFillLinePosition(IDataSet<?> dataSet, LineDataSource dataSource);
}
