/*
 * Shows the socket log kept by SocketLogRecorder in a searchable list. setupViews copies the
 * recorder's current entries into logs, hands that list to LogApiAdapter, and registers this
 * screen as the recorder's single listener so onLogAdded can append new lines on the UI thread.
 * onScreenDestroy clears that registration. Typed search text is debounced and passed to the
 * adapter's filter, whose callback resets the "n/total" counter. focusPosition is shared by the
 * scroll listener, the arrow buttons and the counter text, so all of them read and update the same
 * index.
 */
package com.obdato.musik.connection.socket.log;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.ui.profile.logapi.LogApiAdapter;
import com.obdato.musik.util.LinearLayoutManagerWithSmoothScroller;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialogs;
import unnamed.DeviceUtils;
import unnamed.LogLine;
import unnamed.SongStateActivity;

public class LogSocketFragment extends SongStateActivity implements SocketLogRecorder.LogListener {

    public static final String TAG3 = "LogSocketFragment";

    private LogApiAdapter adapter;
    /**
     * Local list backing the adapter; it starts as a copy of the recorder's entries and then grows
     * through onLogAdded, separately from the recorder's own list.
     */
    private List<LogLine> logs;

    /**
     * Two separate handlers so that cancelling a pending search never cancels a pending counter
     * update; each removeCallbacksAndMessages(null) clears only its own queue.
     */
    private Handler searchHandler = new Handler();
    private Handler scrollHandler = new Handler();

