package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows an ExpandableGroupAdapter as one flat list: each group's header, then its children while
 * the group is expanded. A tap on a group header expands or collapses it when the adapter's
 * onCheckCanExpandOrCollapseGroup allows it.
 */
public class SectionedAdapter {

    /** View types of the flat list: group headers have this bit set, children don't. */
    public static final int GROUP_VIEW_TYPE_FLAG = 0x40000000;

    public boolean defaultGroupsExpanded;
    /** Ids of the groups whose state differs from the default. */
    public final Set<Long> toggledGroupIds = new HashSet<>();
    public ExpandableGroupAdapter adapter;
    public WrapperAdapter wrapper;

    /**
     * @param toggledGroupIds ids of the groups that were toggled away from the default when the
     *                        list was last shown, or null
     */
    public SectionedAdapter(long[] toggledGroupIds) {
        if (toggledGroupIds != null) {
            for (long id : toggledGroupIds) {
                this.toggledGroupIds.add(id);
            }
        }
    }

    public void setDefaultGroupsExpanded(boolean expanded) {
        defaultGroupsExpanded = expanded;
    }

    public boolean isGroupExpanded(int groupPosition) {
        return defaultGroupsExpanded != toggledGroupIds.contains(adapter.getGroupId(groupPosition));
    }

    public RecyclerView.Adapter createWrappedAdapter(ExpandableGroupAdapter adapter) {
        this.adapter = adapter;
        this.wrapper = new WrapperAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapper.notifyDataSetChanged();
            }
        });
        return wrapper;
    }

    /**
     * The group and child at a flat position: {groupPosition, childPosition}, with
     * RecyclerView.NO_POSITION as the child of a group header, or both for a position past the
     * end.
     */
    public int[] getExpandablePosition(int flatPosition) {
        int index = 0;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            if (index == flatPosition) {
                return new int[]{group, RecyclerView.NO_POSITION};
            }
            index++;
            int children = isGroupExpanded(group) ? adapter.getChildCount(group) : 0;
            if (flatPosition < index + children) {
                return new int[]{group, flatPosition - index};
            }
            index += children;
        }
        return new int[]{RecyclerView.NO_POSITION, RecyclerView.NO_POSITION};
    }

    /** Expands or collapses a group header when its holder is tapped and the adapter allows it. */
    public void attachRecyclerView(final RecyclerView recyclerView) {
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (!detector.onTouchEvent(e)) {
                    return false;
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                int[] at = getExpandablePosition(position);
                if (at[0] == RecyclerView.NO_POSITION || at[1] != RecyclerView.NO_POSITION) {
                    return false;
                }
                boolean expand = !isGroupExpanded(at[0]);
                int x = (int) (e.getX() - child.getLeft());
                int y = (int) (e.getY() - child.getTop());
                if (adapter.onCheckCanExpandOrCollapseGroup(holder, at[0], x, y, expand)) {
                    long id = adapter.getGroupId(at[0]);
                    if (!toggledGroupIds.remove(id)) {
                        toggledGroupIds.add(id);
                    }
                    wrapper.notifyDataSetChanged();
                }
                // The tap still reaches the views' own click listeners.
                return false;
            }
        });
    }

    /** The flat list that the RecyclerView shows. */
    public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public WrapperAdapter() {
            setHasStableIds(adapter.hasStableIds());
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                count += 1 + (isGroupExpanded(group) ? adapter.getChildCount(group) : 0);
            }
            return count;
        }

        @Override
        public long getItemId(int position) {
            int[] at = getExpandablePosition(position);
            long groupId = adapter.getGroupId(at[0]);
            // Group ids in the high half, child ids in the low half; a header's low half is all ones.
            long low = at[1] == RecyclerView.NO_POSITION ? 0xFFFFFFFFL : adapter.getChildId(at[0], at[1]) & 0x7FFFFFFFL;
            return (groupId << 32) | low;
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = getExpandablePosition(position);
            return at[1] == RecyclerView.NO_POSITION
                    ? GROUP_VIEW_TYPE_FLAG | adapter.getGroupItemViewType(at[0])
                    : adapter.getChildItemViewType(at[0], at[1]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if ((viewType & GROUP_VIEW_TYPE_FLAG) != 0) {
                return adapter.onCreateGroupViewHolder(parent, viewType & ~GROUP_VIEW_TYPE_FLAG);
            }
            return adapter.onCreateChildViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int[] at = getExpandablePosition(position);
            if (at[1] == RecyclerView.NO_POSITION) {
                adapter.onBindGroupViewHolder(holder, at[0], adapter.getGroupItemViewType(at[0]));
            } else {
                adapter.onBindChildViewHolder(holder, at[0], at[1], adapter.getChildItemViewType(at[0], at[1]));
            }
        }
    }
}
