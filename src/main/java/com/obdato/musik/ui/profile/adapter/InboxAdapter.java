/*
 * Shows a paged inbox of feedback messages and asks for the next page when the user scrolls to the
 * end. When the RecyclerView uses a LinearLayoutManager, the constructor attaches a scroll
 * listener. If the last row comes into view while fewer than totalCount rows are loaded, it
 * appends a null placeholder, sets isLoading and calls onLoadMore. addPage then removes the
 * placeholder, appends the new page and clears isLoading. Null entries render as progress rows;
 * real entries render as message rows that show the current user's picture and report clicks to
 * the listener.
 */
package com.obdato.musik.ui.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

public class InboxAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is changed in place: placeholders and new pages are added to it directly.
     */
    public List<FeedbackInbox> inboxes;

    public static class InboxViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_image_view_profile)
        CircleImageView circleImageViewProfile;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        @BindView(R.id.view_read)
        View viewRead;

        public InboxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries no bound fields; it only holds the progress row layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInboxListener {
        void onLoadMore(int size);
        void onItemClick(int position, FeedbackInbox inbox);
    }

    public OnInboxListener listener;

    public final int viewTypeItem = 0;
    public final int viewTypeLoading = 1;
    public final int viewTypeProgress = 1;

    /**
     * While true, further scrolling does not request another page; addPage resets it.
     */
    public boolean isLoading;
    public int totalItemCount;
    public int lastVisibleItem;

    public int currentPage = 0;
    /**
     * Stays 0 until the first addPage, so the scroll check cannot ask for more before any page has
     * arrived.
     */
    public int totalCount = 0;

    /**
     * Returns null both for the placeholder row and for positions past the end.
     */
    public final FeedbackInbox getItem(int position) {
        if (inboxes.size() <= position) {
            return null;
        }
        return inboxes.get(position);
    }

    public InboxAdapter(List<FeedbackInbox> inboxes, RecyclerView recyclerView) {
        this.inboxes = inboxes;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: totalCount 25, 10 rows loaded and last visible index 9 give 10 < 25
                    // and 10 <= 10, so a placeholder goes in at index 10 and onLoadMore receives
                    // 10.
                    if (totalItemCount < totalCount && !isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                        int size = getItemCount();

                        // A null entry is shown as the loading row
                        inboxes.add(null);

                        notifyItemInserted(size);

                        isLoading = true;

                        if (listener != null) {
                            listener.onLoadMore(size);
                        }
                    }
                }
            });
        }
    }

    public void addPage(List<FeedbackInbox> list, int currentPage, int totalCount) {

        // Removes the last row, which is the placeholder added by the scroll listener; the size
        // check avoids removing from an empty list.
        if (isLoading && inboxes.size() > 0) {
            int size = getItemCount() - 1;

            inboxes.remove(size);

            notifyItemRemoved(size);
        }

        // A null page still clears the placeholder and isLoading, so scrolling again can retry.
        if (list != null) {
            this.currentPage = currentPage;
            this.totalCount = totalCount;

            // Taken after the placeholder is removed, so new rows start where it was.
            int positionStart = getItemCount();
            this.inboxes.addAll(list);

            notifyItemRangeInserted(positionStart, list.size());
        }

        isLoading = false;
    }

    public final void bindInbox(InboxViewHolder holder, int position) {

        FeedbackInbox item = getItem(position);
        if (item == null) {
            return;
        }

        // Every row shows the current user's picture, not one per message. With no current user,
        // no image is loaded.
        UserOffline user = UserOffline.getCurrentUser();
        if (user != null) {
            ImageUtils.loadArtistProfileWithKey(user.profilePictPath, holder.circleImageViewProfile, user.lastUpdateImage);
        }

        holder.textViewTitle.setText(item.getTitle());
        holder.textViewDesc.setText(item.getBody());

        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        if (item.isRead()) {
            holder.viewRead.setVisibility(View.INVISIBLE);
        } else {
            holder.viewRead.setVisibility(View.VISIBLE);
        }
    }

    public final void bindClick(final InboxViewHolder holder, final int position) {
        FeedbackInbox inbox = getItem(position);

        // No click handler is attached for a placeholder or while no listener is set.
        if (inbox == null || listener == null) {
            return;
        }

        holder.itemView.setOnClickListener(view -> {
            // Reports the position captured when the row was bound.
            listener.onItemClick(position, inbox);
        });
    }

    @Override
    public int getItemViewType(int position) {
        return (inboxes.get(position) != null) ? viewTypeItem : viewTypeLoading;
    }

    public void setListener(OnInboxListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == viewTypeItem) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_inbox_item, parent, false);
            return new InboxViewHolder(rootView);
        }

        // Any view type other than the item type gets the progress layout.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
        return new ProgressViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding.
        if (holder instanceof InboxViewHolder) {
            InboxViewHolder viewHolder = (InboxViewHolder) holder;
            bindInbox(viewHolder, position);
            bindClick(viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inboxes.size();
    }
}
