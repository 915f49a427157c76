/*
 * Passes start and end unchanged to DraggableRange and reports the name
 * GroupPositionItemDraggableRange.
 */
package unnamed;

import androidx.annotation.NonNull;

public class GroupPositionDraggableRange extends DraggableRange {

    public GroupPositionDraggableRange(int start, int end) {
        super(start, end);
    }

    @Override
    @NonNull
    public String getName() {
        return "GroupPositionItemDraggableRange";
    }
}
