/*
 * Keeps a list of data sets and caches the overall x and y range plus separate x ranges for sets
 * on the left and right axis. calcMinMax rebuilds every cached range from the sets, and the
 * removal methods and the non-empty constructors call it. addDataSet and addEntry only widen the
 * cached ranges with the new set or entry. The bulk setters push one styling value into each set
 * in list order, and getXMinFor and getXMaxFor read the per-axis ranges, falling back to the other
 * axis when one side has no sets.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public  abstract class ChartData<T extends IDataSet<? extends BarEntry>> {

    /**
     * While a range is still at its sentinels, max is below min, which means "no data".
     */
    public float xMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    /**
     * Per-axis x ranges: in the incremental methods a LEFT dependency updates the left pair, and
     * any other dependency updates the right pair.
     */
    public float leftXMax = -Float.MAX_VALUE;
    public float leftXMin = Float.MAX_VALUE;
    public float rightXMax = -Float.MAX_VALUE;
    public float rightXMin = Float.MAX_VALUE;
    /**
     * Held by reference: the list constructor stores the caller's list, and clear empties it in
     * place.
     */
    public List<T> dataSets;

    /**
     * Starts with an empty list and every range at its sentinel, since no recalculation runs here.
     */
    public ChartData() {
        this.dataSets = new ArrayList();
    }

    /**
     * Does nothing when the list is null. The overall ranges are reset and rebuilt first.
     * calcMinMaxForSet also widens the per-axis ranges, so those are reset again after the loop
     * and rebuilt only from sets whose dependency is exactly LEFT or RIGHT, seeded with the first
     * such set.
     */
    public void calcMinMax() {
        if (this.dataSets != null) {
            this.xMax = -Float.MAX_VALUE;
            this.xMin = Float.MAX_VALUE;
            this.yMax = -Float.MAX_VALUE;
            this.yMin = Float.MAX_VALUE;
            for (int i = 0; i < this.dataSets.size(); i++) {
                calcMinMaxForSet(this.dataSets.get(i));
            }
            this.leftXMax = -Float.MAX_VALUE;
            this.leftXMin = Float.MAX_VALUE;
            this.rightXMax = -Float.MAX_VALUE;
            this.rightXMin = Float.MAX_VALUE;
            // With no LEFT set both left fields stay at their sentinels, which getXMinFor and
            // getXMaxFor detect.
            T firstLeftSet = getFirstLeftSet(this.dataSets);
            if (firstLeftSet != null) {
                this.leftXMax = firstLeftSet.getXMax();
                this.leftXMin = firstLeftSet.getXMin();
                for (int i = 0; i < this.dataSets.size(); i++) {
                    IDataSet dataSet = this.dataSets.get(i);
                    if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                        if (dataSet.getXMin() < this.leftXMin) {
                            this.leftXMin = dataSet.getXMin();
                        }
                        if (dataSet.getXMax() > this.leftXMax) {
                            this.leftXMax = dataSet.getXMax();
                        }
                    }
                }
            }
            T firstRightSet = getFirstRightSet(this.dataSets);
            if (firstRightSet != null) {
                this.rightXMax = firstRightSet.getXMax();
                this.rightXMin = firstRightSet.getXMin();
                for (int i = 0; i < this.dataSets.size(); i++) {
                    IDataSet dataSet = this.dataSets.get(i);
                    if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                        if (dataSet.getXMin() < this.rightXMin) {
                            this.rightXMin = dataSet.getXMin();
                        }
                        if (dataSet.getXMax() > this.rightXMax) {
                            this.rightXMax = dataSet.getXMax();
                        }
                    }
                }
            }
        }
    }

    public float getXMin() {
        return this.xMin;
    }

    /**
     * If no left set exists, leftXMin is still Float.MAX_VALUE and the right minimum is returned
     * instead; the same fallback works the other way. Example: only right sets spanning x 2 to 9
     * gives 2 for LEFT too. Any dependency other than LEFT is read as the right side.
     */
    public float getXMinFor(YAxis.AxisDependency axisDependency) {
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            if (AppUtil.floatEquals(this.leftXMin, Float.MAX_VALUE)) {
                return this.rightXMin;
            }
            return this.leftXMin;
        } else if (AppUtil.floatEquals(this.rightXMin, Float.MAX_VALUE)) {
            return this.leftXMin;
        } else {
            return this.rightXMin;
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * An empty list counts as all visible.
     */
    public boolean isAllVisible() {
        for (int i = 0; i < this.dataSets.size(); i++) {
            if (!this.dataSets.get(i).isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Out-of-range indexes return false without touching the list.
     */
    public boolean removeByIndex(int index) {
        if (index >= this.dataSets.size() || index < 0) {
            return false;
        }
        return removeDataSet(this.dataSets.get(index));
    }

    /**
     * A successful removal triggers a full recalculation, because the removed set may have held a
     * bound that must now shrink.
     */
    public boolean removeDataSet(T t) {
        if (t == null) {
            return false;
        }
        boolean remove = this.dataSets.remove(t);
        if (remove) {
            calcMinMax();
        }
        return remove;
    }

    /**
     * Returns false if dataSetIndex is past the end or no entry matches xValue in that set.
     */
    public boolean removeEntryByX(float xValue, int dataSetIndex) {
        if (dataSetIndex >= this.dataSets.size()) {
            return false;
        }
        BarEntry entry = this.dataSets.get(dataSetIndex).getEntryForValue(xValue);
        if (entry == null) {
            return false;
        }
        return removeEntryFromSet(entry, dataSetIndex);
    }

    /**
     * Returns false for a null entry, an index past the end or a null set at that index; the
     * assignment inside the condition runs only once the earlier checks pass. A removed entry
     * leads to a full recalculation.
     */
    public boolean removeEntryFromSet(BarEntry barEntry, int dataSetIndex) {
        IDataSet iDataSet;
        if (barEntry == null || dataSetIndex >= this.dataSets.size() || (iDataSet = this.dataSets.get(dataSetIndex)) == null) {
            return false;
        }
        boolean removed = iDataSet.removeEntry(barEntry);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    public void setAllVisible(boolean visible) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setVisible(visible);
        }
    }

    public void setAllHighlightEnabled(boolean enabled) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setHighlightEnabled(enabled);
        }
    }

    /**
     * A null formatter is ignored rather than set on each set.
     */
    public void setAllValueFormatters(TextFormatter textFormatter) {
        if (textFormatter != null) {
            for (int i = 0; i < this.dataSets.size(); i++) {
                this.dataSets.get(i).setValueFormatter(textFormatter);
            }
        }
    }

    /** Turns the drawing of value labels on or off for every data set. */
    public void setAllDrawValues(boolean enabled) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setDrawValues(enabled);
        }
    }

    public void setAllValueTextColors(int color) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setValueTextColor(color);
        }
    }

    public void setAllColors(List<Integer> list) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setColors(list);
        }
    }

    public void setAllValueTextSizes(float size) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setValueTextSize(size);
        }
    }

    public void setAllValueTypefaces(Typeface typeface) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            this.dataSets.get(i).setValueTypeface(typeface);
        }
    }

    /**
     * Null sets are ignored. Adding can only widen ranges, so the set's bounds are merged in
     * without a full recalculation.
     */
    public void addDataSet(T t) {
        if (t == null) {
            return;
        }
        calcMinMaxForSet(t);
        this.dataSets.add(t);
    }

    /**
     * Does nothing for an out-of-range index or when the set rejects the entry; otherwise the
     * entry's x and y widen the cached ranges on the set's axis.
     */
    public void addEntry(BarEntry barEntry, int dataSetIndex) {
        IDataSet iDataSet;
        if (this.dataSets.size() <= dataSetIndex || dataSetIndex < 0 || !(iDataSet = this.dataSets.get(dataSetIndex)).addEntry(barEntry)) {
            return;
        }
        calcMinMaxForEntry(barEntry, iDataSet.getAxisDependency());
    }

    /**
     * Copies the array into a new list in the same order.
     */
    public final  List<T> copyToList(T[] tArr) {
        List<T> linkedList = new ArrayList<>();
        for (T t : tArr) {
            linkedList.add(t);
        }
        return linkedList;
    }

    /**
     * Empties the list in place, which also empties a list handed to the list constructor, then
     * recalculates; with no sets every range ends at its sentinel.
     */
    public void clear() {
        List<T> list = this.dataSets;
        if (list != null) {
            list.clear();
        }
        refresh();
    }

    /**
     * Calls equals on each stored set with the argument, so a null argument simply yields false.
     */
    public boolean contains(T t) {
        for (int i = 0; i < this.dataSets.size(); i++) {
            if (this.dataSets.get(i).equals(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts all colors in a first pass to size the array, then copies them in set order. Example:
     * sets with 2 and 3 colors give 5 values, with the first set's at indexes 0 and 1.
     */
    public  int[] getColors() {
        if (this.dataSets == null) {
            return new int[0];
        }
        int colorCount = 0;
        for (int i = 0; i < this.dataSets.size(); i++) {
            colorCount += this.dataSets.get(i).getColors().size();
        }
        int[] colors = new int[colorCount];
        int colorIndex = 0;
        for (int i = 0; i < this.dataSets.size(); i++) {
            for (Integer num : this.dataSets.get(i).getColors()) {
                colors[colorIndex] = num.intValue();
                colorIndex++;
            }
        }
        return colors;
    }

    /**
     * Returns null for a null list or an index outside 0 to size minus one.
     */
    public T getDataSetByIndex(int index) {
        List<T> list = this.dataSets;
        if (list != null && index >= 0 && index < list.size()) {
            return this.dataSets.get(index);
        }
        return null;
    }

    /**
     * ignoreCase selects a case-insensitive match; the first matching set wins.
     */
    public T getDataSetByLabel(String label, boolean ignoreCase) {
        // The bounds check turns getIndexByLabel's -1 into null.
        int indexByLabel = getIndexByLabel(this.dataSets, label, ignoreCase);
        if (indexByLabel < 0 || indexByLabel >= this.dataSets.size()) {
            return null;
        }
        return this.dataSets.get(indexByLabel);
    }

    public int getDataSetCount() {
        List<T> list = this.dataSets;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Returns the first set whose lookup by the entry's x value gives an equal entry, or null.
     */
    public T getDataSetForEntry(BarEntry barEntry) {
        // Sets with no entries are skipped, since the inner loop does not run for them.
        if (barEntry == null) {
            return null;
        }
        for (int i = 0; i < this.dataSets.size(); i++) {
            T t = this.dataSets.get(i);
            for (int i2 = 0; i2 < t.getEntryCount(); i2++) {
                if (barEntry.equalTo(t.getEntryForValue(barEntry.getX()))) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 when no label matches. label must not be null.
     */
    public int getIndexByLabel(List<T> list, String label, boolean ignoreCase) {
        // label is the receiver, so a set whose label is null compares false rather than throwing.
        if (ignoreCase) {
            for (int i = 0; i < list.size(); i++) {
                if (label.equalsIgnoreCase(list.get(i).getLabel())) {
                    return i;
                }
            }
            return -1;
        }
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (label.equals(list.get(i2).getLabel())) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * Index i of the array holds the label of set i.
     */
    public String[] getDataSetLabels() {
        String[] strArr = new String[this.dataSets.size()];
        for (int i = 0; i < this.dataSets.size(); i++) {
            strArr[i] = this.dataSets.get(i).getLabel();
        }
        return strArr;
    }

    public List<T> getDataSets() {
        return this.dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (int i = 0; i < this.dataSets.size(); i++) {
            count += this.dataSets.get(i).getEntryCount();
        }
        return count;
    }

    /**
     * Returns null when the highlight's set index is past the end; otherwise the entry is looked
     * up by the highlight's value in that set.
     */
    public BarEntry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= this.dataSets.size()) {
            return null;
        }
        return this.dataSets.get(highlight.getDataSetIndex()).getEntryForValue(highlight.getValue());
    }

    /**
     * Returns the first set in list order whose dependency is LEFT, or null; calcMinMax seeds the
     * left range with it.
     */
    public T getFirstLeftSet(List<T> list) {
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (t.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                return t;
            }
        }
        return null;
    }

    public T getFirstRightSet(List<T> list) {
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (t.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                return t;
            }
        }
        return null;
    }

    public int getDataSetIndex(T t) {
        return this.dataSets.indexOf(t);
    }

    /**
     * Returns null for a null or empty list. The strict comparison keeps the earliest set on ties:
     * entry counts 3, 5, 5 give the second set.
     */
    public T getMaxEntryCountSet() {
        List<T> list = this.dataSets;
        if (list == null || list.isEmpty()) {
            return null;
        }
        T maxSet = this.dataSets.get(0);
        for (int i = 0; i < this.dataSets.size(); i++) {
            T set = this.dataSets.get(i);
            if (set.getEntryCount() > maxSet.getEntryCount()) {
                maxSet = set;
            }
        }
        return maxSet;
    }

    public float getYMax() {
        return this.yMax;
    }

    public float getYMin() {
        return this.yMin;
    }

    public float getXMax() {
        return this.xMax;
    }

    /**
     * Mirrors getXMinFor with the -Float.MAX_VALUE sentinel: with only left sets, asking for RIGHT
     * returns the left maximum.
     */
    public float getXMaxFor(YAxis.AxisDependency axisDependency) {
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            if (AppUtil.floatEquals(this.leftXMax, -Float.MAX_VALUE)) {
                return this.rightXMax;
            }
            return this.leftXMax;
        } else if (AppUtil.floatEquals(this.rightXMax, -Float.MAX_VALUE)) {
            return this.leftXMax;
        } else {
            return this.rightXMax;
        }
    }

    public void refresh() {
        notifyDataChanged();
    }

    /**
     * Varargs constructor: copies the sets into a new list and computes every range at once.
     */
    public ChartData(T... tArr) {
        this.dataSets = copyToList(tArr);
        notifyDataChanged();
    }

    /**
     * Keeps the given list itself, not a copy, then computes every range from it.
     */
    public ChartData(List<T> list) {
        this.dataSets = list;
        notifyDataChanged();
    }

    /**
     * Merges one entry into the cached ranges. LEFT entries widen only the left x pair, and any
     * other dependency widens the right pair. Example: with xMax and leftXMax both 10, a LEFT
     * entry at x 12 sets both to 12 and leaves rightXMax unchanged.
     */
    public void calcMinMaxForEntry(BarEntry barEntry, YAxis.AxisDependency axisDependency) {
        if (this.xMax < barEntry.getX()) {
            this.xMax = barEntry.getX();
        }
        if (this.xMin > barEntry.getX()) {
            this.xMin = barEntry.getX();
        }
        if (this.yMax < barEntry.getY()) {
            this.yMax = barEntry.getY();
        }
        if (this.yMin > barEntry.getY()) {
            this.yMin = barEntry.getY();
        }
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            if (this.leftXMax < barEntry.getX()) {
                this.leftXMax = barEntry.getX();
            }
            if (this.leftXMin > barEntry.getX()) {
                this.leftXMin = barEntry.getX();
                return;
            }
            return;
        }
        if (this.rightXMax < barEntry.getX()) {
            this.rightXMax = barEntry.getX();
        }
        if (this.rightXMin > barEntry.getX()) {
            this.rightXMin = barEntry.getX();
        }
    }

    /**
     * Same merge as calcMinMaxForEntry but with the set's own bounds; when called from calcMinMax,
     * its per-axis updates are overwritten by the rebuild that follows.
     */
    public void calcMinMaxForSet(T t) {
        if (this.xMax < t.getXMax()) {
            this.xMax = t.getXMax();
        }
        if (this.xMin > t.getXMin()) {
            this.xMin = t.getXMin();
        }
        if (this.yMax < t.getYMax()) {
            this.yMax = t.getYMax();
        }
        if (this.yMin > t.getYMin()) {
            this.yMin = t.getYMin();
        }
        if (t.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (this.leftXMax < t.getXMax()) {
                this.leftXMax = t.getXMax();
            }
            if (this.leftXMin > t.getXMin()) {
                this.leftXMin = t.getXMin();
                return;
            }
            return;
        }
        if (this.rightXMax < t.getXMax()) {
            this.rightXMax = t.getXMax();
        }
        if (this.rightXMin > t.getXMin()) {
            this.rightXMin = t.getXMin();
        }
    }
}
