/*
 * Shows the replies under one parent comment in a RecyclerView, mixing reply rows with one
 * load-more row. An entry whose user id is -1 is the load-more marker: getItemViewType turns it
 * into a LoadMoreViewHolder and every other entry into a CommentViewHolder. The marker belongs at
 * index 0. insertLoadMoreItem, removeLoadMoreItem and getReplyCount check only that slot, and
 * insertComments puts new replies directly after it. Taps leave the adapter through
 * OnCommentActionListener and OnLoadMoreListener, and the load-more label is computed from the
 * parent's reply count and offset.
 */
package com.obdato.musik.ui.commenting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import unnamed.DateUtils2;
import unnamed.ImageUtils;
import unnamed.Logger;

public class CommentChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "CommentChildAdapter";

    /**
     * View type returned for the marker entry, whose user id is -1; every other entry uses
     * VIEW_TYPE_COMMENT.
     */
    public static final int VIEW_TYPE_LOAD_MORE = 0;
    public static final int VIEW_TYPE_COMMENT = 1;

    /**
     * Pattern used to parse a reply's comment or transaction date before converting it to a
     * relative time.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * Source of the reply total and offset used for the load-more label, and of the offset passed
     * to onLoadMore.
     */
    public AppreciationModel parentComment;
    /**
     * Rows currently shown, possibly including the marker at index 0. After setComments this is
     * the caller's own list object.
     */
    public List<AppreciationModel> comments;

    public OnCommentActionListener actionListener;
    public OnLoadMoreListener loadMoreListener;

    /**
     * Handed back through onLoadMore so the caller knows which parent row asked for more replies.
     */
    public int parentPosition = 0;

    public interface OnCommentActionListener {
        void onLoveClick(ImageView imageViewLove, AppreciationModel comment, int pos);

        void onReportClick(AppreciationModel comment, int pos);

        void onReplyClick(View viewReply, AppreciationModel comment, int pos);
    }

    public interface OnLoadMoreListener {
        /**
         * offset is parentComment.getOffset() read at the moment of the tap, not at bind time.
         */
        void onLoadMore(int offset, int parentPosition);
    }

    public CommentChildAdapter(AppreciationModel parentComment, int parentPosition) {
        this.parentComment = parentComment;
        this.parentPosition = parentPosition;
        comments = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The load-more holder captures loadMoreListener when it is created, so
        // setLoadMoreListener has to be called before rows are built to reach it.
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_comment_child_loadmore, parent, false);
            return new LoadMoreViewHolder(view, comments, parentComment, loadMoreListener, parentPosition);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_comment_child, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(comments, actionListener);
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;

            // The position is passed through so bindLoadMore can fetch the marker entry that backs
            // this row.
            bindLoadMore(loadMoreViewHolder, position);
        }
    }

    /**
     * offsetCalculated is the number of replies still hidden. With 12 replies and offset 0 the
     * label shows "see other" with 12. With offset 5 it shows "see before" with 7. With offset 12
     * the result is 0, so the label offers to hide all 12. The text is first stored in the marker
     * model's comment and then copied to the view.
     */
    public final void bindLoadMore(LoadMoreViewHolder holder, int position) {

        AppreciationModel loadMore = comments.get(position);
        int offsetCalculated = getReplyCount(parentComment) - parentComment.getOffset();

        if (parentComment.getOffset() == 0) {
            loadMore.setComment(String.format(holder.itemView.getContext().getString(R.string.see_comment_other), String.valueOf(offsetCalculated)));
        } else {
            if (offsetCalculated <= 0) {
                loadMore.setComment(String.format(holder.itemView.getContext().getString(R.string.hide_comment_before), String.valueOf(getReplyCount(parentComment))));
            } else {
                loadMore.setComment(String.format(holder.itemView.getContext().getString(R.string.see_comment_before), String.valueOf(offsetCalculated)));
            }
        }

        holder.mTvLoadMore.setText(loadMore.getComment());
    }

    @Override
    public int getItemViewType(int position) {
        AppreciationModel comment = comments.get(position);
        // A null entry falls through to the comment type; only a non-null entry with user id -1
        // counts as the marker.
        if (comment != null && comment.getUserId() == -1) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return VIEW_TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return comments == null ? 0 : comments.size();
    }

    /**
     * The reference is replaced rather than copied, so later inserts and removals here also change
     * the caller's list. A full refresh follows.
     */
    public void setComments(List<AppreciationModel> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setActionListener(OnCommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Copies into the existing list object. No notify call is made here, so the RecyclerView is
     * not told about the change.
     */
    public void replaceComments(List<AppreciationModel> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
    }

    /**
     * Each new reply goes at i + 1, keeping its order behind the marker: [marker, a] plus [x, y]
     * becomes [marker, x, y, a]. An empty list makes add(1, …) throw IndexOutOfBoundsException.
     */
    public void insertComments(List<AppreciationModel> comments) {

        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                this.comments.add(i + 1, comments.get(i));
                notifyItemInserted(i + 1);
            }
        }
    }

    /**
     * Wraps insertComments so an out-of-range insert is only logged. The parentPosition argument
     * is not read here.
     */
    public void insertCommentsSafely(List<AppreciationModel> comments, int parentPosition) {
        try {
            insertComments(comments);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Counts real replies on the given comment by leaving out a leading marker: a reply list of 5
     * entries starting with the marker gives 4.
     */
    public int getReplyCount(AppreciationModel comment) {

        List<AppreciationModel> replies = comment.getReply();

        // Check first item whether is a load more item or not
        if (replies.size() > 0 && replies.get(0).getUserId() == -1) {
            return replies.size() - 1;
        }

        return replies.size();
    }

    /**
     * Removes the head entry only when it is the marker, notifies that single removal, and logs
     * any exception instead of passing it on.
     */
    public void removeLoadMoreItem() {

        try {
            if (comments != null && comments.size() != 0) {

                // Check first item whether is a load more item or not
                if (comments.get(0).getUserId() == -1) {
                    comments.remove(0);
                    notifyItemRemoved(0);
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Overwrites an existing marker at slot 0 or prepends a new one, so the head never holds two
     * markers. Neither path notifies the RecyclerView.
     */
    public void insertLoadMoreItem() {

        int loadMoreId = -1;
        if (comments != null && comments.size() > 0 && comments.get(0).getUserId() == -1) {
            comments.set(0, new AppreciationModel("", loadMoreId));
        } else {
            comments.add(0, new AppreciationModel("", loadMoreId));
        }
    }

    /**
     * Appends after all current rows. The refresh runs even when the list is null and nothing was
     * added.
     */
    public void addComments(List<AppreciationModel> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        }

        notifyDataSetChanged();
    }

    public void addComment(AppreciationModel comment) {
        if (comments != null) {
            comments.add(comment);
        }

        notifyDataSetChanged();
    }

    /**
     * The entry is appended at the end but the notification uses pos, so pos should equal the list
     * size before the add for the rows to stay in step.
     */
    public void addCommentAndNotify(AppreciationModel comment, int pos) {
        if (comments != null) {
            comments.add(comment);
        }

        notifyItemInserted(pos);
    }

    /**
     * position must be between 0 and the current size, or List.add throws.
     */
    public void insertComment(int position, AppreciationModel comment) {

        if (comments != null) {
            comments.add(position, comment);
        }

        notifyItemInserted(position);
    }

    /**
     * Assigns a fresh list, which detaches the adapter from any list given to setComments. A null
     * list stays null, and no notify call is made.
     */
    public void clearComments() {
        if (comments != null) {
            comments.clear();
            comments = new ArrayList<>();
        }
    }

    public List<AppreciationModel> getComments() {
        return comments;
    }

    /**
     * One reply row showing avatar, text with the user name, relative time and like count, plus
     * like, report and reply buttons.
     */
    static public class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTime)
        LMTextView tvTime;
        @BindView(R.id.tvComment)
        LMTextView tvComment;
        @BindView(R.id.txtTotalLove)
        LMTextView mTvTotalLove;
        @BindView(R.id.viewTextComment)
        LinearLayout mLlViewComment;
        @BindView(R.id.img_user)
        CircleImageView mImgUser;
        @BindView(R.id.viewLove)
        LinearLayout mViewLove;
        @BindView(R.id.img_love)
        ImageView mImgLove;
        @BindView(R.id.img_comment_more)
        ImageView mImgReport;
        @BindView(R.id.viewReply)
        LinearLayout mViewReply;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The entry is read by getAdapterPosition rather than by the position RecyclerView passed
         * to onBindViewHolder. Entries of type "comment" use their comment date, and every other
         * type uses the transaction date.
         */
        public void bind(List<AppreciationModel> comments, OnCommentActionListener actionListener) {

            AppreciationModel appreciationModel = comments.get(getAdapterPosition());

            String tempDate;
            if (appreciationModel.getType().equals("comment")) {
                tempDate = appreciationModel.getCommentDate();
            } else {
                tempDate = appreciationModel.getTransDate();
            }

            final String tDate = tempDate;

            try {

                // The filled heart appears only when the like count is above 0 and likeYN is "Y".
                // A count of 3 gives "3 like", while a count of 0 shows just the word, with the
                // outline heart.
                boolean isLiked = appreciationModel.getLikeYN() != null && appreciationModel.getLikeYN().equals("Y");

                if (appreciationModel.getUserLikeCount() > 0 && isLiked) {
                    mImgLove.setImageDrawable(AppUtil.getDrawable(itemView.getContext(), R.drawable.ic_love_active));
                    mTvTotalLove.setText(String.valueOf(appreciationModel.getUserLikeCount()) + " " + itemView.getContext().getString(R.string.like));
                } else {
                    mImgLove.setImageDrawable(AppUtil.getDrawable(itemView.getContext(), R.drawable.ic_like_inactive));

                    if (appreciationModel.getUserLikeCount() > 0) {
                        mTvTotalLove.setText(String.valueOf(appreciationModel.getUserLikeCount()) + " " + itemView.getContext().getString(R.string.like));
                    } else {
                        mTvTotalLove.setText(itemView.getContext().getString(R.string.like));
                    }
                }

                // An empty image source falls back to the app logo.
                if (TextUtils.isEmpty(appreciationModel.getUserImgSource())) {

                    Drawable userDrawable = AppUtil.getDrawable(mImgUser.getContext(), R.drawable.app_logo);
                    mImgUser.setImageDrawable(userDrawable);
                } else {
                    // Sources containing ".LangitOffline" use the offline user's local picture
                    // for a signed-in user. Otherwise they use the URL path.
                    if (appreciationModel.getUserImgSource().contains(".LangitOffline")) {
                        final UserOffline userOffline = UserOffline.getCurrentUser();
                        if (!UserOffline.isGuest() && userOffline != null) {

                            final String userImg = userOffline.profilePictPath;
                            ImageUtils.loadImageWithKeyAndPlaceholder(userImg, mImgUser, userOffline.lastUpdateImage, R.drawable.ic_profile);
                        } else {
                            ImageUtils.loadUrl(AppUtil.getImageUrl(appreciationModel.getUserImgSource()), mImgUser);
                        }

                    } else {
                        ImageUtils.loadUrl(AppUtil.getImageUrl(appreciationModel.getUserImgSource()), mImgUser);
                    }
                }

            } catch (Exception e) {
                Logger.log(TAG, e.getMessage());
            }

            // Empty text hides the view. Otherwise the user name, when present, is prefixed with a
            // space before the comment and passed to setHastagEnabler with a color and '_'.
            if (TextUtils.isEmpty(appreciationModel.getComment())) {
                tvComment.setVisibility(View.GONE);
            } else {
                tvComment.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(appreciationModel.getUserName())) {
                    tvComment.setText(appreciationModel.getComment());
                } else {
                    final String result = appreciationModel.getUserName() + " " + appreciationModel.getComment();
                    tvComment.setText(result);
                }

                char[] c = new char[]{'_'};
                tvComment.setHastagEnabler(appreciationModel.getUserName(), ContextCompat.getColor(itemView.getContext(), R.color.color703094), null, c);
            }

            // An empty date hides the time view without attempting a parse.
            if (!TextUtils.isEmpty(tDate)) {
                tvTime.setVisibility(View.VISIBLE);
                try {
                    // On a parse failure the time view is hidden and a log entry is written.
                    final String time = CommentChildAdapter.timeAgo(itemView.getContext(), tDate, CommentChildAdapter.DATE_FORMAT);
                    tvTime.setText(time);
                } catch (Exception e) {
                    tvTime.setVisibility(View.GONE);
                    Logger.log(TAG, e.getMessage());
                }
            } else {
                tvTime.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind. Each reads getAdapterPosition at tap time, so
            // the reported position reflects inserts made after binding, while the model is the
            // one captured here.
            mViewLove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        int position = getAdapterPosition();
                        actionListener.onLoveClick(mImgLove, appreciationModel, position);
                    }
                }
            });

            mImgReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        int position = getAdapterPosition();
                        actionListener.onReportClick(appreciationModel, position);
                    }
                }
            });

            mViewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        int position = getAdapterPosition();
                        actionListener.onReplyClick(mViewReply, appreciationModel, position);
                    }
                }
            });
        }
    }

    /**
     * The row that reveals or hides further replies. Its listener and parent position are fixed
     * when the holder is constructed.
     */
    static public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLoadMore)
        LMTextView mTvLoadMore;

        public OnLoadMoreListener loadMoreListener;

        public int parentPosition = 0;

        public LoadMoreViewHolder(View itemView, List<AppreciationModel> comments, final AppreciationModel parentComment, OnLoadMoreListener loadMoreListener, int parentPosition) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.loadMoreListener = loadMoreListener;
            this.parentPosition = parentPosition;

            // The parent comment is captured here, but its offset is read on each tap, so offset
            // changes made later are still seen.
            mTvLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(parentComment.getOffset(), parentPosition);
                    }

                }
            });
        }
    }

    /**
     * Thin entry point that delegates to relativeTimeAgo with the same arguments.
     */
    static public String timeAgo(Context context, String date, String fmt) {
        return relativeTimeAgo(context, date, fmt);
    }

    /**
     * Parses the date as GMT with the given pattern and passes DateUtils2.timeAgo the elapsed
     * milliseconds since then. A date in the future gives a negative difference.
     */
    static public String relativeTimeAgo(Context context, String rawJsonDate, String fmt) {

        Date now = new Date(System.currentTimeMillis());
        long timeDate = DateUtils2.parseDateGmt(rawJsonDate, fmt).getTime();

        long diff = now.getTime() - timeDate;
        return DateUtils2.timeAgo(context, diff);
    }
}
