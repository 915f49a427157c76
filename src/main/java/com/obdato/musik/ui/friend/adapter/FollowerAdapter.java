/*
 * Shows a pageable list of users with an optional follow button, and asks for the next page when
 * the user nears the end of an enclosing NestedScrollView. A null entry in users stands for a
 * loading row. The scroll listener appends one null, sets isLoading and calls onLoadMore.
 * isLoading then blocks further requests until appendItems or setItems runs: appendItems removes
 * the loading row and adds the new page, while setItems replaces the whole list. Row clicks and
 * follow-button clicks go to the FollowerActionListener together with that row's user.
 */
package com.obdato.musik.ui.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class FollowerAdapter extends RecyclerView.Adapter {
  public final int TYPE_ITEM = 0;
  public final int TYPE_PROGRESS = 1;
  /**
   * A distance in pixels, measured from the bottom of the visible area to the bottom of the scroll
   * content. When the remaining distance is at or under this value, the next page is requested.
   */
  public final int LOAD_MORE_THRESHOLD = 300;

  public List<User> users;
  public FollowerActionListener listener;
  public boolean showFollowButton;

  /**
   * totalCount is the total passed in by setItems or appendItems, and while it stays 0 no page is
   * ever requested. currentPage is stored but not read in this class.
   */
  public int currentPage = 0, totalCount = 0;
  /**
   * True from the moment a loading row is added until appendItems or setItems runs; this keeps the
   * same page from being requested twice.
   */
  public boolean isLoading;

  public interface FollowerActionListener {
    void onLoadMore(int currentItemCount);
    void onFollowClick(int position, User user);
    void onItemClick(int position, User user);
  }

  public FollowerAdapter(List<User> users, boolean showFollowButton, RecyclerView recyclerView, NestedScrollView nestedScrollView, FollowerActionListener listener) {
    this.users = users;
    this.showFollowButton = showFollowButton;
    this.listener = listener;

    // Paging is wired only when the recycler view uses a LinearLayoutManager; otherwise onLoadMore
    // is never called. The listener set below replaces any scroll listener already on
    // nestedScrollView.
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

      nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          // The remaining scroll distance is the bottom of the last child minus the bottom edge of
          // the viewport. Example: a child bottom of 2000, height 800 and scrollY 950 give 2000 -
          // 1750 = 250, which is within 300 and triggers a load.
          int offset = v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY());
          int totalItemCount = layoutManager.getItemCount();

          // offset <= LOAD_MORE_THRESHOLD -> pre-load item load more
          if (totalItemCount < totalCount && !isLoading && offset <= LOAD_MORE_THRESHOLD) {
            // Add progressbar
            users.add(null);

            // The null was appended at the old count, so the insert is reported at that index.
            notifyItemInserted(totalItemCount);

            isLoading = true;

            if (listener != null) {
              // Receives the item count taken before the loading row was added.
              listener.onLoadMore(totalItemCount);
            }
          }
        }
      });
    }
  }

  /**
   * Returns null both past the end of the list and for a loading row's null entry, and callers
   * treat either as nothing to bind. Negative positions are not checked.
   */
  public final User getUser(int position) {
    if (users.size() <= position) {
      return null;
    }

    return users.get(position);
  }

  /**
   * When isLoading is true, the loading row is assumed to be the last entry and is removed before
   * appending. Example: 20 users plus the null make 21 entries, so index 20 is removed and 10 new
   * users go in at 20 to 29. Null items leave the list and counters unchanged but still end
   * loading.
   */
  public void appendItems(List<User> items, int currentPage, int totalCount) {
    // Remove progressbar
    if (isLoading && users.size() > 0) {
      int posInsert = getItemCount() - 1;
      users.remove(posInsert);
      notifyItemRemoved(posInsert);
    }

    if (items != null) {
      this.currentPage = currentPage;
      this.totalCount = totalCount;

      int posInsert =  getItemCount();
      users.addAll(items);

      notifyItemRangeInserted(posInsert, items.size());
    }

    isLoading = false;
  }

  /**
   * Replaces the contents in place, so the same List object stays in use, and then redraws every
   * row. Null items change nothing except ending the loading state.
   */
  public void setItems(List<User> items, int currentPage, int totalCount) {
    if (items != null) {
      this.currentPage = currentPage;
      this.totalCount = totalCount;

      users.clear();
      users.addAll(items);

      notifyDataSetChanged();
    }

    isLoading = false;
  }

  @Override
  public int getItemCount() {
    if (users == null) {
      return 0;
    }

    return users.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Any null entry is drawn as a progress row, not only the last one.
    return users.get(position) != null ? TYPE_ITEM : TYPE_PROGRESS;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    // Progress rows have no fields to fill.
    if (viewHolder instanceof FollowerViewHolder) {
      FollowerViewHolder holder = (FollowerViewHolder) viewHolder;
      bindUserItem(holder, position);
      bindClickListeners(holder, position);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    if (viewType == TYPE_ITEM) {
      View view = LayoutInflater
          .from(viewGroup.getContext())
          .inflate(R.layout.lm5_layout_follower_item, viewGroup, false);
      return new FollowerViewHolder(view);
    } else {
      View view = LayoutInflater
          .from(viewGroup.getContext())
          .inflate(R.layout.lm5_layout_progress_item, viewGroup, false);
      return new ProgressViewHolder(view);
    }
  }

  /**
   * The follow style appears only when getFollowYN() equals "N" ignoring case; any other value
   * gets the following style. Both branches set the background, the text colour and the text, so a
   * recycled holder does not keep the other state.
   */
  public final void bindUserItem(FollowerViewHolder holder, int position) {
    final User user = getUser(position);

    if (user == null) {
      return;
    }

    holder.textViewTitle.setText(user.getNickname());
    holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.user));

    ImageUtils.loadImage(
        user.getProfilePictPath(),
        holder.imageViewThumbnail,
        DrawableResult.create()
            .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
        .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
    );

    if (showFollowButton) {
      holder.layoutFollow.setVisibility(View.VISIBLE);
      if (user.getFollowYN().equalsIgnoreCase("N")) {
        holder.layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_day_line1_66703094_night_4cffffff);
        holder.textViewFollow.setTextColor(holder.textViewFollow.getContext().getResources().getColor(R.color.color_day_703094_night_ffffff));
        holder.textViewFollow.setText(holder.textViewFollow.getContext().getString(R.string.follow_2));
      } else {
        holder.layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_line1_day_667b849a_night_464f65);
        holder.textViewFollow.setTextColor(holder.textViewFollow.getContext().getResources().getColor(R.color.color_day_212a3e_night_ffffff));
        holder.textViewFollow.setText(holder.textViewFollow.getContext().getString(R.string.following_2));
      }
    } else {
      // GONE also removes the button's space from the row layout.
      holder.layoutFollow.setVisibility(View.GONE);
    }
  }

  /**
   * The lambdas capture the position as it was at bind time. No listeners are set when the user or
   * the listener is null.
   */
  public final void bindClickListeners(FollowerViewHolder holder, int position) {
    final User user = getUser(position);

    if (user == null || listener == null) {
      return;
    }

    holder.itemView.setOnClickListener(v -> listener.onItemClick(position, user));
    holder.layoutFollow.setOnClickListener(v -> listener.onFollowClick(position, user));
  }

  /**
   * Non-static, so each holder keeps a reference to its adapter. Its fields are filled by
   * ButterKnife.bind through the matching FollowerAdapter$FollowerViewHolder_ViewBinding.
   */
  public class FollowerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view_thumbnail)
    ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_desc)
    TextView textViewDesc;
    @BindView(R.id.layout_follow)
    FrameLayout layoutFollow;
    @BindView(R.id.text_view_follow)
    TextView textViewFollow;

    public FollowerViewHolder(@NonNull View itemView) {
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
}
