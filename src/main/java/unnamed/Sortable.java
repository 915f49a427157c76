/*
 * Declares a sort operation whose ordering comes from the given SortingComparator.
 */
package unnamed;

public interface Sortable {
    void sort(SortingComparator comparator);
}
