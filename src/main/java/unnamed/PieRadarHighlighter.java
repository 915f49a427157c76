package unnamed;

import com.obdato.musik.view.MPChart.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the value under a touch on a round chart: the touch's angle picks the entry index, and
 * getClosestHighlight picks the value at that index. Touches past the chart's radius find
 * nothing.
 */
public abstract class PieRadarHighlighter<T extends PieRadarChartBase<?>> {
    public final T chart;
    /** Reused by the subclasses for the candidates at one index. */
    public final List<Highlight> highlightBuffer = new ArrayList<>();

    public PieRadarHighlighter(T chart) {
        this.chart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        if (chart.getChartData() == null || chart.distanceToCenter(x, y) > chart.getRadius()) {
            return null;
        }
        int index = chart.getIndexForAngle(chart.getAngleForPoint(x, y));
        if (index < 0) {
            return null;
        }
        return getClosestHighlight(index, x, y);
    }

    /** The value at entry index that lies closest to the touch at x, y, or null. */
    public abstract Highlight getClosestHighlight(int index, float x, float y);
}
