/*
 * Picks which radar chart entry a touch selects. buildHighlightEntries makes one Highlight per
 * data set for the given x index and places each at the screen point its value reaches along that
 * index's spoke. That point is scaled by the animation phases and shifted by the chart rotation.
 * The method reuses the inherited highlightBuffer, so the next call overwrites the returned list.
 * getClosestHighlight turns the touch's distance from the center into a value and returns the
 * highlight whose y is nearest, or null when there are no data sets.
 */
package unnamed;

import com.obdato.musik.view.MPChart.charts.RadarChart;

import java.util.List;

public class RadarHighlighter extends PieRadarHighlighter<RadarChart> {

    public RadarHighlighter(RadarChart chart) {
        super(chart);
    }

    @Override
    public Highlight getClosestHighlight(int index, float x, float y) {
        List<Highlight> highlightList = buildHighlightEntries(index);

        float distanceDegree;

        // Dividing pixels by the chart factor gives a value on the y scale. For example, a touch
        // 120 px out with factor 2 gives 60, so entries with y 50 and 65 are 10 and 5 away, and
        // the 65 entry wins.
        float logicalTouchDegree = chart.distanceToCenter(x, y) / chart.getFactor();

        Highlight bestMatchHighlight = null;
        float smallerDegree = Float.MAX_VALUE;

        for (int i = 0; i < highlightList.size(); i++) {
            Highlight h = highlightList.get(i);
            distanceDegree = Math.abs(h.getY() - logicalTouchDegree);

            // Strict less-than keeps the earlier data set when two distances tie.
            if (distanceDegree < smallerDegree) {
                smallerDegree = distanceDegree;
                bestMatchHighlight = h;
            }
        }

        return bestMatchHighlight;
    }

    public List<Highlight> buildHighlightEntries(int xIndex) {
        highlightBuffer.clear();
        float phaseX = chart.getAnimator().getPhaseX();
        float phaseY = chart.getAnimator().getPhaseY();
        float sliceangle = chart.getSliceAngle();
        float factor = chart.getFactor();
        PooledPoint pOut = PooledPoint.obtain(0, 0);

        for (int i = 0; i < chart.getChartData().getDataSetCount(); i++) {
            IDataSet dataSet = chart.getChartData().getDataSetByIndex(i);
            BarEntry e = dataSet.getEntryForIndex(xIndex);
            float val = e.getY() - chart.getYChartMin();
            // The radius is the value above the chart minimum times factor and phaseY, and the
            // angle is the spoke angle times phaseX plus the rotation, so a partial animation
            // draws points nearer the center.
            DensityUtils.getPosition(chart.getCenterOffsets(), (val * factor) * phaseY,
                    (xIndex * sliceangle) * phaseX + chart.getRotationAngle(),
                    pOut);
            highlightBuffer.add(new Highlight(xIndex, e.getY(), pOut.x, pOut.y, i, dataSet.getAxisDependency()));
        }
        return highlightBuffer;
    }
}
