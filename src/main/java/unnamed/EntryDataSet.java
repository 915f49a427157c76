package unnamed;

import java.util.List;

/**
 * Base of the data sets whose entries are drawn as points (bubbles, scatter shapes).
 */
public abstract class EntryDataSet<T extends BarEntry> extends DataSet<T> {
  public EntryDataSet(List<T> entries, String label) {
    super(entries, label);
  }
}
