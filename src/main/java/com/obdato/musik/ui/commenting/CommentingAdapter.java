/*
 * Drives a RecyclerView of top-level comment and gift rows, with the replies to each comment shown
 * in a nested list inside its row. Rows live in items, and a null at index 0 stands for the
 * loading row. A type of "comment" selects the comment layout and anything else the gift layout.
 * When the user scrolls near the top, the scroll listener inserts the loading row and asks the
 * load-more listener for the next offset. addPageItems later removes that row and puts the new
 * page in front. Each comment row builds its own child adapter on bind and reveals its replies by
 * the model's offset, counted back from the end of the reply list.
 */
package com.obdato.musik.ui.commenting;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AppreciationModel;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppUtil;
import unnamed.CommentActionListener;
import unnamed.DateUtils2;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.SpacingItemDecoration;

public class CommentingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static String TAG = "CommentingAdapter";

    /**
     * Backing list in display order. It may hold one null at index 0 while a page is loading,
     * which getItemViewType maps to the progress row and removeItem refuses to remove.
     */
    public List<AppreciationModel> items;

    /**
     * Handed to each comment holder when it is created, so it should be set before the first rows
     * are laid out. The reply callbacks in bind use that captured copy.
     */
    public CommentActionListener commentListener;
    public Handler mainHandler;
    public Handler delayHandler;

    public static final int VIEW_TYPE_PROGRESS = 0;
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_GIFT = 2;

    public Context context;

    /**
     * Pagination state: a totalItemCount of 0 means the total is not known yet, and loading stays
     * allowed. isLoadingMore is true from the moment the loading row is inserted until
     * addPageItems consumes the page.
     */
    public boolean paginationEnabled;
    public int totalItemCount = 0;
    public boolean isLoadingMore;
    public OnLoadMoreListener loadMoreListener;

    public boolean isEmptyState;

    public boolean isRefreshing;

    /**
     * Number of replies revealed per load-more step inside a comment row.
     */
    public static final int PAGE_SIZE = 10;

    public RecyclerView recyclerView;

    /**
     * This pattern carries no zone; formatTimeAgo parses such timestamps as GMT.
     */
    public static final String TRANS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String HOUR_MINUTE_FORMAT = "HH:mm";

    public CommentingAdapter(Context context, RecyclerView rv)
    {
        this.context = context;
        this.items = new ArrayList<>();
        this.mainHandler = new Handler();
        this.delayHandler = new Handler();

        this.recyclerView = rv;
    }

    public void setCommentListener(CommentActionListener commentListener)
    {
        this.commentListener = commentListener;
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        AppreciationModel item = items.get(position);
        if(position == 0 && items.get(position) == null)
        {
            return VIEW_TYPE_PROGRESS;
        }

        if(item.getType() != null && item.getType().equalsIgnoreCase("comment"))
        {
            return VIEW_TYPE_PARENT;
        }

        return VIEW_TYPE_GIFT;
    }

    /**
     * The flag and listener are stored before the early return, so they are kept even when no
     * scroll listener is attached. The listener goes on the recyclerView argument, not on the
     * field.
     */
    public void setupScrollPagination(boolean paginationEnabled, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener, LMTextView tvTowerNo)
    {
        this.paginationEnabled = paginationEnabled;
        this.loadMoreListener = loadMoreListener;

        if (recyclerView == null || !paginationEnabled) return;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int firstVisible = llm.findFirstVisibleItemPosition();

                // Fires when the first or second row is visible, i.e. at or next to the top, where
                // the next page is prepended.
                if (firstVisible <= 1)
                {
                    int currentCount = getItemCount();
                    // Loads only while more rows remain (or the total is still unknown) and no
                    // load is in flight; an empty list never starts a load here. Example: 10 rows
                    // with totalItemCount 25 passes, while 25 of 25 does not.
                    if ((totalItemCount == 0 || currentCount < totalItemCount) && !isLoadingMore)
                    {
                        if (currentCount != 0)
                        {
                            // Captured before the loading row is added, so the offset counts only
                            // real rows: with 10 rows the listener receives 10.
                            final int offset = currentCount;

                            // null item shows the loading row at the top
                            items.add(0, null);
                            notifyItemInserted(0);

                            // Set right after the insert, so further scroll events don't add a
                            // second loading row.
                            isLoadingMore = true;

                            // new Handler() binds to the current thread's looper, and the request
                            // runs 300 ms later, after the loading row's insert has been
                            // dispatched.
                            new Handler().postDelayed(() ->
                            {
                                if (loadMoreListener != null)
                                    loadMoreListener.onLoadMore(offset);
                            }, 300);
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Call with each loaded page. The totalItemCount stored here is what the scroll listener
     * compares against to decide whether another page exists.
     */
    public void addPageItems(List<AppreciationModel> newItems, int totalItemCount)
    {
        try
        {
            this.totalItemCount = totalItemCount;
            // The loading row sits at index 0 only while isLoadingMore is set, so a page delivered
            // without a pending load leaves the first real row in place.
            if (isLoadingMore && items.size() > 0)
            {
                // remove loading view
                items.remove(0);
                notifyItemRemoved(0);
            }

            // New rows go in front of the existing ones; see appendItems.
            appendItems(newItems, true);
            isLoadingMore = false;
        }
        catch (IllegalStateException e)
        {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Inserts each incoming item at index i, so the whole batch ends up ahead of the current rows
     * in its own order: existing [C, D] plus [A, B] gives [A, B, C, D]. Each insert is announced
     * on its own, and a null list adds nothing.
     */
    public void appendItems(List<AppreciationModel> items, boolean originalOrder)
    {
        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                this.items.add(i, items.get(i));
                notifyItemInserted(i);
            }
        }
    }

    /**
     * Removes one reply from the parent comment's reply list and redraws that row, which rebuilds
     * its child adapter on bind. A bad index or a parent without replies throws, and the exception
     * is logged instead of propagating.
     */
    public void removeReply(int parentIndex, int childIndex)
    {
        try
        {
            if (items != null)
            {
                AppreciationModel parent = items.get(parentIndex);
                List<AppreciationModel> currentReplies = parent.getReply();
                currentReplies.remove(childIndex);

                notifyItemChanged(parentIndex);
            }
        }
        catch (Exception e)
        {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Appends the reply to the end of the parent's reply list and redraws the row. It returns
     * commentPosition unchanged, and failures such as a bad index are logged.
     */
    public int addReply(AppreciationModel item, int commentPosition)
    {
        if (items != null)
        {
            try
            {
                AppreciationModel replyAppreciation = items.get(commentPosition);
                List<AppreciationModel> replyAppreciationModels = replyAppreciation.getReply();
                replyAppreciationModels.add(item);
                replyAppreciation.setReply(replyAppreciationModels);

                // Reply pages count from the end, so a thread already showing some replies grows
                // its offset by one to keep the new last reply in view. An offset of 3 becomes 4,
                // and the last four replies show. An offset of 0 is left as is.
                if(replyAppreciation.getOffset() > 0) replyAppreciation.setOffset(replyAppreciation.getOffset() + 1);
                items.set(commentPosition, replyAppreciation);

                notifyItemChanged(commentPosition);
            }
            catch (Exception e)
            {
                Logger.log(TAG, e.getMessage());
            }
        }

        return commentPosition;
    }

    /**
     * When isChild is true, only the child adapter's list is updated and the whole parent row is
     * redrawn. Otherwise item replaces the top-level row at parentPosition.
     */
    public void updateReply(AppreciationModel item, int parentPosition, int childPosition, boolean isChild, CommentChildAdapter childAdapter)
    {
        if (items != null)
        {
            if (isChild)
            {
                childAdapter.getComments().set(childPosition, item);
                notifyItemChanged(parentPosition);
            }
            else
            {
                setItem(item, parentPosition);
            }
        }
    }

    /**
     * An index outside the list throws from set here, whereas replaceItem catches and logs the
     * same failure.
     */
    public void setItem(AppreciationModel item, int position)
    {
        if (items != null)
        {
            items.set(position, item);
        }

        notifyItemChanged(position);
    }

    public void replaceItem(int position, AppreciationModel newItem)
    {
        try
        {
            if (items != null)
            {
                items.set(position, newItem);

                notifyItemChanged(position);
            }
        }
        catch (Exception e)
        {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Returns the same index it was given, which must lie between 0 and the current size.
     */
    public int insertItem(AppreciationModel item, int position)
    {
        if (items != null)
        {
            items.add(position, item);
        }

        notifyItemInserted(position);

        return position;
    }

    /**
     * Takes a new ArrayList of the given rows, so later adds or removes on the caller's list don't
     * reach the adapter. It then sets the known total and redraws everything.
     */
    public void replaceItems(@NonNull List<AppreciationModel> items, int totalItems)
    {
        this.items = new ArrayList<>(items);
        this.totalItemCount = totalItems;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        try {
            // A null row is the loading row and is never removed here; out-of-range positions are
            // caught and logged.
            if (items != null && items.get(position) != null) {
                items.remove(position);

                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The layout follows getItemViewType; anything that is neither progress nor parent
        // inflates the gift row.
        if(viewType == VIEW_TYPE_PROGRESS)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_comment, parent, false);

            return new CommentingAdapter.ProgressViewHolder(view);
        } else if(viewType == VIEW_TYPE_PARENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_comment_parent, parent, false);

            // The comment holder keeps this adapter so its reply pagination can redraw its own row
            // through replaceItem and notifyItemChanged.
            return new CommentingAdapter.CommentParentViewHolder(view, this.commentListener, this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_comment_gift, parent, false);

            return new CommentingAdapter.GiftViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // Progress holders have nothing to bind.
        if(holder instanceof CommentingAdapter.CommentParentViewHolder)
        {
            ((CommentParentViewHolder) holder).bind(items, commentListener, position);
        }
        else if(holder instanceof CommentingAdapter.GiftViewHolder)
        {
            bindGiftViewHolder((GiftViewHolder) holder, position);
        }
    }

    /**
     * Fills a gift row: sender line, gift image, avatar and relative time. Each view whose source
     * value is empty is hidden.
     */
    public final void bindGiftViewHolder(GiftViewHolder holder, final int position)
    {
        AppreciationModel appreciationModel = items.get(position);

        if(TextUtils.isEmpty(appreciationModel.getUserName()))
        {
            holder.tvUserName.setVisibility(View.GONE);
        } else {
            holder.tvUserName.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(appreciationModel.getUserName() + " " + context.getString(R.string.have_give_appreciation));

            char[] charRegexToBeMarkerAsMention = {'_'};
            holder.tvUserName.setHastagEnabler(appreciationModel.getUserName(), ContextCompat.getColor(context, R.color.color703094), null, charRegexToBeMarkerAsMention);
        }

        if(TextUtils.isEmpty(appreciationModel.getItemImgSource()))
        {
            holder.ivGift.setVisibility(View.GONE);
        } else {
            holder.ivGift.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(appreciationModel.getItemImgSource(), holder.ivGift);
        }

        // Image failures are logged, so the rest of the row still binds.
        try
        {
            if (TextUtils.isEmpty(appreciationModel.getUserImgSource()))
            {
                // Entries with user id -1 show the app logo; other users without a picture get the
                // profile placeholder.
                if (appreciationModel.getUserId() == -1)
                {
                    holder.mImgUser.setImageDrawable(AppUtil.getDrawable(holder.mImgUser.getContext(), R.drawable.app_logo));
                }
                else
                {
                    holder.mImgUser
                            .setImageDrawable(AppUtil.getDrawable(holder.mImgUser.getContext(), R.drawable.placeholder_artist_profile));
                }
            }
            else
            {
                final String imgUrl = AppUtil.buildImageUrl(appreciationModel.getUserImgSource());
                ImageUtils.loadImage(imgUrl, holder.mImgUser);
            }
        }
        catch (Exception e)
        {
            Logger.log(TAG, e.getMessage());
        }

        if(appreciationModel.isHeader() && appreciationModel.getType() != null)
        {
            String date = DateUtils2.convertDateFormat(appreciationModel.getTransDate(),
                    TRANS_DATE_FORMAT,
                    "dd MMM yyyy");

            holder.tvHeaderDate.setText(getDateLabel(holder.itemView.getContext(), date));
            holder.tvHeaderDate.setVisibility(View.GONE);
        }
        else
        {
            holder.tvHeaderDate.setVisibility(View.GONE);
        }

        // set time made
        if(!TextUtils.isEmpty(appreciationModel.getTransDate()))
        {
            // If formatting throws, the label is hidden, so no text from an entry previously bound
            // to this holder is shown.
            try
            {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(getRelativeTime(context, appreciationModel.getTransDate(), TRANS_DATE_FORMAT));
            }
            catch (Exception e)
            {
                holder.tvTime.setVisibility(View.GONE);
                Logger.log(TAG, e.getMessage());
            }
        }
        else
        {
            holder.tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a timestamp string in transFormat into a relative label; callers wrap it in try blocks
     * and hide the label on failure.
     */
    public static String getRelativeTime(Context context, String transDate, String transFormat)
    {
        return formatTimeAgo(context, transDate, transFormat);
    }

    private static String formatTimeAgo(Context context, String postTime, String fromFormat)
    {
        // Milliseconds elapsed since postTime, read as GMT. A time in the future gives a negative
        // difference, which timeAgo receives as is.
        long dif = new Date(System.currentTimeMillis()).getTime() - DateUtils2.parseDateGmt(postTime, fromFormat).getTime();
        return DateUtils2.timeAgo(context, dif);
    }

    // replaces today's and yesterday's date with a label
    public static String getDateLabel(Context context, String inputDate)
    {
        // Today and yesterday are matched by comparing strings formatted in the same dd MMM yyyy
        // pattern, ignoring case, so inputDate must already use that pattern. Any other date comes
        // back unchanged.
        String currentDate = DateUtils2.formatNow("dd MMM yyyy");

        String yesterdayDate = DateUtils2.formatYesterday("dd MMM yyyy");

        if(inputDate.equalsIgnoreCase(currentDate))
        {
            return context.getString(R.string.today);
        }

        if(inputDate.equalsIgnoreCase(yesterdayDate))
        {
            return context.getString(R.string.yesterday);
        }

        return inputDate;
    }

    /**
     * Holder for a top-level comment row. It shows the comment with its love, report and reply
     * controls and hosts a nested RecyclerView of replies, whose CommentChildAdapter is rebuilt on
     * each bind.
     */
    public static class CommentParentViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.viewTextComment)
        LinearLayout mLlViewComment;

        @BindView(R.id.img_user)
        CircleImageView mImgUser;

        @BindView(R.id.tvComment)
        LMTextView tvComment;

        @BindView(R.id.txtTime)
        LMTextView tvTime;

        @BindView(R.id.tvHeaderDate)
        LMTextView tvHeaderDate;

        @BindView(R.id.viewLove)
        LinearLayout mViewLove;

        @BindView(R.id.viewReply)
        LinearLayout mViewComment;

        @BindView(R.id.img_love)
        ImageView mImgLove;

        @BindView(R.id.img_comment_more)
        ImageView mImgReport;

        @BindView(R.id.txtReply)
        LMTextView mTextReply;

        @BindView(R.id.txtTotalLove)
        LMTextView mTvTotalLove;

        @BindView(R.id.recyclerViewCommentChild)
        RecyclerView mRvRecyclerComment;

        public Context context;

        /**
         * Listener given at creation. The reply callbacks set up in bind use this one, while the
         * comment's own click handlers use the listener passed to bind.
         */
        public CommentActionListener commentListener;

        /**
         * Replaced on every bind. The callbacks read it through getChildAdapter at event time, so
         * they reach the adapter currently attached.
         */
        public CommentChildAdapter childAdapter;

        public CommentingAdapter parentAdapter;

        /**
         * Each holder creates its own pool for its nested reply rows.
         */
        public RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        public CommentParentViewHolder(View itemView, CommentActionListener commentListener, CommentingAdapter adapter)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.context = itemView.getContext();
            this.commentListener = commentListener;
            this.parentAdapter = adapter;

            // Layout manager, pool and spacing are set once here rather than in bind, so rebinding
            // does not stack extra item decorations.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mRvRecyclerComment.setLayoutManager(linearLayoutManager);
            mRvRecyclerComment.setRecycledViewPool(recycledViewPool);

            // set margin
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
                    context,
                    R.dimen.size_0dp,
                    R.dimen.size_2dp,
                    R.dimen.size_0dp,
                    R.dimen.size_2dp);
            mRvRecyclerComment.addItemDecoration(itemDecoration);
        }

        public CommentChildAdapter getChildAdapter()
        {
            return childAdapter;
        }

        /**
         * Returns the window of pageSize replies that ends page items before the end of the list,
         * as a subList view backed by replies. Example with 25 replies: page 10 and pageSize 10
         * give end 15 and start 5, i.e. indices 5 to 14; page 0 and pageSize 3 give the last
         * three. If page exceeds the size, the end stays at the full size; if pageSize exceeds the
         * end, the start is 0.
         */
        public final List<AppreciationModel> getReplyPage(List<AppreciationModel> replies, int page, int pageSize)
        {
            int firstPage = replies.size();

            if(page <= replies.size())
            {
                firstPage = (replies.size() - page);
            }

            int lastPage = 0;
            if(pageSize <= firstPage)
            {
                lastPage = (firstPage - pageSize);
            }

            replies = replies.subList(lastPage, firstPage);

            return replies;
        }

        /**
         * Uses the same windowing as getReplyPage, but first drops element 0 from the caller's own
         * list when its user id is -1. The list must not be empty, because element 0 is read
         * unconditionally.
         */
        public final List<AppreciationModel> getReplyPageSkipHeader(List<AppreciationModel> replies, int page, int pageSize)
        {
            final int firstIndex = 0;

            // if first index has header, then remove
            if(replies.get(firstIndex).getUserId() == -1)
            {
                replies.remove(firstIndex);
            }

            int firstPage = replies.size();

            if(page <= replies.size())
            {
                firstPage = (replies.size() - page);
            }

            int lastPage = 0;
            if(pageSize <= firstPage)
            {
                lastPage = (firstPage - pageSize);
            }

            replies = replies.subList(lastPage, firstPage);

            return replies;
        }

        public void bind(List<AppreciationModel> items, CommentActionListener commentListener, int parentPosition)
        {
            // Reads the model at the holder's current adapter position, while the child adapter
            // receives the parentPosition given by onBindViewHolder.
            AppreciationModel appreciationModel = items.get(getAdapterPosition());
            childAdapter = new CommentChildAdapter(appreciationModel, parentPosition);

            mRvRecyclerComment.setHasFixedSize(true);
            mRvRecyclerComment.setAdapter(childAdapter);

            // Each child event is forwarded with the parent comment's model, the parent's current
            // position, the child index, isChild true and the current child adapter.
            childAdapter.setActionListener(new CommentChildAdapter.OnCommentActionListener()
            {
                @Override
                public void onLoveClick(ImageView ivLove, AppreciationModel childAppreciation, int childPosition)
                {
                    if(CommentParentViewHolder.this.commentListener != null)
                    {
                        int currentPosition = CommentParentViewHolder.this.getAdapterPosition();
                        CommentParentViewHolder.this.commentListener.onLoveClick(ivLove,  appreciationModel, currentPosition, childPosition, true, getChildAdapter());
                    }
                }

                @Override
                public void onReportClick(AppreciationModel childAppreciation, int childPosition)
                {
                    if(CommentParentViewHolder.this.commentListener != null)
                    {
                        int currentPosition = CommentParentViewHolder.this.getAdapterPosition();
                        CommentParentViewHolder.this.commentListener.onReportClick(appreciationModel, currentPosition, childPosition, true, getChildAdapter());
                    }
                }

                @Override
                public void onReplyClick(View view, AppreciationModel appreciation, int childPosition)
                {
                    if(CommentParentViewHolder.this.commentListener != null)
                    {
                        int currentPosition = CommentParentViewHolder.this.getAdapterPosition();
                        CommentParentViewHolder.this.commentListener.onReplyClick(view, appreciationModel, currentPosition, childPosition, true, getChildAdapter());
                    }
                }
            });

            if(appreciationModel.getReply() != null && appreciationModel.getReply().size() > 0 )
            {
                mRvRecyclerComment.setVisibility(View.VISIBLE);

                // offset is how many replies, counted from the end, are revealed; while fewer than
                // all are revealed, only that tail is shown. Example: 25 replies with offset 3
                // show the last three, and offset 0 gives an empty page.
                if(appreciationModel.getOffset() < appreciationModel.getReply().size())
                {
                    List<AppreciationModel> replies = getReplyPage(appreciationModel.getReply(), 0, appreciationModel.getOffset());
                    this.childAdapter.replaceComments(replies);
                    this.childAdapter.insertLoadMoreItem();
                }
                else
                {
                    // All replies are revealed, so the full list is handed to the child adapter.
                    this.childAdapter.setComments(appreciationModel.getReply());
                    this.childAdapter.insertLoadMoreItem();
                }



                this.childAdapter.setLoadMoreListener(new CommentChildAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int offset, int parentPosition)
                    {
                        // Once offset reaches the child adapter's reply count, offset is reset to
                        // 0 and the row is redrawn, so the next bind asks getReplyPage for an
                        // empty page.
                        if(offset >= getChildAdapter().getReplyCount(appreciationModel))
                        {
                            appreciationModel.setOffset(0);
                            CommentingAdapter.CommentParentViewHolder.this.parentAdapter.notifyItemChanged(
                                    CommentParentViewHolder.this.getAdapterPosition());
                            getChildAdapter().notifyDataSetChanged();
                            return;
                        }

                        // Takes up to PAGE_SIZE replies just before the tail already shown.
                        // Example: 25 replies at offset 3 give indices 12 to 21, and the new
                        // offset is 13.
                        List<AppreciationModel> appreciations = getReplyPage(appreciationModel.getReply(), offset, PAGE_SIZE);
                        // update adapter on child items
                        getChildAdapter().insertCommentsSafely(appreciations, appreciationModel.getReply().size());

                        // update count on parent items
                        appreciationModel.setOffset(offset + appreciations.size());
                        // replaceItem redraws this row, and the rebind rebuilds the child adapter
                        // from the updated offset.
                        CommentParentViewHolder.this.parentAdapter.replaceItem(
                                CommentParentViewHolder.this.getAdapterPosition(),
                                appreciationModel);
                    }
                });
            }
            else
            {
                mRvRecyclerComment.setVisibility(View.GONE);
            }

            // Rows with user id -1 hide every action control.
            if(appreciationModel.getUserId() == -1)
            {
                mViewLove.setVisibility(View.GONE);
                mImgReport.setVisibility(View.GONE);
                mTextReply.setVisibility(View.GONE);
                mViewComment.setVisibility(View.GONE);
            } else {
                mViewLove.setVisibility(View.VISIBLE);
                mImgReport.setVisibility(View.VISIBLE);
                mTextReply.setVisibility(View.VISIBLE);
                mViewComment.setVisibility(View.VISIBLE);
            }

            // The active heart shows only when likeYN is "Y" and the count is positive. The count
            // text appears whenever it is above zero; otherwise only the like label is shown.
            boolean isLove = appreciationModel.getLikeYN() != null && appreciationModel.getLikeYN().equals("Y");
            if(appreciationModel.getUserLikeCount() > 0 && isLove)
            {
                mImgLove.setImageDrawable(AppUtil.getDrawable(itemView.getContext(), R.drawable.ic_love_active));
                mTvTotalLove.setText(String.valueOf(appreciationModel.getUserLikeCount()) + " " + context.getString(R.string.like));
            }
            else
            {
                mImgLove.setImageDrawable(AppUtil.getDrawable(itemView.getContext(), R.drawable.ic_like_inactive));
                mTvTotalLove.setText(appreciationModel.getUserLikeCount() > 0 ?
                        String.valueOf(appreciationModel.getUserLikeCount()) + " "  + context.getString(R.string.like) : context.getString(R.string.like));
            }

            // set time made
            String transDate;
            // Rows whose type equals the fragment's comment type take their time from the comment
            // date, the rest from the transaction date. transDate feeds both the header date and
            // the relative time below.
            if(appreciationModel.getType().equals(CommentingFragment.commentType))
            {
                transDate = appreciationModel.getCommentDate();
            }
            else
            {
                transDate = appreciationModel.getTransDate();
            }

            try
            {
                if (TextUtils.isEmpty(appreciationModel.getUserImgSource()))
                {
                    if (appreciationModel.getUserId() == -1)
                    {
                        mImgUser.setImageDrawable(AppUtil.getDrawable(mImgUser.getContext(), R.drawable.app_logo));
                    }
                    else
                    {
                        mImgUser
                                .setImageDrawable(AppUtil.getDrawable(mImgUser.getContext(), R.drawable.placeholder_artist_profile));
                    }
                }
                else
                {
                    // Sources containing the offline marker are loaded from the current user's
                    // local profilePictPath, keyed by lastUpdateImage with ic_profile as
                    // placeholder. A guest, or no current user at all, falls back to the built
                    // URL.
                    if(appreciationModel.getUserImgSource().contains(".LangitOffline"))
                    {
                        UserOffline user = UserOffline.getCurrentUser();
                        if(UserOffline.isGuest() || user == null)
                        {
                            final String imgUrl = AppUtil.buildImageUrl(appreciationModel.getUserImgSource());
                            ImageUtils.loadImage(imgUrl, mImgUser);
                        }
                        else
                        {
                            final String imgPath = user.profilePictPath;
                            final String offlineKey = user.lastUpdateImage;
                            ImageUtils.loadImageWithKeyAndPlaceholder(imgPath, mImgUser , offlineKey, R.drawable.ic_profile);
                        }
                    }
                    else
                    {
                        final String imgUrl = AppUtil.buildImageUrl(appreciationModel.getUserImgSource());
                        ImageUtils.loadImage(imgUrl, mImgUser);
                    }
                }
            }
            catch (Exception e)
            {
                Logger.log(TAG, e.getMessage());
            }
            // text comment
            if(TextUtils.isEmpty(appreciationModel.getComment()))
            {
                tvComment.setVisibility(View.GONE);
            } else {
                tvComment.setVisibility(View.VISIBLE);
                // The user name, when present, is put before the comment text with a single space,
                // and the same name goes to setHastagEnabler with the accent color and '_'.
                if (TextUtils.isEmpty(appreciationModel.getUserName()))
                {
                    tvComment.setText(appreciationModel.getComment());
                }
                else
                {
                    String comment = appreciationModel.getUserName() + " " + appreciationModel.getComment();
                    tvComment.setText(comment);
                }

                char[] charRegexToBeMarkerAsMention = {'_'};
                tvComment.setHastagEnabler(appreciationModel.getUserName(), ContextCompat.getColor(context, R.color.color703094), null, charRegexToBeMarkerAsMention);
            }

            // header date
            if(appreciationModel.isHeader() && appreciationModel.getType() != null)
            {
                try
                {
                    String date = DateUtils2.convertDateFormat(transDate,
                            TRANS_DATE_FORMAT,
                            "dd MMM yyyy");

                    tvHeaderDate.setText(getDateLabel(itemView.getContext(), date));
                    tvHeaderDate.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    Logger.log("error", e.getMessage());
                }
            }
            else
            {
                tvHeaderDate.setVisibility(View.GONE);
            }

            // set time made
            if(!TextUtils.isEmpty(transDate))
            {
                // The label is made visible first and hidden again only if formatting throws.
                tvTime.setVisibility(View.VISIBLE);

                try
                {
                    tvTime.setText(getRelativeTime(context, transDate, TRANS_DATE_FORMAT));
                }
                catch (Exception e)
                {
                    tvTime.setVisibility(View.GONE);
                    Logger.log(TAG, e.getMessage());
                }
            }
            else
            {
                tvTime.setVisibility(View.GONE);
            }

            // on love parent clicked
            mViewLove.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(commentListener!= null)
                    {
                        commentListener.onLoveClick(mImgLove, appreciationModel, getAdapterPosition(), 0,false, null);
                    }
                }
            });

            // on report parent clicked
            mImgReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(commentListener!= null)
                    {
                        commentListener.onReportClick(appreciationModel, getAdapterPosition(), 0,false, null);
                    }
                }
            });

            // on reply parent clicked
            mViewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(commentListener!= null)
                    {
                        commentListener.onReplyClick(mTextReply, appreciationModel, getAdapterPosition(), 0,false, null);
                    }
                }
            });
        }
    }

    /**
     * Holder for gift rows. Its views are filled by bindGiftViewHolder on the adapter rather than
     * by the holder itself.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvUserNameGift)
        LMTextView tvUserName;

        @BindView(R.id.ivGift)
        ImageView ivGift;

        @BindView(R.id.tvCommentGift)
        LMTextView tvComment;

        @BindView(R.id.txtTimeGift)
        LMTextView tvTime;

        @BindView(R.id.tvHeaderDateGift)
        LMTextView tvHeaderDate;

        @BindView(R.id.img_user_gift)
        CircleImageView mImgUser;

        @BindView(R.id.viewTextCommentGift)
        LinearLayout mLlViewComment;

        public GiftViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the loading row at index 0 while a page is being fetched; it carries no data.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
