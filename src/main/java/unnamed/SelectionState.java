/*
 * Mutable holder of selection data: an item list, the current item, index fields, one color or an
 * optional color array, and edge offsets exposed through getters.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class SelectionState {
    public final List<SelectionItem> items = new ArrayList<>();
    @ColorInt
    public int color;
    public SelectionItem current;
    public int anchor;
    public int endIndex;
    public int startIndex;
    @ColorInt
    public int[] colors = null;
    public int top = 0;
    public int left = 0;
    public int right = 0;
    public int bottom = 0;
    /**
     * Starts at -1, the same value as INVALID_INDEX.
     */
    public int pendingIndex = -1;
    public boolean enabled;

    public static final int INVALID_INDEX = -1;
    public static final int NO_INDEX = 0;

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }
}
