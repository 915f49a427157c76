/*
 * Callback contract for dragging RecyclerView items: move and drop checks, move, dismiss and
 * selection events, and an optional per-item drag decoration.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface DragItemCallback<T extends RecyclerView.ViewHolder> {
   boolean canMove(int from, int to);

   boolean canDrop(@NonNull T target, int x, int y, int pointerId);

   void onItemMove(int from, int to);

   void onItemDismiss(int position);

   void onItemSelected(int position, int pointerId, boolean selected);

   @Nullable
   DragDecoration getDragDecoration(@NonNull T holder, int position);
}