    @BindView(R.id.view_title)
    FrameLayout viewTitle;
    @BindView(R.id.view_search)
    LinearLayoutCompat viewSearch;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_log_api)
    RecyclerView recyclerViewLogApi;
    @BindView(R.id.image_view_search)
    ImageView imageViewSearch;
    @BindView(R.id.image_close_search)
    ImageView imageViewCloseSearch;
    @BindView(R.id.edit_text_search)
    LMEditText mEditSearch;
    @BindView(R.id.image_arrow_up)
    ImageView imageArrowUp;
    @BindView(R.id.image_arrow_down)
    ImageView imageArrowDown;
    @BindView(R.id.text_current_item_focus)
    LMTextView mTextFocus;
    @BindView(R.id.image_view_delete)
    ImageView imageDelete;

    /**
     * Index into the adapter's current, possibly filtered, items; the counter shows it as
     * focusPosition + 1, so 0 is displayed as the first item.
     */
    private int focusPosition = 0;

    public LogSocketFragment() {}

    public static LogSocketFragment newInstance() {
        return new LogSocketFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_log_socket;
    }

    @Override
    public void setupViews() {
        // Clicks on these views are handled by id in onSingleClick.
        setSingleClickViews(imageViewBack, imageViewCloseSearch, imageViewSearch, imageArrowUp, imageArrowDown, imageDelete);
        logs = new ArrayList<>();
        logs.addAll(SocketLogRecorder.getInstance().getEntries());

        recyclerViewLogApi.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getHostActivity()));
        adapter = new LogApiAdapter(logs);
        adapter.setListener(new LogApiAdapter.FilterListener() {
            @Override
            public void onFilterUpdated() {
                // The filter result can arrive after the screen has lost its context, and then the
                // views are left alone.
                if(getContext() == null)
                    return;

                int size = adapter.getItemCount();
                focusPosition = 0;
                String data;
                // After any filter the focus restarts at the top: with 7 matching items the
                // counter reads "1/7", and with none it is emptied and hidden.
                if(size > 0){
                    data = String.valueOf(focusPosition + 1) + "/" + String.valueOf(size);
                    mTextFocus.setText(data);
                    mTextFocus.setVisibility(View.VISIBLE);
                    recyclerViewLogApi.scrollToPosition(0);
                }
                else {
                    mTextFocus.setText("");
                    mTextFocus.setVisibility(View.GONE);
                }
            }
        });
        recyclerViewLogApi.setAdapter(adapter);

        // Registering replaces any earlier listener, because the recorder holds only one.
        SocketLogRecorder.getInstance().setListener(this);
        //initiate search
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // Each keystroke cancels the pending search and schedules a new one 600 ms later,
                // so quickly typing "abc" runs the filter only once, for "abc".
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null)
                            return;

                        // Empty or null text sets the filter text to an empty string rather than
                        // passing it through as is.
                        if (!TextUtils.isEmpty(text)) {
                            adapter.setFilterText(text.toString());
                        }
                        else {
                            adapter.setFilterText("");
                        }
                        adapter.getFilter().filter(text);
                    }
                }, 600);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerViewLogApi.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(mTextFocus != null && getContext() != null){
                    // focusPosition follows the first visible row at once, but the counter text is
                    // refreshed only 600 ms after the last scroll event, and only while the
                    // counter is visible.
                    int firstVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    focusPosition = firstVisibleItemPosition;

                    if(mTextFocus.getVisibility() == View.VISIBLE) {

                        scrollHandler.removeCallbacksAndMessages(null);
                        scrollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getContext() == null)
                                    return;

                                // unbind sets mTextFocus to null, so the delayed run checks it
                                // again before writing to it.
                                if(mTextFocus == null)
                                    return;

                                int size = adapter.getItemCount();
                                String data = String.valueOf(focusPosition + 1) + "/" + String.valueOf(size);
                                mTextFocus.setText(data);
                            }
                        }, 600);
                    }
                }
            }
        });
    }

    @Override
    public void onScreenStart() {

    }

    @Override
    public void onScreenStop() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_close_search:
                // Closing the search restores the title bar, hides and empties the counter and
                // clears the query; clearing the text also starts the debounced filter with empty
                // text.
                viewTitle.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.GONE);
                mTextFocus.setVisibility(View.GONE);
                mTextFocus.setText("");
                mEditSearch.setText("");
                adapter.showAllItems();
                break;
            case R.id.image_view_search:
                viewTitle.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);
                mEditSearch.requestFocus();
                DeviceUtils.showKeyboard(getContext(), mEditSearch);
                break;
            case R.id.image_arrow_up:
                scrollToPreviousItem();
                break;
            case R.id.image_arrow_down:
                scrollToNextItem();
                break;
            case R.id.image_view_delete:
                AppDialogs.showYesNo(getContext(), getString(R.string.confirmation), "Are you sure to clear all Log Socket data?",
                        getString(R.string.dialog_bt_yes), getString(R.string.dialog_bt_no), new AppDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Empties the recorder's stored entries and gives the adapter a
                                // fresh empty list.
                                SocketLogRecorder.clearEntries();
                                adapter.setData(new ArrayList<LogLine>());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onScreenDestroy() {
        // Detaches from the recorder so that new log lines no longer post work to this destroyed
        // screen.
        SocketLogRecorder.getInstance().removeListener();
    }

    /**
     * Moves focus one row down with a smooth scroll and updates the counter. With 5 items and
     * focusPosition 3 it scrolls to row 4 and shows "5/5"; at focusPosition 4 it does nothing.
     */
    public final void scrollToNextItem() {
        int size = adapter.getItemCount();
        if (size > 0 && focusPosition + 1 < size) {
            int lastItemIndex = adapter.getItemCount() - 1;
            if (focusPosition < lastItemIndex) {
                int position = focusPosition + 1;
                recyclerViewLogApi.smoothScrollToPosition(position);
                focusPosition = position;

                size = adapter.getItemCount();
                String data = String.valueOf(focusPosition + 1) + "/" + String.valueOf(size);
                mTextFocus.setText(data);
                mTextFocus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Moves focus one row up. With an empty list or at focusPosition 0 it does nothing; from
     * focusPosition 2 it scrolls to row 1 and shows "2/size".
     */
    public final void scrollToPreviousItem() {
        int size = adapter.getItemCount();
        if (size > 0 && focusPosition != 0) {
            int lastItemIndex = adapter.getItemCount() - 1;
            if (focusPosition <= lastItemIndex) {
                int position = focusPosition - 1;
                recyclerViewLogApi.smoothScrollToPosition(position);
                focusPosition = position;

                size = adapter.getItemCount();
                String data = String.valueOf(focusPosition + 1) + "/" + String.valueOf(size);
                mTextFocus.setText(data);
                mTextFocus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLogAdded(final String log) {
        // addLog can run on any thread, so the list change and the notify are posted to the UI
        // thread; the LogLine built here gets its own timestamp, taken when the post runs.
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long date = System.currentTimeMillis();
                logs.add(new LogLine(log, date));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
