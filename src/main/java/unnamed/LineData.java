package unnamed;

import java.util.List;

/** The data of a line chart: its line data sets. */
public class LineData extends ChartData<IDataSet<BarEntry>> {
    public LineData() {
        super();
    }

    public LineData(List<IDataSet<BarEntry>> dataSets) {
        super(dataSets);
    }
}
