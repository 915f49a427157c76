package unnamed;

import java.util.List;

/** The data of a scatter chart: its scatter data sets. */
public class ScatterData extends ChartData<IDataSet<BarEntry>> {
    public ScatterData() {
        super();
    }

    public ScatterData(List<IDataSet<BarEntry>> dataSets) {
        super(dataSets);
    }
}
