/*
 * Shows the playback queue held by the host LMHomeActivity in a DragRecyclerView and sends taps on
 * it back to that activity. Each rebuild clears one shared list and refills it with a main header
 * row (song id -1), the current song, and an autoplay header row (song id -2). The remaining queue
 * songs follow in play order after the current one, and the list then goes to the adapter. Resume
 * rebuilds the list and registers a song-state receiver under TAG, which reload() unregisters;
 * player callbacks pass states to the adapter and trigger rebuilds. Row taps go through premium,
 * subscription and restriction checks before a song plays, and selection mode shows a bar with
 * remove and move-top buttons.
 */
package com.obdato.musik.function.playback;

import android.app.Dialog;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.explore.adapter.PlaybackQueueSongAdapter;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.DragRecycleView.DragRecyclerView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.IntTriple;
import unnamed.PlayerEventListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;

public class PlayBackQueueFragment extends SongStateActivity implements PlaybackQueueSongAdapter.QueueActionListener, PlayerEventListener {

    /**
     * Key for both registerSongStateReceiver and unregisterSongStateReceiver, so the two calls
     * must keep using the same string.
     */
    public static final String TAG = "PlayBackQueueFragment";

    @BindView(R.id.playback_queue_ll_hide_queue)
    View mBtnHideQueue;
    @BindView(R.id.playback_queue_rcv_songs)
    DragRecyclerView mRcvSongQueue;
    @BindView(R.id.playback_queue_progress_container)
    View mProgressContainer;

    @BindView(R.id.playback_queue_ll_operation)
    LinearLayout mLlOperation;

    @BindView(R.id.playback_queue_tv_remove)
    LMTextView mTvRemoveSong;
    @BindView(R.id.playback_queue_tv_move_top)
    LMTextView mTvMoveTop;

    /**
     * The adapter is built in setupViews with songQueue, the same list object that rebuildQueue
     * clears and refills in place.
     */
    public PlaybackQueueSongAdapter songAdapter;
    public List<SongQueue> songQueue;

    /**
     * Last position handled by onPositionChanged, -1 when none; resume and a state whose second
     * value is 1 reset it, so the next position report rebuilds the list.
     */
    public int selectedPosition = -1;

    public static PlayBackQueueFragment newInstance() {
        return new PlayBackQueueFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_playback_queue;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public void reload() {
        super.reload();
        // The receiver registered in onResumeFragment is released here. It is registered again on the
        // next resume.
        unregisterSongStateReceiver(TAG);
    }

    /**
     * Must run before the adapter is created in setupViews, because the adapter receives this
     * list.
     */
    public void initQueueList() {
        songQueue = new ArrayList<>();
    }

    @Override
    public void setupViews() {
        initQueueList();
        // Registers the three views whose ids onSingleClick switches on.
        setOnClickListeners(mBtnHideQueue, mTvRemoveSong, mTvMoveTop);
        songAdapter = new PlaybackQueueSongAdapter(getHostActivity(), songQueue, this, mRcvSongQueue);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        mRcvSongQueue.setLayoutManager(layoutManager);
        mRcvSongQueue.setAdapter(songAdapter);
        mRcvSongQueue.setSwipeEnabled(false);
        // disable drag
        mRcvSongQueue.setHandleDragEnabled(false);
        mRcvSongQueue.setLongPressDragEnabled(false);

        // Even with dragging switched off, moves reported by the adapter go to QueueMoveListener,
        // which applies them to the host's queue.
        songAdapter.setOnItemMoveListener(new QueueMoveListener(this));
    }

    public boolean firstResume = true;

    @Override
    public void onResumeFragment() {
        ((LMHomeActivity) getHostActivity()).hideKeyboard();
        // Every resume, the first included, rebuilds the list from the host activity.
        firstResume = false;
        // The list is rebuilt before the receiver is registered, and selectedPosition is cleared
        // afterwards so that any later position report counts as a change.
        reloadQueue();
        selectedPosition = -1;

        registerSongStateReceiver(TAG, this);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, SongQueue model, int position) {
        // Checks run in a fixed order and each failure returns early: the song's premium flag,
        // then subscription validity, then restriction. In the first two cases guests get the
        // login dialog and other users get the payment screen with a message for that case.
        if (model == null) {
            return;
        }

        if (!AppUtil.isPremiumAllowed(model.getPremiumYN())) {

            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song_in_queue));
            }

