/*
 * Child adapters are kept in two lists that match by index: segments holds each child with its
 * mapping tag, and observers holds the observer registered on that child. addAdapter appends to
 * both, and clearAdapters unregisters and empties both. Each position lookup walks the children in
 * order, summing their current counts. A child's change comes back through the listener methods
 * with a payload, and offsetOf turns it into a place in the whole list by finding the segment
 * whose mapping is in that payload.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter that shows its child adapters one after another: positions, view types and item
 * ids are routed to the child that holds the position, and the children's changes are passed
 * on at their place in the whole list.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements WeakAdapterObserver.AdapterChangeListener {
  public final List<AdapterWrapper> segments = new ArrayList<>();
  public final List<SectionItems> observers = new ArrayList<>();
  public final WrappedViewTypeMapper viewTypes = new WrappedViewTypeMapper();

  /** Appends adapter after the current children and returns the tag it is known by. */
  public AdapterMapping addAdapter(RecyclerView.Adapter adapter) {
    AdapterMapping mapping = new AdapterMapping();
    // start is read before the child is added, so it is the total of the earlier children:
    // children of 3 and 5 items give 8.
    int start = getItemCount();
    SectionItems observer = new SectionItems(this, adapter);
    // The mapping goes both to the observer and into the segment, and offsetOf later looks for the
    // segment's mapping in a payload list.
    observer.addItem(mapping);
    adapter.registerAdapterDataObserver(observer);
    segments.add(new AdapterWrapper(adapter, mapping));
    observers.add(observer);
    int count = adapter.getItemCount();
    // An empty child moves no positions, so nothing is announced for it.
    if (count > 0) {
      notifyItemRangeInserted(start, count);
    }
    return mapping;
  }

  public void clearAdapters() {
    // observers.get(i) is the observer of segments.get(i) only because addAdapter appends to both
    // lists together.
    for (int i = 0; i < segments.size(); i++) {
      segments.get(i).adapter.unregisterAdapterDataObserver(observers.get(i));
    }
    segments.clear();
    observers.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    int count = 0;
    for (AdapterWrapper segment : segments) {
      count += segment.adapter.getItemCount();
    }
    return count;
  }

  /** The index of the child that holds position; localPosition[0] gets the position in it. */
  public int segmentOf(int position, int[] localPosition) {
    int offset = 0;
    for (int i = 0; i < segments.size(); i++) {
      int count = segments.get(i).adapter.getItemCount();
      // With counts 3 and 5, position 4 fails 4 < 3, then passes 4 < 8 with offset 3, giving child
      // 1 and local position 1.
      if (position < offset + count) {
        localPosition[0] = position - offset;
        return i;
      }
      offset += count;
    }
    // Reached when position is at or past the total count.
    throw new IndexOutOfBoundsException("position " + position + " of " + offset);
  }

  @Override
  public int getItemViewType(int position) {
    int[] local = new int[1];
    int segment = segmentOf(position, local);
    // The child's index is wrapped in with its view type, so two children that use the same type
    // number stay apart when holders are created.
    return viewTypes.wrapViewType(segment, segments.get(segment).adapter.getItemViewType(local[0]));
  }

  /** A child's item id with the child's index in the top byte (child ids hold 56 bits). */
  @Override
  public long getItemId(int position) {
    int[] local = new int[1];
    int segment = segmentOf(position, local);
    long id = segments.get(segment).adapter.getItemId(local[0]);
    // Child 2 with id 0x10 gives 0x0200000000000010; NO_ID passes through unchanged, and child
    // bits above the low 56 are dropped.
    return id == RecyclerView.NO_ID ? RecyclerView.NO_ID : ((long) segment << 56) | (id & 0x00FFFFFFFFFFFFFFL);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    long packed = viewTypes.toWrappedLong(viewType);
    // The unwrapViewType part of the packed value is used as the child index and the
    // unwrapPosition part as the child's own view type.
    RecyclerView.Adapter adapter = segments.get(WrappedViewTypeMapper.unwrapViewType(packed)).adapter;
    return adapter.onCreateViewHolder(parent, WrappedViewTypeMapper.unwrapPosition(packed));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // An empty payload list lets both bind paths share one routing.
    onBindViewHolder(holder, position, Collections.emptyList());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    int[] local = new int[1];
    int segment = segmentOf(position, local);
    segments.get(segment).adapter.onBindViewHolder(holder, local[0], payloads);
  }

  /** Where the child tagged in payload starts in the whole list, or -1 when it is gone. */
  public int offsetOf(@Nullable Object payload) {
    // A payload that is not a list matches no segment, so -1 comes back.
    List<?> tags = payload instanceof List ? (List<?>) payload : Collections.emptyList();
    int offset = 0;
    for (AdapterWrapper segment : segments) {
      if (tags.contains(segment.mapping)) {
        return offset;
      }
      offset += segment.adapter.getItemCount();
    }
    return -1;
  }

  @Override
  public void onAdapterChanged(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload) {
    notifyDataSetChanged();
  }

  @Override
  public void onItemsMoved(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int fromPosition, int toPosition, int itemCount) {
    int offset = offsetOf(payload);
    // Only a one-item move of a child that is still present maps to notifyItemMoved; anything else
    // refreshes the whole list.
    if (offset >= 0 && itemCount == 1) {
      notifyItemMoved(offset + fromPosition, offset + toPosition);
    } else {
      notifyDataSetChanged();
    }
  }

  @Override
  public void onItemsInserted(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount) {
    int offset = offsetOf(payload);
    // Changes reported for a child that is no longer held are dropped.
    if (offset >= 0) {
      notifyItemRangeInserted(offset + positionStart, itemCount);
    }
  }

  @Override
  public void onItemsChanged(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount) {
    int offset = offsetOf(payload);
    if (offset >= 0) {
      notifyItemRangeChanged(offset + positionStart, itemCount);
    }
  }

  @Override
  public void onItemsRemoved(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount) {
    int offset = offsetOf(payload);
    if (offset >= 0) {
      notifyItemRangeRemoved(offset + positionStart, itemCount);
    }
  }

  @Override
  public void onItemsChangedWithPayload(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount, @Nullable Object data) {
    int offset = offsetOf(payload);
    if (offset >= 0) {
      notifyItemRangeChanged(offset + positionStart, itemCount, data);
    }
  }
}
