/*
 * Maps each flat adapter position through the SectionedAdapter to a group and child pair, so that
 * group headers span the GridLayoutManager's whole row and children take one column.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spans of a SectionedAdapter's flat list: a group header fills the row, a child takes one
 * column.
 */
public class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SectionedAdapter sections;
    public final GridLayoutManager layoutManager;
    public final ExpandableGroupAdapter adapter;

    public GroupSpanSizeLookup(SectionedAdapter sections, GridLayoutManager layoutManager, ExpandableGroupAdapter adapter) {
        this.sections = sections;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int[] at = sections.getExpandablePosition(position);
        // A position with no group, or a group index past the adapter's count (group 5 of 5
        // groups), gets one column rather than the full row.
        if (at[0] == RecyclerView.NO_POSITION || at[0] >= adapter.getGroupCount()) {
            return 1;
        }
        return at[1] == RecyclerView.NO_POSITION ? layoutManager.getSpanCount() : 1;
    }
}
