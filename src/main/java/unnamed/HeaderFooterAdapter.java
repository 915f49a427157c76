/*
 * Wraps one inner RecyclerView adapter between a header section and a footer section by
 * registering three child adapters with the BaseRecyclerAdapter parent. setAdapter must run before
 * anything else is useful; it builds the header and footer children through overridable factories
 * and records the mapping that addAdapter returns for each child. The header and footer children
 * hold no data of their own: counts, view types, ids, holder creation and binding are forwarded
 * back to hooks on this class, so a subclass supplies headers and footers without writing
 * adapters. clearAdapters drops all children and mappings, after which setAdapter may run again.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class HeaderFooterAdapter<HeaderVH extends RecyclerView.ViewHolder, FooterVH extends RecyclerView.ViewHolder>
        extends BaseRecyclerAdapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * The three child adapters are null until setAdapter runs and become null again after
     * clearAdapters.
     */
    public RecyclerView.Adapter innerAdapter;
    public RecyclerView.Adapter headerAdapter;
    public RecyclerView.Adapter footerAdapter;
    /**
     * Mappings returned by addAdapter, each paired with its adapter when a wrapper is built.
     */
    public AdapterMapping headerMapping;
    public AdapterMapping innerMapping;
    public AdapterMapping footerMapping;


    /**
     * Throws if an inner adapter is already set; clearAdapters resets that, so it can be called
     * again after clearing. The children are registered in header, inner, footer order.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public HeaderFooterAdapter setAdapter(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (innerAdapter != null) {
            throw new IllegalStateException("setAdapter() can call only once");
        }
        innerAdapter = adapter;
        headerAdapter = createHeaderAdapter();
        footerAdapter = createFooterAdapter();

        // The inner adapter's stable-id setting is copied to both generated children and to this
        // adapter so all four agree.
        boolean hasStableId = adapter.hasStableIds();
        headerAdapter.setHasStableIds(hasStableId);
        footerAdapter.setHasStableIds(hasStableId);
        setHasStableIds(hasStableId);

        headerMapping = addAdapter(headerAdapter);
        innerMapping = addAdapter(innerAdapter);
        footerMapping = addAdapter(footerAdapter);
        return this;
    }


    /**
     * Clears the parent's registrations first, then nulls the local references so a later
     * setAdapter call passes its guard.
     */
    @Override
    public void clearAdapters() {
        super.clearAdapters();
        headerMapping = innerMapping = footerMapping = null;
        headerAdapter = null;
        innerAdapter = null;
        footerAdapter = null;
    }


    @Nullable
    public RecyclerView.Adapter getHeaderAdapter() {
        return headerAdapter;
    }


    @Nullable
    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }


    @Nullable
    public RecyclerView.Adapter getFooterAdapter() {
        return footerAdapter;
    }


    /**
     * Builds a new wrapper on every call; before setAdapter or after clearAdapters it holds a null
     * adapter and a null mapping.
     */
    @NonNull
    public AdapterWrapper getHeaderWrapper() {
        return new AdapterWrapper(headerAdapter, headerMapping);
    }


    @NonNull
    public AdapterWrapper getInnerWrapper() {
        return new AdapterWrapper(innerAdapter, innerMapping);
    }

    @NonNull
    public AdapterWrapper getFooterWrapper() {
        return new AdapterWrapper(footerAdapter, footerMapping);
    }


    /**
     * Factory hook called once from setAdapter; an override must return a non-null adapter, since
     * setAdapter immediately sets its stable-id flag.
     */
    @NonNull
    public RecyclerView.Adapter createHeaderAdapter() {
        return new HeaderAdapter(this);
    }


    @NonNull
    public RecyclerView.Adapter createFooterAdapter() {
        return new FooterAdapter(this);
    }

    /**
     * Read by the header and footer child adapters as their item counts, so a change here needs
     * the matching child to be notified.
     */
    public abstract int getHeaderCount();

    public abstract int getFooterCount();


    @NonNull
    public abstract HeaderVH createHeaderViewHolder(@NonNull ViewGroup parent, int viewType);


    @NonNull
    public abstract FooterVH createFooterViewHolder(@NonNull ViewGroup parent, int viewType);


    /**
     * Reached only through the payload-aware overloads below, which the child adapters call.
     */
    public abstract void bindHeaderViewHolder(@NonNull HeaderVH holder, int position);


    public abstract void bindFooterViewHolder(@NonNull FooterVH holder, int position);


    /**
     * The payloads are dropped by default, so every bind is a full rebind; override this to apply
     * partial updates.
     */
    public void onBindHeaderViewHolder(@NonNull HeaderVH holder, int position, List<Object> payloads) {
        bindHeaderViewHolder(holder, position);
    }


    public void onBindFooterViewHolder(@NonNull FooterVH holder, int position, List<Object> payloads) {
        bindFooterViewHolder(holder, position);
    }


    /**
     * The annotation keeps header view types within a signed 24-bit range; the default gives every
     * header the single type 0.
     */
    @IntRange(from = -8388608L, to = 8388607L)
    public int getHeaderItemViewType(int position) {
        return 0;
    }


    @IntRange(from = -8388608L, to = 8388607L)
    public int getFooterItemViewType(int position) {
        return 0;
    }


    /**
     * The annotation limits header ids to a signed 56-bit range.
     */
    @IntRange(from = -36028797018963968L, to = 36028797018963967L)
    public long getHeaderItemId(int position) {
        return hasStableIds() ? RecyclerView.NO_ID : position;
    }


    @IntRange(from = -36028797018963968L, to = 36028797018963967L)
    public long getFooterItemId(int position) {
        return hasStableIds() ? RecyclerView.NO_ID : position;
    }


    /**
     * Forwards each adapter query to the owner's header hooks, so the owner alone decides count,
     * type, id and holder for header rows. The owner is held raw, so holder types are not checked
     * here.
     */
    public static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public HeaderFooterAdapter owner;

        public HeaderAdapter(HeaderFooterAdapter owner) {
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            return owner.getHeaderCount();
        }


        @Override
        public int getItemViewType(int position) {
            return owner.getHeaderItemViewType(position);
        }


        @Override
        public long getItemId(int position) {
            return owner.getHeaderItemId(position);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return owner.createHeaderViewHolder(parent, viewType);
        }


        /**
         * RecyclerView binds through the three-argument overload, which is overridden below
         * without calling this one, so this is reached only by a direct call.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            throw new IllegalStateException();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position,
                                     @NonNull List<Object> payloads) {
            owner.onBindHeaderViewHolder(holder, position, payloads);
        }
    }


    /**
     * Mirrors HeaderAdapter, forwarding every query to the owner's footer hooks instead.
     */
    public static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public HeaderFooterAdapter owner;

        public FooterAdapter(HeaderFooterAdapter owner) {
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            return owner.getFooterCount();
        }


        @Override
        public int getItemViewType(int position) {
            return owner.getFooterItemViewType(position);
        }


        @Override
        public long getItemId(int position) {
            return owner.getFooterItemId(position);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return owner.createFooterViewHolder(parent, viewType);
        }


        /**
         * As with the header child, this is reached only when called directly, because the payload
         * overload below does not call it.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            throw new IllegalStateException();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position,
                                     @NonNull List<Object> payloads) {
            owner.onBindFooterViewHolder(holder, position, payloads);
        }
    }
}
