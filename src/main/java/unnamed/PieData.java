package unnamed;

/**
 * The data of a pie chart: one pie data set, whose entries are the slices. A pie highlight's x is
 * the index of its slice.
 */
public class PieData extends ChartData<PlaybackMetrics2> {

    public PieData() {
        super();
    }

    public PieData(PlaybackMetrics2 dataSet) {
        super(dataSet);
    }

    /** The pie's data set, or null when it has none. */
    public PlaybackMetrics2 getDataSet() {
        return getDataSetByIndex(0);
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        PlaybackMetrics2 set = getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += set.getEntryForIndex(i).getY();
            }
        }
        return sum;
    }

    @Override
    public BarEntry getEntryForHighlight(Highlight highlight) {
        PlaybackMetrics2 set = getDataSet();
        int index = (int) highlight.getValue();
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }
}
