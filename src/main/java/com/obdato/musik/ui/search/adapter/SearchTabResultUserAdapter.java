/*
 * Feeds a paged list of user search results into a RecyclerView nested in a NestedScrollView,
 * drawing each non-null entry as a user row and each null entry as a loading row. Scrolling the
 * NestedScrollView to within 300 px of its content bottom can append a null placeholder, set
 * loading and call onLoadMore, but only while fewer entries are held than totalCount and no load
 * is running. The caller answers with addUsers, which drops the placeholder, appends the page and
 * clears loading. The users list passed in is kept by reference and changed in place.
 */
package com.obdato.musik.ui.search.adapter;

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

import com.obdato.musik.model.User;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class SearchTabResultUserAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns one of these two ids, choosing only by whether the entry is null.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeProgress = 1;
    /**
     * Pixel distance from the bottom of the scroll content at or below which the next page is
     * requested.
     */
    public final int loadMoreThreshold = 300;
    /**
     * Set when the placeholder is appended and cleared only by addUsers, so at most one page
     * request is pending at a time.
     */
    public boolean loading;
    public List<User> users;
    public int page = 0;
    /**
     * Starts at 0, so no request is made by scrolling before the first addUsers call supplies a
     * total.
     */
    public int totalCount = 0;
    public UserActionListener listener;

    public interface UserActionListener {
        void onLoadMore(int position);
        void onMoreClick(int position, User user, View anchorView);
        void onItemClick(int position, User user);
    }

    public SearchTabResultUserAdapter(
            List<User> users,
            RecyclerView recyclerView,
            NestedScrollView nestedScrollView,
            UserActionListener listener
    ) {
        this.users = users;
        this.listener = listener;

        // Load-more works only with a LinearLayoutManager; otherwise no scroll listener is
        // installed.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                    // Example: last child bottom 1500, height 700, scrollY 600 gives 1500 - 1300 =
                    // 200, within the threshold.
                    int distance = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() -
                            (nestedScrollView.getHeight() + nestedScrollView.getScrollY());
                    // The layout manager's item count, which includes any placeholder, is used as
                    // the count of entries already held.
                    int lastVisiblePosition = linearLayoutManager.getItemCount();
                    if(lastVisiblePosition < totalCount && !loading && distance <= loadMoreThreshold) {
                        // The placeholder's index, equal to the count before the null is added, is
                        // what onLoadMore receives.
                        int position = lastVisiblePosition;
                        // A null entry is shown as the progress row until the next page arrives
                        users.add(null);
                        notifyItemInserted(position);
                        loading = true;
                        if(listener != null) {
                            listener.onLoadMore(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives null for the placeholder entry and for any index at or past the end.
     */
    private User getUserAt(int position) {
        if(users.size() <= position) {
            return null;
        }
        return users.get(position);
    }

    public void clear() {
        page = 0;
        totalCount = 0;
        users.clear();
        notifyDataSetChanged();
    }

    public void addUsers(List<User> users, int page, int totalCount) {
        // While loading, the last entry is taken to be the placeholder and removed. Example: 11
        // entries with a placeholder at index 10, so index 10 is removed.
        if(loading && this.users.size() > 0) {
            int pos = getItemCount() - 1;
            this.users.remove(pos);
            notifyItemRemoved(pos);
        }
        // A null page leaves page and totalCount unchanged and only ends the loading state.
        if(users != null) {
            this.page = page;
            this.totalCount = totalCount;
            // Taken after the placeholder is removed, so the inserted range starts where the
            // placeholder was.
            int lastPosition = getItemCount();
            this.users.addAll(users);
            notifyItemRangeInserted(lastPosition, users.size());
        }
        // Cleared in every case, so the next scroll can request again.
        this.loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the loading row.
        return users.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Loading rows are left without content or listeners.
        if (viewHolder instanceof SearchTabResultUserViewHolder) {
            SearchTabResultUserViewHolder holder = (SearchTabResultUserViewHolder)viewHolder;
            bindContent(holder, i);
            bindClickListeners(holder, i);
        }
    }

    public final void bindContent(SearchTabResultUserViewHolder holder, int position) {
        User user = getUserAt(position);
        // Returns early for the placeholder and for an out-of-range position.
        if(user == null) {
            return;
        }
        holder.textViewTitle.setText(user.getNickname());
        // Every user row shows the same description, the R.string.user text.
        holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.user));
        // The profile picture path is loaded with the same night-aware artist-profile drawable as
        // both the placeholder and the error image.
        ImageUtils.loadImageOrFileUid(user.getProfilePictPath(), holder.imageViewThumbnail,
                DrawableResult.newOptions()
                        .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
                        .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));
    }

    /**
     * Position and user are captured when the row is bound, and the callbacks report those
     * captured values.
     */
    public final void bindClickListeners(SearchTabResultUserViewHolder holder, int position) {
        User user = getUserAt(position);
        if(user == null || listener == null) {
            return;
        }
        holder.itemView.setOnClickListener((view) -> {
            listener.onItemClick(position, user);
        });
        holder.imageViewMore.setOnClickListener((view) -> {
            listener.onMoreClick(position, user, holder.imageViewMore);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than viewTypeItem gets the progress layout.
        if(viewType == viewTypeItem) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lm5_layout_search_tab_result_user_item, viewGroup, false);
            return new SearchTabResultUserViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lm5_layout_progress_item, viewGroup, false);
            return new UserProgressViewHolder(view);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching _ViewBinding class.
     */
    public static class SearchTabResultUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public SearchTabResultUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields, so binding it attaches nothing.
     */
    public static class UserProgressViewHolder extends RecyclerView.ViewHolder {
        public UserProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
