/*
 * Shows a paged list of tickets inside a NestedScrollView, with a progress row at the end while
 * the next page loads. The scroll listener set in the constructor appends a null entry as the
 * progress placeholder, sets loading and asks the listener for more. The host then calls
 * addTickets, which removes that placeholder, appends the new page and clears loading. A null
 * entry is what makes getItemViewType pick the progress row, and binding skips it. The tickets
 * list is shared with the caller and changed in place, so it must be mutable.
 */
package com.obdato.musik.ui.profile.mytickets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.ticket.Ticket;
import com.obdato.musik.ui.gifting.adapter.ShopHistoryAdapter;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.DateUtils2;
import unnamed.ImageLoader3;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MyTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int VIEW_TYPE_TICKET = 0;
    public final int VIEW_TYPE_PROGRESS = 1;

    /**
     * Distance in pixels from the bottom of the scroll content at or under which another page is
     * requested.
     */
    public final int LOAD_MORE_THRESHOLD = 300;

    public int currentPage = 0;
    /**
     * Total reported by the last addTickets call. Paging stops once the list holds this many
     * entries, so at 0 no request fires before the first page arrives.
     */
    public int totalItems = 0;
    public List<Ticket> tickets;

    /**
     * Set when a placeholder is appended and cleared by addTickets, so further scrolling cannot
     * fire a second request while one is pending.
     */
    public boolean loading;

    public TicketListener listener;

    public MyTicketsAdapter(List<Ticket> tickets, RecyclerView recyclerView, NestedScrollView nestedScrollView, TicketListener listener) {
        this.tickets = tickets;
        this.listener = listener;

        // The paging listener is only installed when the layout manager is a LinearLayoutManager;
        // with any other manager the list never asks for more.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Appends a progress placeholder and requests the next page when scrolled near the bottom
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Gap between the bottom of the last child and the bottom of the visible area. For
                // example, content bottom 2000, height 1500 and scrollY 300 give 200, which is
                // within the threshold of 300.
                int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()));
                int totalItemCount = layoutManager.getItemCount();
                if (totalItemCount < totalItems && !loading) {
                    if (diff <= LOAD_MORE_THRESHOLD) {
                        tickets.add(null);
                        // The placeholder was added at index totalItemCount, the old count.
                        notifyItemInserted(totalItemCount);
                        loading = true;
                        if (listener != null) {
                            // The item count before the placeholder was added is what gets passed
                            // on.
                            listener.onLoadMore(totalItemCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null for positions past the end as well as for the progress placeholder.
     */
    public final Ticket getTicket(int position) {
        if (tickets.size() <= position) {
            return null;
        }
        return tickets.get(position);
    }

    public void addTickets(List<Ticket> tickets, int currentPage, int totalItems) {
        // Drops the trailing placeholder added by the scroll listener; while loading is set, the
        // last entry is taken to be that placeholder.
        if (loading && this.tickets.size() > 0) {
            int lastPosition = getItemCount() - 1;
            this.tickets.remove(lastPosition);
            notifyItemRemoved(lastPosition);
        }

        // A null page still removes the placeholder and clears loading, but leaves the paging
        // counters unchanged.
        if (tickets != null) {
            this.currentPage = currentPage;
            this.totalItems = totalItems;

            // Read after the placeholder removal, so the insertion range starts right after the
            // last real ticket.
            int startPosition = getItemCount();

            this.tickets.addAll(tickets);
            notifyItemRangeInserted(startPosition, tickets.size());
        }

        // Cleared on every call, so scrolling can trigger another request even after a null page.
        loading = false;
    }

    @Override
    public int getItemCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return tickets.get(position) != null ? VIEW_TYPE_TICKET : VIEW_TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding.
        if (holder instanceof MyTicketsViewHolder) {
            MyTicketsViewHolder myTicketsViewHolder = (MyTicketsViewHolder) holder;
            bindTicket(myTicketsViewHolder, position);
            bindClickListener(myTicketsViewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TICKET) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_my_tickets_item, parent, false);
            return new MyTicketsViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
        // Progress rows use ShopHistoryAdapter's ProgressViewHolder rather than the nested class
        // below.
        return new ShopHistoryAdapter.ProgressViewHolder(itemView);
    }

    public final void bindTicket(MyTicketsViewHolder holder, int pos) {
        Ticket ticket = getTicket(pos);

        if (ticket == null) {
            return;
        }

        // Reformats the event start from the "yyyy-MM-dd HH:mm:ss" text into a weekday, day, short
        // month and year form.
        String date = DateUtils2.convertDateFormat(ticket.getDetailEvent().getEventStart(), "yyyy-MM-dd HH:mm:ss", "E, dd MMM yyyy");
        holder.textViewDate.setText(date);
        holder.textViewName.setText(ticket.getDetailEvent().getEventName());
        holder.textViewAddress.setText(ticket.getDetailEvent().getAddress());

        // Caches every version on disk, shows no placeholder or error image, and decodes as
        // RGB_565, which uses half the memory per pixel of ARGB_8888.
        RequestOptions option = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(null).error(null).format(DecodeFormat.PREFER_RGB_565);
        ImageLoader3.loadImageOrFileUid(ticket.getDetailEvent().getImagePotrait(), holder.imageViewThumbnail, option);
    }

    public final void bindClickListener(MyTicketsViewHolder holder, int pos) {
        Ticket ticket = getTicket(pos);

        if (ticket == null || listener == null) {
            return;
        }

        // The position and ticket are captured at bind time. A holder bound with no listener keeps
        // any click listener set by an earlier bind.
        holder.itemView.setOnClickListener(v -> listener.onTicketClick(pos, ticket));
    }

    public class MyTicketsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_date)
        TextView textViewDate;
        @BindView(R.id.text_view_name)
        TextView textViewName;
        @BindView(R.id.text_view_address)
        TextView textViewAddress;

        public MyTicketsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The host receives row taps and load-more requests. loading stays set until addTickets is
     * called.
     */
    public interface TicketListener {
        void onTicketClick(int position, Ticket ticket);

        void onLoadMore(int page);
    }
}
