/*
 * Item that reports its position and a non-null ItemState, and accepts an integer mode.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StatefulItem {
    int getPosition();

    @NonNull
    ItemState getState();

    void setMode(int mode);
}
