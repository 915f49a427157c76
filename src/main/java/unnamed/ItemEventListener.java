package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseModel;

/**
 * Callbacks of the horizontal card adapters: a card scrolled into view, and a card tapped.
 */
public interface ItemEventListener<T extends BaseModel> {

    /** Only the screens that track impressions take this; a tap-only screen passes a method reference. */
    default void onItemVisible(T item, int position) {
    }

    void onItemClick(RecyclerView.Adapter adapter, T item, int position);
}
