package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that ItemTouchHelperWrapper can drag. dragging is set while the row is held.
 */
public class DraggableViewHolder extends RecyclerView.ViewHolder {

    public boolean dragging;

    public DraggableViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
