package unnamed;

/**
 * A bar data set whose entries may stack several values: the legend shows one form and label per
 * stack value.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
    boolean isStacked();

    String[] getStackLabels();

    int getStackSize();
}
