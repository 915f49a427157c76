/*
 * Callback for a range change, given an entry and a highlight, and for a refresh.
 */
package unnamed;

public interface ChartUpdateListener {
    void onRangeChanged(BarEntry entry, Highlight highlight);

    void onRefresh();
}
