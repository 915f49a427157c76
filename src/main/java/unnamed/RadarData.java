package unnamed;

import java.util.List;

/** The data of a radar chart: its data sets, one polygon each, one corner per entry index. */
public class RadarData extends ChartData<IDataSet<BarEntry>> {
    public RadarData() {
        super();
    }

    public RadarData(List<IDataSet<BarEntry>> dataSets) {
        super(dataSets);
    }

    /** A radar highlight's x is the entry's index in its data set. */
    @Override
    public BarEntry getEntryForHighlight(Highlight highlight) {
        IDataSet<BarEntry> set = getDataSetByIndex(highlight.getDataSetIndex());
        int index = (int) highlight.getValue();
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }
}
