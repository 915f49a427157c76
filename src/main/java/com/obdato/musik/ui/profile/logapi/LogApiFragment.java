/*
 * Shows the app's event log as a searchable list. setupViews copies EventLogger's current lines
 * into llLog and hands that same list to a LogApiAdapter. It also registers this screen as
 * EventLogger's listener, so onLog appends new lines until releaseResources removes the listener.
 * Typing in the search field runs a debounced filter, and an "n/total" counter tracks the current
 * row; the filter callback, the arrow buttons and scrolling all move it through the shared
 * currentPosition. Share writes the full log text to a cache file and offers it to other apps, and
 * delete clears the log after a confirmation.
 */
package com.obdato.musik.ui.profile.logapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.util.LinearLayoutManagerWithSmoothScroller;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppDialogs;
import unnamed.DeviceUtils;
import unnamed.EventLogger;
import unnamed.LogLine;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class LogApiFragment extends SongStateActivity implements EventLogger.LogListener {

    public static final String TAG = LogApiFragment.class.getSimpleName();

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

    @BindView(R.id.image_view_share)
    ImageView imageViewShare;

    /**
     * Backs the adapter: the adapter keeps this list object as its full list, so appending here
     * changes what the adapter filters and, while unfiltered, shows.
     */
    public List<LogLine> llLog;
    /**
     * Two handlers on the creating thread's looper, one per debounce, so clearing one handler's
     * pending work leaves the other's alone.
     */
    public Handler searchHandler = new Handler();
    public Handler scrollHandler = new Handler();
    /**
     * Zero-based index of the row the counter refers to; the counter shows it plus one.
     */
    public int currentPosition = 0;
    public LogApiAdapter adapter;

    public static LogApiFragment newInstance() {
        return new LogApiFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_log_api;
    }

    @Override
    public void setupViews() {
        // These seven views are exactly the ids handled in onSingleClick's switch.
        setClickListeners(imageViewBack, imageViewCloseSearch, imageViewSearch,
                imageArrowUp, imageArrowDown, imageDelete, imageViewShare);

        llLog = new ArrayList<>();
        // A copy of the logs at this moment; later lines reach this list through onLog.
        llLog.addAll(EventLogger.getInstance().getLogs());
        recyclerViewLogApi.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getHostActivity()));
        adapter = new LogApiAdapter(llLog);
        adapter.setListener(new LogApiAdapter.FilterListener() {
            @Override
            public void onFilterApplied() {
                // Skipped once the screen has no context, since the filter finishes asynchronously
                // and can report after the screen is gone.
                if (getContext() == null) return;

                // Update focus indicator when filter is applied
                int itemCount = adapter.getItemCount();
                // Every filter run resets the counter to the first row. For example, five matches
                // show "1/5" and scroll to row 0, while no matches hide the counter.
                currentPosition = 0;

                if (itemCount > 0) {
                    String text = String.valueOf(currentPosition + 1) + "/" + String.valueOf(itemCount);
                    mTextFocus.setText(text);
                    mTextFocus.setVisibility(View.VISIBLE);

                    // Scroll to first item when filter is applied
                    recyclerViewLogApi.scrollToPosition(currentPosition);
                } else {
                    mTextFocus.setText("");
                    mTextFocus.setVisibility(View.GONE);
                }
            }
        });
        recyclerViewLogApi.setAdapter(adapter);

        EventLogger.getInstance().setListener(this);

        // Debounced search input
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence text, int i, int i1, int i2) {
                // Each keystroke cancels the pending run and posts a new one, so only text left
                // unchanged for 600 ms is filtered.
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) return;

                        if (!TextUtils.isEmpty(text)) {
                            // The highlight text is set before filtering, so the rows rebound by
                            // publishResults already use it.
                            adapter.setFilterText(text.toString());
                        } else {
                            adapter.setFilterText("");
                        }
                        // Empty text also goes through the filter, which restores the full list
                        // and calls onFilterApplied.
                        adapter.getFilter().filter(text);
                    }
                }, 600); // 600ms debounce
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Track the first visible item while scrolling
        recyclerViewLogApi.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mTextFocus != null && getContext() != null) {
                    // The cast relies on the layout manager set above being a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Overwritten on every scroll event, including scrolls caused by the arrow
                    // buttons.
                    currentPosition = firstVisibleItemPosition;

                    // Only update visible text when user is actively scrolling and indicator is visible
                    if (mTextFocus.getVisibility() == View.VISIBLE) {
                        scrollHandler.removeCallbacksAndMessages(null);
                        // Debounced like the search: the text is written 600 ms after the last
                        // scroll event and reads currentPosition at that time, so a fling updates
                        // it once.
                        scrollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null && mTextFocus != null) {
                                    int itemCount = adapter.getItemCount();
                                    String text = String.valueOf(currentPosition + 1) + "/" + String.valueOf(itemCount);
                                    mTextFocus.setText(text);
                                }
                            }
                        }, 600); // 600ms debounce
                    }
                }
            }
        });
    }

    @Override
    public void releaseResources() {
        // Undoes the setListener call in setupViews so onLog is no longer called.
        EventLogger.getInstance().removeListener();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_search:
                // Swaps the title bar for the search bar and opens the keyboard on the search
                // field.
                viewTitle.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);
                mEditSearch.requestFocus();
                DeviceUtils.showKeyboard(getContext(), mEditSearch);
                break;
            case R.id.image_close_search:
                //close search view
                viewTitle.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.GONE);
                mTextFocus.setVisibility(View.GONE);
                mTextFocus.setText("");
                // Clearing the field also fires the text watcher, which schedules an empty-text
                // filter 600 ms later; showAllItems restores the full list at once.
                mEditSearch.setText("");
                adapter.showAllItems(); // Reset to show all items
                break;
            case R.id.image_arrow_up:
                moveToPrevious();
                break;
            case R.id.image_arrow_down:
                moveToNext();
                break;
            case R.id.image_view_share:
                // Shares EventLogger's own log text, not the filtered rows on screen.
                shareLog(EventLogger.getInstance().getLogText());
                break;
            case R.id.image_view_delete:
                AppDialogs.showYesNo(getContext(), getString(R.string.confirmation),
                        getString(R.string.anda_yakin_akan_menghapus_data_log_api),
                        getString(R.string.dialog_bt_yes), getString(R.string.dialog_bt_no),
                        new AppDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // After clearing, the adapter gets a new empty list as both its
                                // full and shown list, and llLog points at that list so onLog
                                // keeps feeding the adapter.
                                EventLogger.clearLogs();
                                llLog = new ArrayList<>();
                                adapter.setData(llLog);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
        }
    }

    private void moveToPrevious() {
        // Does nothing at the first row. For example, with 5 rows and currentPosition 3, it
        // scrolls to row 2 and shows "3/5".
        if (adapter.getItemCount() > 0 && currentPosition != 0) {
            // Holds the last index, count minus one; a currentPosition beyond it, left from a
            // longer list, blocks the move.
            int direction = adapter.getItemCount() - 1;
            if (currentPosition <= direction) {
                recyclerViewLogApi.smoothScrollToPosition(--currentPosition);
                int itemCount = adapter.getItemCount();
                String text = String.valueOf(currentPosition + 1) + "/" + String.valueOf(itemCount);
                mTextFocus.setText(text);
                mTextFocus.setVisibility(View.VISIBLE);
            }
        }
    }

    private void moveToNext() {
        // At the last row nothing happens: with 5 rows, currentPosition 4 fails 4 + 1 < 5. From 3
        // it moves to row 4 and shows "5/5".
        if (adapter.getItemCount() > 0 && currentPosition + 1 < adapter.getItemCount()) {
            int direction = adapter.getItemCount() - 1;
            if (currentPosition < direction) {
                recyclerViewLogApi.smoothScrollToPosition(++currentPosition);
                int itemCount = adapter.getItemCount();
                String text = String.valueOf(currentPosition + 1) + "/" + String.valueOf(itemCount);
                mTextFocus.setText(text);
                mTextFocus.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void shareLog(String log) {
        if (TextUtils.isEmpty(log)) {
            ToastUtils.showToastText(getContext(), "Log is empty", Toast.LENGTH_SHORT);
            return;
        }

        try {
            // The file is named log_ plus the current time as yyyyMMdd_HHmmss plus .txt, so shares
            // within the same second reuse one name, and the old file is deleted first.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(System.currentTimeMillis());
            String fileName = "log_" + timestamp + ".txt";

            // Written under a logs folder in the app's external cache directory; mkdirs creates
            // the folder when it is missing.
            File logFile = new File(getContext().getExternalCacheDir(), "logs/");
            logFile.mkdirs();
            logFile = new File(logFile, fileName);

            if (logFile.exists()) {
                logFile.delete();
            }

            FileOutputStream outputStream = new FileOutputStream(logFile);
            try {
                // getBytes uses the platform default charset, and the finally block closes the
                // stream even when the write fails.
                outputStream.write(log.getBytes());
            } finally {
                outputStream.close();
            }

            // The file is offered through a FileProvider content URI, and the flag below grants
            // the chosen app read permission.
            Uri fileUri = FileProvider.getUriForFile(
                    getHostActivity(),
                    "com.lorvidor.langitmusik.provider",
                    logFile
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Log API - " + timestamp);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Log File"));
        } catch (Exception e) {
            ToastUtils.showToastText(getContext(), "Failed to share log: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLog(final String message) {
        // Posted to the UI thread because the list and adapter are changed and refreshed here; the
        // time stored is when the posted work runs.
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                // Appends to llLog, which the adapter holds as its full list. While a filter is
                // active the shown list is a separate copy, so the new line appears on screen only
                // after the next filter run or reset.
                llLog.add(new LogLine(message, time));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onResumeFragment() {
    }
}
