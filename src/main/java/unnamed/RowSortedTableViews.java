package unnamed;

import com.google.common.collect.RowSortedTable;

import java.util.Map;
import java.util.Set;

/**
 * Raw-typed access to the row views of a {@link RowSortedTable}.
 */
public final class RowSortedTableViews {

  /**
   * For a RowSortedTable this set is a SortedSet in row order.
   */
  public static Set rowKeySet(RowSortedTable table) {
    return table.rowKeySet();
  }

  /**
   * For a RowSortedTable the row map is a SortedMap.
   */
  public static Map rowMap(RowSortedTable table) {
    return table.rowMap();
  }
}
