/*
 * Shows one song's comment-and-gift thread and lets a signed-in user reply, like, report and send
 * gifts. The song comes from the arguments. loadUserInventory refreshes the token, builds
 * authHeader and fills the gift grid, and then loadComments fetches every comment, flags date
 * headers and hands the adapter the list's tail one slice at a time. replyId, replyPosition,
 * replyChildCount and replyIsChild carry the reply target from the adapter's reply callback to the
 * Send click, and resetReply clears them. setInputMode switches the bottom bar, and keyboard
 * height changes pad the root view and shift the list by scrollOffset. Guests see only the
 * placeholder item and get login prompts.
 */
package com.obdato.musik.ui.commenting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AppreciationGiftModel;
import com.obdato.musik.model.AppreciationModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SendGiftBody;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.SuccessComment;
import com.obdato.musik.model.SuccessLike;
import com.obdato.musik.model.SuccessResponse;
import com.obdato.musik.ui.gifting.ShopActivity;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.Analytics;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.ApiError;
import unnamed.BaseFragment;
import unnamed.CenterCropTransform;
import unnamed.CommentActionListener;
import unnamed.DateUtils2;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.InputMode;
import unnamed.KeyboardHelper;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.OnLoadMoreListener;
import unnamed.PreferenceManager;
import unnamed.RoundedCornersTransform;
import unnamed.SessionUtils;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class CommentingFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the SongQueue and initData reads it back.
     */
    public static String songKey = "song";
    public static final String logTag = "CommentingFragment";
    /**
     * pageStart is not a page number: getCommentPage reads it as how many items are already taken
     * from the end of comments. pageSize is the slice length.
     */
    public final int pageSize = 10, pageStart = 0;
    /**
     * Stays false through the first onFragmentResume, so the load initView has already started is
     * not repeated. Every later resume refreshes the inventory without reloading comments.
     */
    public boolean inventoryLoaded = false;
    /**
     * Current bar mode. handleBack and the text watcher read it to choose their action.
     */
    public InputMode inputMode = InputMode.TEXT;
    /**
     * Compared case-insensitively with an item's type in markDateHeaders to pick commentDate over
     * transDate.
     */
    public static String commentType = "comment", giftType = "gift";

    /**
     * Full thread list with the placeholder at index 0. The adapter receives subList views of it,
     * so changing its structure changes what those views see.
     */
    public ArrayList<AppreciationModel> comments;
    /**
     * giftLimit is sent as the comment page size, so up to 100000 comments arrive in one call.
     * replyPosition 0 means no reply target. scrollOffset holds the pixels the list was pushed up
     * when the keyboard opened.
     */
    public int giftLimit = 100000, songId, replyPosition, replyChildCount, scrollOffset = 0, sentPosition = -1;
    public KeyboardHelper keyboardHelper;
    /**
     * Used only to delay each page load by 300 ms in the pagination listener.
     */
    public Handler handler = new Handler();
    /**
     * Null for a top-level comment. Otherwise it is the comment id sent as parentId.
     */
    public Integer replyId;
    public boolean replyIsChild;
    public String replyTo;
    public SongQueue song;
    public LinearLayoutManager layoutManager;
    /**
     * Pattern used both to stamp optimistic comments and to parse server dates in markDateHeaders,
     * so both must share this format.
     */
    public String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
    @BindView(R.id.rvGift)
    RecyclerView mRvGift;
    @BindView(R.id.rLComment)
    RelativeLayout mRlComment;
    @BindView(R.id.recyclerViewComment)
    RecyclerView mRvRecyclerComment;
    @BindView(R.id.image_gift)
    ImageView mImgGift;
    @BindView(R.id.image_comment_text)
    ImageView mImgCommentText;
    @BindView(R.id.image_send)
    ImageView mImgSent;
    @BindView(R.id.text_comment)
    LMEditText mEtComment;
    @BindView(R.id.viewReplyFor)
    LinearLayout mViewReplyFor;
    @BindView(R.id.tvReplayFor)
    LMTextView mTvReplyFor;
    @BindView(R.id.imgCloseReplyFor)
    ImageView mImgCloseReplyFor;
    @BindView(R.id.layout_bottom_sheet)
    LinearLayout mBSGift;
    @BindView(R.id.iv_song_cover)
    ImageView mIvSongCover;
    @BindView(R.id.tvHeaderDate)
    LMTextView mTvHeaderDate;
    @BindView(R.id.shadow)
    View mShadowBottom;
    @BindView(R.id.tv_song_title)
    LMTextView mTvSongTitle;
    @BindView(R.id.tv_song_artist)
    LMTextView mTvSongArtist;
    public CommentingAdapter commentAdapter;
    public GiftAdapter giftAdapter;
    public String authHeader;
    public UserOffline userOffline;

    /**
     * The song is passed through the arguments Bundle as a Parcelable, so initData can read it
     * back after the fragment is recreated.
     */
    public static CommentingFragment newInstance(SongQueue song) {
        Bundle args = new Bundle();
        CommentingFragment fragment = new CommentingFragment();
        args.putParcelable(CommentingFragment.songKey, song);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_commenting;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.comment);
    }

    @Override
    public void onHeaderRightClick() {

    }

    @Override
    public String getScreenName() {
        return "Comment";
    }

    @Override
    public void onHeaderLeftClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Routes taps on these four views to onSingleClick, which tells them apart by view id.
        registerSingleClick(mImgGift, mImgCommentText, mImgSent, mImgCloseReplyFor);
        setupHeader();
        // Must run before showEmptyComments and the load callbacks, because it creates
        // commentAdapter, giftAdapter and the layoutManager field they use.
        setupCommentViews();
        initCommonViews();
        // Reads song, so initData must have found arguments first.
        bindSongInfo();
        setupCommentListeners();
        setupKeyboardListener();
        if (!UserOffline.isGuest()) {
            boolean isIndihome = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
            // Hidden later by the inventory or comment callbacks, or on a failure.
            showLoading(getContext(), -1, null);
            // A page size of 10000 fetches the whole inventory at once. isRetry true makes the
            // inventory callback go on to load comments.
            loadUserInventory(pageStart, 10000, true);
            // When this stored preference flag is set, the gift sheet and its shadow are removed
            // and the comment box loses its bottom margin.
            if (isIndihome) {
                hideGiftSheet();
            }
        } else {
            showEmptyComments();
        }
        // Starts in SEND mode, so the Send icon is visible without opening the keyboard.
        setInputMode(InputMode.SEND);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // songId is cached separately because the callbacks and sends pass it directly.
            song = getArguments().getParcelable(songKey);
            songId = song.getSongId();
        }
        userOffline = UserOffline.getCurrentUser();
        // The window no longer resizes for the keyboard. setupKeyboardListener pads the root view
        // by the keyboard height instead.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Keeps taps on the list from closing the keyboard on their own. setupCommentListeners decides
        // that.
        getBaseActivity().setHideKeyboardOnTouch(false);
        // Created here because setupKeyboardListener in initView attaches its listener. It is
        // started in onFragmentResume and stopped in onStop.
        keyboardHelper = new KeyboardHelper(getBaseActivity());
    }

    @Override
    public void onFragmentResume() {
        keyboardHelper.start();
        if (UserOffline.isGuest()) {
            showEmptyComments();
            return;
        }
        // Skipped on the first resume, because initView already loads inventory and comments
        // together. Later resumes pass isRetry false, so only the gift grid is refreshed.
        if (inventoryLoaded) {
            loadUserInventory(pageStart, 10000, false);
        }
        Analytics.logScreenView(getBaseActivity(), getScreenName(), logTag);
        inventoryLoaded = true;
        userOffline = UserOffline.getCurrentUser();
    }

    /**
     * Builds a list holding only the placeholder item (id -1) and a reverse layout manager, so
     * that single item sits at the bottom of the list. The gift grid is emptied.
     */
    public final void showEmptyComments() {
        if (getView() == null) return;
        comments = new ArrayList<>();
        comments.add(0, new AppreciationModel(getString(R.string.message_appreciation_gift), -1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        mRvRecyclerComment.setLayoutManager(layoutManager);
        commentAdapter.replaceItems(comments, comments.size());
        giftAdapter.setGifts(new ArrayList<>());
    }

    @Override
    public void onHeaderTitleClick() {

    }

    /**
     * Fetches the whole thread in one request, using giftLimit as the size and page 0, through the
     * no-cache service so a fresh send shows up. isSendComment only decides whether to scroll to
     * the end afterwards.
     */
    public final void loadComments(int songId, boolean isSendComment) {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<PagingList<AppreciationModel>> call = service.getCommentByContentId(authHeader, songId, giftLimit, 0);
        call.enqueue(new Callback<PagingList<AppreciationModel>>() {
            @Override
            public void onResponse(Call<PagingList<AppreciationModel>> call, Response<PagingList<AppreciationModel>> response) {
                // A null context means the fragment is detached. The callback then returns before
                // touching views.
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    response.toString();
                    comments = new ArrayList<>(response.body().getDataList());
                    // An empty thread will show only the placeholder, so the reversed layout pins
                    // it to the bottom. Otherwise the list lays out top-down.
                    if (comments.size() < 1) {
                        layoutManager.setReverseLayout(true);
                        mRvRecyclerComment.setLayoutManager(layoutManager);
                    } else {
                        layoutManager.setReverseLayout(false);
                        mRvRecyclerComment.setLayoutManager(layoutManager);
                    }
                    // Reverses comments in place and flags day headers before the placeholder is
                    // inserted, so the placeholder stays first and never gets a header flag.
                    markDateHeaders(comments);
                    comments.add(0, new AppreciationModel(getString(R.string.message_appreciation_gift), -1));
                    // Hands over the last pageSize entries along with the full size. Example: 25
                    // comments plus the placeholder give 26 entries, and getCommentPage(0, 10)
                    // yields subList(16, 26).
                    commentAdapter.replaceItems(getCommentPage(pageStart, pageSize), comments.size());
                    // loadUserInventory passes its isRetry value here, so the initial load also
                    // scrolls to the final item.
                    if (isSendComment) {
                        scrollToPosition(commentAdapter.getItemCount() - 1);
                    }
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                        NetworkClients.getErrorMessage(response), getString(R.string.dialog_bt_ok), null, "Toko");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<PagingList<AppreciationModel>> call, Throwable t) {
                if (getContext() == null) return;

                hideLoading();
                ApiHelper.showNetworkError(getContext(), t, "");
            }
        });
    }

    /**
     * page counts the items already taken from the end. Example with 26 entries and pageSize 10:
     * page 10 gives toIndex 16 and fromIndex 6, and page 20 gives toIndex 6 with fromIndex clamped
     * to 0. A null list becomes a new empty list, which is returned.
     */
    public final List<AppreciationModel> getCommentPage(int page, int pageSize) {
        if (comments != null) {
            int fromIndex = 0;
            int toIndex = comments.size();

            if (page <= comments.size()) {
                toIndex = comments.size() - page;
            }

            if (pageSize <= toIndex) {
                fromIndex = toIndex - pageSize;
            }

            // subList returns a view backed by comments, not a copy.
            return comments.subList(fromIndex, toIndex);
        } else {
            comments = new ArrayList<>();
        }

        return comments;
    }

    private void scrollToPosition(int position) {
        if (mRvRecyclerComment != null) {
            try {
                // Guarded because the call can run from callbacks after the view has changed. An
                // exception is only logged.
                mRvRecyclerComment.scrollToPosition(position);
            } catch (Exception e) {
                Logger.log(logTag, e.getMessage());
            }
        }
    }

    /**
     * Optimistic send: the comment is shown right away with the time now, then replaced with the
     * server's id and text on success, or removed on failure. Callbacks use the position captured
     * here, so inserts made while the call is pending can shift it.
     */
    public final void sendComment(int songId, String comment, Integer parentId, int position, int childCount, boolean child, CommentChildAdapter commentChildAdapter) {
        // The sender's identity comes from the userOffline snapshot taken in initData or the
        // latest resume.
        int userId = userOffline.userId;
        String usernamePict = userOffline.profilePictPath;
        String userNickName = userOffline.nickname;
        // stamped in GMT+07:00, the zone in which the adapters read the comments' dates
        java.text.SimpleDateFormat wib = new java.text.SimpleDateFormat(dateFormat, java.util.Locale.getDefault());
        wib.setTimeZone(java.util.TimeZone.getTimeZone(DateUtils2.WIB_TIMEZONE_ID));
        String date = wib.format(new java.util.Date());

        // The passed position is a fallback. The adapter's insert or addReply returns the row
        // actually used, and that value replaces it.
        sentPosition = position;
        AppreciationModel commentSent = new AppreciationModel(comment, userId, date, songId, parentId, true, usernamePict, userNickName);
        // A reply goes under its parent row. A top-level comment is inserted at position, which
        // for a new comment is the item count.
        if (parentId != null) {
            sentPosition = commentAdapter.addReply(commentSent, position);
        } else {
            sentPosition = commentAdapter.insertItem(commentSent, position);
        }

        // The box is cleared before the request, so a failed send does not restore the typed text.
        mEtComment.getText().clear();
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<SuccessComment> call = service.sendComment(authHeader, songId, comment, parentId);
        call.enqueue(new Callback<SuccessComment>() {
            @Override
            public void onResponse(Call<SuccessComment> call, Response<SuccessComment> response) {
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    // setSend is true on both outcomes. setSuccessSent tells success apart from
                    // failure for the item.
                    commentSent.setSuccessSent(true);
                    commentSent.setSend(true);
                    try {
                        // Both branches take the server's id and text. Replies refresh through
                        // updateReply with the parent position and the childCount captured
                        // earlier, while top-level items are replaced at sentPosition.
                        if (parentId != null) {
                            commentSent.setCommentId(response.body().getId());
                            commentSent.setComment(response.body().getUserComment());
                            commentAdapter.updateReply(commentSent, position, childCount, true, commentChildAdapter);
                        } else {
                            commentSent.setCommentId(response.body().getId());
                            commentSent.setComment(response.body().getUserComment());
                            commentAdapter.setItem(commentSent, sentPosition);
                        }
                    } catch (Exception e) {
                        Logger.log(logTag, e.getMessage());
                    }
                    ToastUtils.showToastText(getContext(), "Comment Sent", Toast.LENGTH_SHORT);
                } else {
                    commentSent.setSuccessSent(false);
                    commentSent.setSend(true);
                    // On a rejected send, the optimistic reply or comment is removed from the same
                    // place it was added.
                    if (parentId != null) {
                        commentAdapter.removeReply(position, childCount);
                    } else {
                        commentAdapter.removeItem(sentPosition);
                    }
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                        NetworkClients.getErrorMessage(response), getString(R.string.dialog_bt_ok), null, "Toko");
                }

                // A count of one or less means only the placeholder is left, so the reversed
                // layout pins it to the bottom again.
                if (commentAdapter.getItemCount() <= 1) {
                    layoutManager.setReverseLayout(true);
                    mRvRecyclerComment.setLayoutManager(layoutManager);
                } else {
                    layoutManager.setReverseLayout(false);
                    mRvRecyclerComment.setLayoutManager(layoutManager);
                }

                // Scrolls one row past the sent comment when there is one, so the comment is not
                // left at the very edge.
                if (sentPosition < commentAdapter.items.size() - 1) {
                    mRvRecyclerComment.scrollToPosition(sentPosition + 1);
                } else {
                    mRvRecyclerComment.scrollToPosition(sentPosition);
                }
                // resetReply runs after success and after failure, so the reply banner and target
                // never outlive one send.
                resetReply();
            }

            @Override
            public void onFailure(Call<SuccessComment> call, Throwable t) {
                if (getContext() == null) return;

                ApiHelper.showNetworkError(getContext(), t, "");
                if (parentId != null) {
                    // Network failure rolls back the optimistic item exactly as a rejected
                    // response does, but resets no layout or scroll.
                    commentAdapter.removeReply(position, childCount);
                } else {
                    commentAdapter.removeItem(sentPosition);
                }
                resetReply();
            }
        });
    }

    /**
     * Every other request authorises with authHeader, which is built only here after the token
     * refresh. Comments, sends, likes and gifts therefore depend on this call having run first.
     * When isRetry is true, comments are loaded after the inventory reply whether or not that
     * reply succeeded. On a network failure they are not loaded.
     */
    public final void loadUserInventory(final int page, final int pageSize, final boolean isRetry) {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // Runs only after the token refresh succeeds, so the header built below carries
                // the newly stored token.
                ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
                String bearer = "Bearer ";
                // authHeader holds the full "Bearer <token>" header value.
                authHeader = bearer + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                // The inventory endpoint takes the user id as a string.
                String userId = String.valueOf(userOffline.userId);
                Call<PagingList<AppreciationGiftModel>> inventoryCall = service.getUserInventory(authHeader, userId, page, pageSize);
                inventoryCall.enqueue(new Callback<PagingList<AppreciationGiftModel>>() {
                    @Override
                    public void onResponse(Call<PagingList<AppreciationGiftModel>> call, Response<PagingList<AppreciationGiftModel>> response) {
                        if (getContext() == null) return;

                        if (response.isSuccessful()) {
                            List<AppreciationGiftModel> models = response.body().getDataList();
                            List<AppreciationGiftModel> list = new ArrayList<>();
                            for (int i = 0; i < models.size(); i++) {
                                // Drops gifts whose item value is exactly zero.
                                if (models.get(i).getItemValue().doubleValue() != 0.0) {
                                    list.add(models.get(i));
                                }
                            }
                            // Sorted by ascending item id so the grid order does not depend on the
                            // server's order.
                            Collections.sort(list, new Comparator<AppreciationGiftModel>() {
                                @Override
                                public int compare(AppreciationGiftModel t1, AppreciationGiftModel t2) {
                                    return t1.getItemId().compareTo(t2.getItemId());
                                }
                            });
                            giftAdapter.setGifts(list);
                            // isRetry also serves as loadComments' isSendComment, so the reloaded
                            // thread scrolls to its end.
                            if (isRetry) {
                                loadComments(songId, isRetry);
                            }
                        } else {
                            // Comments are still loaded after a rejected inventory reply. Only a
                            // network failure skips them.
                            if (isRetry) {
                                loadComments(songId, isRetry);
                            }
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<PagingList<AppreciationGiftModel>> call, Throwable t) {
                        if (getContext() == null) return;

                        ApiHelper.showNetworkError(getContext(), t, "");
                        hideLoading();
                    }
                });
            }

            @Override
            public void onFailure(Call call, Throwable t, ApiError apiError) {
                // A failed token refresh leaves authHeader as it was, and nothing else is loaded.
                hideLoading();
                Logger.log(logTag, apiError.getMessage());
                ApiHelper.showNetworkError(getContext(), t, "");
            }
        });
    }

    /**
     * Shows the loader, posts one gift with the song and artist ids, and on success reloads the
     * inventory with isRetry true. That also refetches the thread and scrolls to its end.
     */
    public final void sendGift(int songId, String source, int itemId, int quantity, int songArtistId) {
        showLoading(getContext(), -1, null);
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        SendGiftBody body = new SendGiftBody(songId, source, itemId, quantity, songArtistId);
        Call<SuccessResponse> call = service.sendGift(authHeader, body);
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    // Offset 0 and size 10000 fetch the full inventory, matching the initial load.
                    loadUserInventory(0, 10000, true);
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                        NetworkClients.getErrorMessage(response), getString(R.string.dialog_bt_ok), null, "Toko");
                    hideLoading();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                if (getContext() == null) return;

                hideLoading();
                ApiHelper.showNetworkError(getContext(), t, "");
            }

        });
    }

    /**
     * Only comments with a non-null, non-zero id are liked, so an optimistic comment still waiting
     * for its server id is ignored. The item changes only after the server accepts.
     */
    public final void likeComment(AppreciationModel commentItem, int position, int childCount, boolean child, CommentChildAdapter commentChildAdapter) {
        if (commentItem != null && commentItem.getCommentId() != null && commentItem.getCommentId() != 0) {
            // A null likeYN counts as not liked.
            boolean likeYN = commentItem.getLikeYN() != null && commentItem.getLikeYN().equals("Y");
            ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
            // Sends the new state: true to like and false to unlike.
            Call<SuccessLike> call = service.sendLike(authHeader, commentItem.getCommentId(), likeYN == false);
            call.enqueue(new Callback<SuccessLike>() {
                @Override
                public void onResponse(Call<SuccessLike> call, Response<SuccessLike> response) {
                    if (getContext() == null) return;

                    if (response.isSuccessful()) {
                        if (!likeYN) {
                            commentItem.setLikeYN("Y");
                            // Example: likeYN "N" with count 3 becomes "Y" with 4. Unliking from
                            // "Y" with 0 keeps 0, because the count never drops below zero.
                            commentItem.setUserLikeCount(commentItem.getUserLikeCount() + 1);
                        } else {
                            commentItem.setLikeYN("N");
                            if (commentItem.getUserLikeCount() > 0) {
                                commentItem.setUserLikeCount(commentItem.getUserLikeCount() - 1);
                            }
                        }
                        // One call refreshes the row for both parents and children, since the
                        // child flag and child adapter travel with it.
                        commentAdapter.updateReply(commentItem, position, childCount, child, commentChildAdapter);
                    } else {
                        AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                            NetworkClients.getErrorMessage(response), getString(R.string.dialog_bt_ok), null, "Toko");
                    }
                }

                @Override
                public void onFailure(Call<SuccessLike> call, Throwable t) {
                    if (getContext() == null) return;
                    ApiHelper.showNetworkError(getContext(), t, "");
                }
            });
        }
    }

    public final void setupHeader() {
        headerView.setHeaderLeftButton(R.drawable.ic_back_lm);
        headerView.setHeaderTitle(getHeaderTitle());
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.image_gift) {
            // Switching to gifts also drops any reply target, because a gift cannot be a reply.
            setInputMode(InputMode.GIFT);
            resetReply();
        } else if (v.getId() == R.id.image_comment_text) {
            setInputMode(InputMode.TEXT);
        } else if (v.getId() == R.id.image_send) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                String textComment = mEtComment.getText().toString();
                // No reply target, so this is a top-level comment appended after the current last
                // item.
                if (replyPosition == 0) {
                    replyIsChild = false;
                    replyPosition = commentAdapter.getItemCount();
                }
                // Null when the row is not laid out, and the send then receives no child adapter.
                CommentingAdapter.CommentParentViewHolder viewHolder = (CommentingAdapter.CommentParentViewHolder) mRvRecyclerComment.findViewHolderForAdapterPosition(replyPosition);
                // Empty text sends nothing.
                if (textComment.length() != 0) {
                    sendComment(songId, textComment, replyId, replyPosition, replyChildCount, replyIsChild, viewHolder != null ? viewHolder.getChildAdapter() : null);
                }
                if (song != null)
                    Analytics.logButtonClickWithSong("Send Comment", getScreenName(), song.getSongName(), song.getArtistName());
            }
        } else if (v.getId() == R.id.imgCloseReplyFor) {
            resetReply();
        }
    }

    /**
     * Returns false when it used the back press: first it leaves gift mode, otherwise it hides a
     * keyboard that shifted the list. True lets the caller go back.
     */
    public boolean handleBack() {
        if (inputMode == InputMode.GIFT) {
            setInputMode(InputMode.TEXT);
            return false;
        }

        if (scrollOffset != 0) {
            AppUtil.hideKeyboard(getContext(), getView());
            scrollOffset = 0;
            return false;
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with keyboardHelper.start in onFragmentResume.
        keyboardHelper.stop();
    }

    /**
     * Returns the screen to a new top-level comment by clearing the text, the reply target and the
     * banner. replyIsChild is reset by onSingleClick when it sees replyPosition 0.
     */
    public final void resetReply() {
        mEtComment.getText().clear();
        replyId = null;
        replyPosition = 0;
        replyChildCount = 0;
        mViewReplyFor.setVisibility(View.GONE);
        replyTo = "";
    }

    /**
     * Removes the bottom gift sheet and its shadow. The comment box's margin is zeroed so it sits
     * at the very bottom.
     */
    public final void hideGiftSheet() {
        if (getView() == null) return;
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) mRlComment.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mRlComment.setLayoutParams(layoutParams);
        mRlComment.requestLayout();

        mBSGift.setVisibility(View.GONE);
        mShadowBottom.setVisibility(View.GONE);
    }

    public final void setupCommentViews() {
        // The adapter is created with the RecyclerView itself, and its three listener callbacks
        // drive replies, reports and likes.
        commentAdapter = new CommentingAdapter(getContext(), mRvRecyclerComment);
        commentAdapter.setCommentListener(new CommentActionListener() {
            @Override
            public void onReplyClick(View view, AppreciationModel item, int position, int childCount, boolean isChild, CommentChildAdapter commentChildAdapter) {
                // Stores the reply target for the next Send press. replyChildCount is the parent's
                // current number of replies.
                replyId = item.getCommentId();
                replyPosition = position;
                if (item.getReply() != null) {
                    replyChildCount = item.getReply().size();
                } else {
                    replyChildCount = 0;
                }
                replyIsChild = isChild;
                // For a child tap, childCount is the index of the tapped reply inside
                // item.getReply().
                AppreciationModel toComment = isChild ? item.getReply().get(childCount) : item;
                mViewReplyFor.setVisibility(View.VISIBLE);
                // The user name is HTML-escaped before it is wrapped in bold, so characters such
                // as < or & display literally after Html.fromHtml.
                replyTo = "<b>" + "@" + TextUtils.htmlEncode(String.valueOf(toComment.getUserName())) + "</b> ";
                mTvReplyFor.setText(Html.fromHtml(getString(R.string.replying) + " " + replyTo));
            }

            @Override
            public void onReportClick(AppreciationModel item, int position, int childCount, boolean isChild, CommentChildAdapter commentChildAdapter) {
                // A comment with no id cannot be reported.
                if (item == null || item.getCommentId() == null) return;
                // For a child tap, the reported comment is taken from the child adapter's list at
                // childCount.
                AppreciationModel reported = isChild ? commentChildAdapter.getComments().get(childCount) : item;
                Integer userId = reported.getUserId();
                if (userId.equals(LMApplication.getInstance().getUserId()))
                    CommentReportDialogFragment.newInstance(reported.getCommentId()).show(getChildFragmentManager(), CommentReportDialogFragment.TAG);
                else
                    CommentReportDialogFragment.newInstance(reported.getCommentId()).show(getChildFragmentManager(), CommentReportDialogFragment.TAG);
            }

            @Override
            public void onLoveClick(ImageView view, AppreciationModel commentItem, int position, int childCount, boolean isChild, CommentChildAdapter commentChildAdapter) {
                if (isChild) {
                    // For a child tap, the child comment replaces the parent item before the like
                    // is sent.
                    commentItem = commentChildAdapter.getComments().get(childCount);
                    likeComment(commentItem, position, childCount, isChild, commentChildAdapter);
                } else {
                    likeComment(commentItem, position, childCount, isChild, commentChildAdapter);
                }
            }
        });
        giftAdapter = new GiftAdapter(getContext());

        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftSelected(AppreciationGiftModel gift, int position) {
                if (song != null) {
                    if (song.isPodcast()) {
                        AnalyticsTracker.trackGiftPodcast(getContext(), song, gift.getItemName(), getScreenName(), "Play Song");
                    } else {
                        AnalyticsTracker.trackGiftSong(getContext(), song, gift.getItemName(), getScreenName(), "Play Song");
                    }
                    Analytics.logGiveAppreciation(gift.getItemName(), song);
                }
                // Sends a quantity of one with the source "song".
                sendGift(songId, "song", gift.getItemId(), 1, song.getArtistId());
            }

            @Override
            public void onAddAppreciationClicked() {
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
                } else {
                    Intent intent = new Intent(getBaseActivity(), ShopActivity.class);
                    intent.putExtra("PREVIOUS_SCREEN", getScreenName());
                    startActivity(intent);
                }
            }
        });

        // The listener's position is the count already shown, used as getCommentPage's end offset.
        // The slice is appended after 300 ms, and only if the view still exists.
        commentAdapter.setupScrollPagination(true, mRvRecyclerComment, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                handler.postDelayed(() -> {
                    if (getView() == null) return;
                    commentAdapter.addPageItems(getCommentPage(position, pageSize), comments.size());
                }, 300);
            }
        }, mTvHeaderDate);

        // Kept in a field because loadComments and sendComment toggle its reverse layout and set
        // it again.
        layoutManager = new LinearLayoutManager(getContext());
        mRvRecyclerComment.setLayoutManager(layoutManager);
        mRvRecyclerComment.addItemDecoration(new SpacingItemDecoration(getBaseActivity(), R.dimen.size_4dp, R.dimen.size_8dp, R.dimen.size_4dp, R.dimen.size_8dp));
        mRvRecyclerComment.setHasFixedSize(true);
        mRvRecyclerComment.setAdapter(commentAdapter);

        // Gifts are laid out in a four-column grid.
        mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvGift.addItemDecoration(new SpacingItemDecoration(getBaseActivity(), R.dimen.size_6dp, R.dimen.size_0dp,  R.dimen.size_6dp, R.dimen.size_4dp));
        mRvGift.setAdapter(giftAdapter);
    }

    public final void setupCommentListeners() {
        // Returns false so the touch still scrolls the list. The keyboard is hidden only while it
        // has shifted the list.
        mRvRecyclerComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollOffset != 0) {
                    AppUtil.hideKeyboard(getContext(), getView());
                }
                return false;
            }
        });

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // typing brings the Send button back, as the screen's start shows it
                if (s.length() > 0 && inputMode == InputMode.TEXT) {
                    setInputMode(InputMode.SEND);
                }
            }
        });

        mEtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A guest who focuses the box gets the login dialog, and focus is removed so no
                // text can be typed.
                if (hasFocus) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
                        mEtComment.clearFocus();
                    }
                }
            }
        });
    }

    public final void setupKeyboardListener() {
        // Padding the root view by the keyboard height replaces the window resizing that
        // ADJUST_NOTHING turned off.
        keyboardHelper.setListener(new KeyboardHelper.Listener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                if (getView() != null) {
                    // A height of zero means the keyboard is closed, so the recorded shift is
                    // cleared.
                    if (keyboardHeight == 0) {
                        scrollOffset = 0;
                    }
                    getView().getRootView().setPadding(0, 0, 0, keyboardHeight);
                    // Scrolls back by the stored shift, only if the list can still scroll down.
                    if (keyboardHeight <= 0 && scrollOffset != 0) {
                        if (mRvRecyclerComment.canScrollVertically(1)) {
                            mRvRecyclerComment.post(new Runnable() {
                                @Override
                                public void run() {
                                    int scrollY = scrollOffset * -1;
                                    mRvRecyclerComment.scrollBy(0, scrollY);
                                    scrollOffset = 0;
                                }
                            });
                        }
                    }
                }
            }
        });

        // When the list's bottom edge moves up, the content scrolls up by the same amount so the
        // last rows stay visible. The amount is stored in scrollOffset.
        mRvRecyclerComment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: bottom moving from 1800 to 1200 gives 600, which scrolls the list up
                // 600 px and records 600.
                int scrollY = oldBottom - bottom;
                if (scrollY > 0) {
                    scrollOffset = scrollY;
                    mRvRecyclerComment.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRvRecyclerComment != null) mRvRecyclerComment.scrollBy(0, scrollY);
                        }
                    });
                }
            }
        });
    }

    /**
     * GIFT hides and disables the text box and shows the grid. TEXT shows the box, focuses it and
     * opens the keyboard. SEND only shows the Send and gift icons, leaving the box and grid as
     * they were.
     */
    public final void setInputMode(InputMode inputMode) {
        if (getContext() == null) return;
        if (inputMode == InputMode.GIFT) {
            this.inputMode = InputMode.GIFT;
            mImgCommentText.setVisibility(View.VISIBLE);
            mImgGift.setVisibility(View.INVISIBLE);
            mImgSent.setVisibility(View.INVISIBLE);
            mRvGift.setVisibility(View.VISIBLE);
            mEtComment.setVisibility(View.INVISIBLE);
            mEtComment.setEnabled(false);
            mEtComment.clearFocus();
        } else if (inputMode == InputMode.TEXT) {
            this.inputMode = InputMode.TEXT;
            mImgCommentText.setVisibility(View.INVISIBLE);
            mImgGift.setVisibility(View.VISIBLE);
            mImgSent.setVisibility(View.INVISIBLE);
            mRvGift.setVisibility(View.GONE);
            mEtComment.setVisibility(View.VISIBLE);
            mEtComment.setEnabled(true);
            mEtComment.requestFocus();
            mEtComment.setFocusable(true);
            AppUtil.showKeyboard(getContext());
        } else {
            this.inputMode = InputMode.SEND;
            mImgCommentText.setVisibility(View.INVISIBLE);
            mImgGift.setVisibility(View.VISIBLE);
            mImgSent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses data in place, then walks it. Each dated item gets a header flag when its day part
     * (yyyy-MM-dd) differs from the previous dated item's day. The same list is returned.
     */
    public ArrayList<AppreciationModel> markDateHeaders(ArrayList<AppreciationModel> data) {
        Collections.reverse(data);
        AppreciationModel itemPrevious = null;

        for (AppreciationModel item : data) {
            if (itemPrevious == null) {
                // The first dated item always starts a header
                if (TextUtils.isEmpty(commentType.equalsIgnoreCase(item.getType()) ? item.getCommentDate() : item.getTransDate())) {
                    // Items before the first one with a date for its type are skipped and get no
                    // header flag.
                    continue;
                }
                item.setHeader(true);
            } else {
                try {
                    // Each item is compared by its commentDate when its type is commentType, and
                    // by its transDate otherwise.
                    String dateTimestampPreviousString = itemPrevious.getType().equalsIgnoreCase(commentType) ? itemPrevious.getCommentDate() : itemPrevious.getTransDate();
                    dateTimestampPreviousString = DateUtils2.convertDateFormat(dateTimestampPreviousString, dateFormat, "yyyy-MM-dd");
                    String dateTimestampString = item.getType().equalsIgnoreCase(commentType) ? item.getCommentDate() : item.getTransDate();
                    dateTimestampString = DateUtils2.convertDateFormat(dateTimestampString, dateFormat, "yyyy-MM-dd");

                    // Example: two comments stamped on the same day at different times reduce to
                    // equal day strings, so the second gets no header.
                    if (dateTimestampPreviousString.equalsIgnoreCase(dateTimestampString)) {
                        item.setHeader(false);
                    } else {
                        item.setHeader(true);
                    }
                } catch (Exception e) {
                    // An unparsable date is logged and reported in a toast. The item is skipped
                    // without becoming itemPrevious, so the next item is compared with the last
                    // good one.
                    Logger.log(logTag, e.getMessage());
                    ToastUtils.showToastText(getContext(), "error date", Toast.LENGTH_SHORT);
                    continue;
                }
            }
            itemPrevious = item;
        }
        return data;
    }

    /**
     * Needs song set by initData. The cover placeholder follows night mode.
     */
    public final void bindSongInfo() {
        mTvSongTitle.setText(song.getSongName());
        mTvSongArtist.setText(song.getArtistName());

        ImageOptionsBuilder options = ImageLoader3.buildRequestOptions(AppUtil.isNightMode()
            ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        // Center-crop runs before the 4 dp rounded corners, so the corners of the cropped image
        // are rounded.
        RequestOptions requestOptions = options.transform(
            new CenterCropTransform(), new RoundedCornersTransform(radius));
        ImageLoader3.loadSongImageCustom(song.getSongId(), mIvSongCover, requestOptions);
    }
}