            return;
        }

        if (!AppUtil.isSubscriptionValid()) {

            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }

            return;
        }

        // A restricted song only shows its info when online and not in offline mode; otherwise the
        // no-internet dialog appears, and in neither case does the song play.
        if (AppUtil.isRestrictedSong(model.getSongId())) {
            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                AppUtil.showRestrictedSongInfo(getHostActivity(), AppUtil.toSongInfo(model));
            } else {
                showInternetUnavailableDialog();
            }
        } else {
            ((LMHomeActivity) getHostActivity()).playSong(model, true, model.getSourcePlaySong());
            // Once the host has been asked to play the tapped song, the queue screen closes
            // through the back action.
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onSingleClick(View view) {
        // After remove or move-top the operation bar is hidden at once, whatever the adapter then
        // does with the selection.
        switch (view.getId()) {
            case R.id.playback_queue_ll_hide_queue:
                getHostActivity().onBackPressed();
                break;
            case R.id.playback_queue_tv_remove:
                songAdapter.removeSelectedFromQueue(this);
                mLlOperation.setVisibility(View.GONE);
                break;
            case R.id.playback_queue_tv_move_top:
                songAdapter.playSelected(this);
                mLlOperation.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSelectionChanged(int selectionMode) {
        // Mode 0 hides the remove/move-top bar and mode 1 shows it; any other value leaves its
        // visibility as it was.
        if(selectionMode == 0){
            mLlOperation.setVisibility(View.GONE);
        } else if(selectionMode == 1){
            mLlOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRightButtonClick() {
        // do nothing
    }

    @Override
    public void onLeftButtonClick() {
        // do nothing
    }

    /**
     * @param selectedIndices updated selected indices
     */
    public void onSelectionUpdated(final ArrayList<Integer> selectedIndices) {
        // nothing to handle here
    }

    /**
     * @param adapter the adapter relative to the call
     * @param model the song model
     * @param indexInAdapter position
     */
    @Override
    public void onSongQueueClick(RecyclerView.Adapter adapter, SongQueue model, int indexInAdapter) {
        // The list is rebuilt only when the host reports that it played the item; a false result
        // leaves the rows as they are.
        if (((LMHomeActivity) getHostActivity()).tryPlayQueueItem(model.getSongId())) {
            reloadQueue();
        }
    }

    /**
     * <li> Shows the option dialog of the song
     * @param adapter the adapter relative to the call
     * @param model the song model
     * @param position position of the song
     */
    @Override
    public void onSongOptionClick(RecyclerView.Adapter adapter, SongQueue model, final int position) {
        // Any exception from hiding the keyboard or from building and showing the dialog is caught
        // and dropped, so a failure simply shows no dialog.
        try {
            ((LMHomeActivity) getHostActivity()).hideKeyboard();
            LMSongOptionDialog songOptionDialog = new LMSongOptionDialog(getHostActivity(),
                    model, model.getSourcePlaySong());
            songOptionDialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClearQueue() {
        showClearQueueDialog();
    }

    /**
     * <li> Confirms if the caller really wants to clear the queue
     */
    public final void showClearQueueDialog() {
        // Untitled dialog: Yes closes it and then asks the host to clear the queue, and No only
        // closes it.
        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_confirm_clear_playback_queue);

        View btnYes = dialog.findViewById(R.id.general_dialog_bt_yes);
        View btnNo = dialog.findViewById(R.id.general_dialog_bt_no);

        btnYes.setOnClickListener(v -> {
            dialog.cancel();
            reloadIfPlaying();
        });

        btnNo.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    public final void reloadIfPlaying() {
        // Rebuilds only when clearPlaybackQueue returns true.
        if (((LMHomeActivity) getHostActivity()).clearPlaybackQueue()) {
            reloadQueue();
        }
    }

    public void reloadQueue() {
        // Keeps the scroll position; QueueMoveListener calls rebuildQueue(false) instead.
        rebuildQueue(true);
    }

    /**
     * Builds the song queue with its two header rows.
     * Also removes the old list and replace with the new one
     * @param preserveState <code>true</code> if you want to keep the current scroll position
     */
    public void rebuildQueue(boolean preserveState) {
        // The queue's size is handed to the adapter (its footer says the queue is empty while no
        // song follows the current one) before the list is cleared and refilled.
        final int currentIndex = ((LMHomeActivity) getHostActivity()).getCurrentIndex();
        final List<SongQueue> queue = ((LMHomeActivity) getHostActivity()).getQueueList();
        songAdapter.setQueueState(queue.size());

        songQueue.clear();
        SongQueue mainHeaderModel = new SongQueue();
        mainHeaderModel.setSongId(-1);

        songQueue.add(mainHeaderModel);
        SongQueue current = ((LMHomeActivity) getHostActivity()).getCurrentSong();
        if (current != null) songQueue.add(current);

        SongQueue autoplayHeaderModel = new SongQueue();
        autoplayHeaderModel.setSongId(-2);

        songQueue.add(autoplayHeaderModel);

        // add the rest of the songs: those after the current one, in the queue's turn (the offsets
        // from the current song that moveSong takes)
        for (int i = 1; i < queue.size(); i++) {
            // Offsets 1 to size-1 from the current index wrap past the end, and a negative index
            // counts as 0. For example, size 5 with current index 3 gives indices 4, 0, 1, 2. The
            // current song is added only through getCurrentSong above, never here, and a queue of
            // zero or one song adds nothing.
            songQueue.add(queue.get((Math.max(currentIndex, 0) + i) % queue.size()));
        }

        // reflect the replace to view
        if (preserveState) {
            // The layout manager's state is saved before the replace and restored after it, so the
            // list keeps its scroll position across the rebuild.
            Parcelable parcelable = mRcvSongQueue.getLayoutManager().onSaveInstanceState();
            songAdapter.replaceSongs(songQueue, true);
            mRcvSongQueue.getLayoutManager().onRestoreInstanceState(parcelable);
        } else {
            // Without preserved state, the adapter is told after the replace that the whole data
            // set changed.
            songAdapter.replaceSongs(songQueue, false);
            songAdapter.notifyDataSetChanged();
        }

        // Hides the progress container that onShuffleChanged may have shown.
        showQueueList();
    }

    public void onQueueLoadFailed() {

    }

    /**
     * Both show methods check their views for null, so calls made while these fields are null
     * change nothing.
     */
    public void showLoading() {
        if (mRcvSongQueue != null) {
            mRcvSongQueue.setVisibility(View.GONE);
        }
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showQueueList() {
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.GONE);
        }
        if (mRcvSongQueue != null) {
            mRcvSongQueue.setVisibility(View.VISIBLE);
        }
    }

    public void onShuffleChanged() {
        showLoading();
        // The rebuild waits the platform's short animation time and is skipped if the fragment has
        // no view by then; until then the list stays hidden behind the progress container.
        new Handler().postDelayed(() -> {
            if (getView() == null) {
                return;
            }

            reloadQueue();
        }, getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override
    public void onSongStatusChanged(IntTriple state) {
        if (songAdapter != null) {
            // Every state is passed to the adapter when one exists; only a second value of 1 also
            // clears selectedPosition.
            songAdapter.updateSongState(state);
        }

        if (state.getSecond() == 1) {
            selectedPosition = -1;
        }
    }

    @Override
    public void onSongListUpdated(ArrayList<IntTriple> states) {
        if (songAdapter != null) {
            songAdapter.onStatesReceived(states);
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // Rebuilds only for a new position and only when the adapter has rows; storing the
        // position first stops repeated reports of the same position from rebuilding again.
        if (position != selectedPosition) {
            if (songAdapter != null && songAdapter.getItemCount() > 0) {
                selectedPosition = position;
                songAdapter.deselectSong(position);
                reloadQueue();
            }
        }
    }
}
