/*
 * Turns touches on a bar chart into Highlight objects, passing highlights from stacked bar sets to
 * the stacked lookup in ChartRenderer.
 */
package unnamed;

public class BarHighlighter extends ChartRenderer {

    public BarHighlighter(Chart chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {

        BarData barData = chart.getBarData();
        // The touch point goes to the value lookup as (y, x), and pos.y is then used as the data
        // position; a null pixel match yields no highlight.
        PointD pos = getValuesByTouchPoint(y, x);

        Highlight high = getHighlightByPixel((float)pos.y, y, x);
        if (high == null)
            return null;

        BarDataSet set = (BarDataSet) barData.getDataSetByIndex(high.getDataSetIndex());

        if (set.isStacked()) {
            return getStackedHighlight(high, set, (float)pos.y, (float)pos.x);
        }else{
            PointD.recycleInstance(pos);
        }
        return high;
    }

    @Override
    public Highlight getHighlightForX(BarDataProvider set, int dataSetIndex, float x, ChartDataSet.LookupMode mode) {
        BarEntry entry;

        entry = set.getEntryForXValue(x, mode);

        PointD pixel = chart.getTransformer(set.getAxis()).getPixelForValues(entry.getY(), entry.getX());

        return new Highlight(entry.getX(), entry.getY(), (float)pixel.x, (float)pixel.y, dataSetIndex, set.getAxis());
    }

    /**
     * Distance uses only the y coordinates, so a difference in x never changes which entry is
     * nearest.
     */
    @Override
    public float getDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(y1 - y2);
    }
}
