package unnamed;

import java.util.List;

/**
 * Base of the data sets whose entries are drawn as bars or candles.
 */
public abstract class BarDataSetBase<T extends BarEntry> extends DataSet<T> {
  public BarDataSetBase(List<T> entries, String label) {
    super(entries, label);
  }
}
