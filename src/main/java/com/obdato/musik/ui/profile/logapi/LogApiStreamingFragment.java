/*
 * Shows one day's log file as a list that can be scrolled and searched. A date becomes a
 * log_yyyy-MM-dd.txt file under the app's external files folder, and the file is read line by line
 * into LogLine objects that LogApiAdapter displays. Search text is debounced for 600 ms before the
 * adapter filters it, and the adapter's onFilterUpdated callback resets focusIndex to 0 and shows
 * a "position/total" counter. focusIndex is shared by the scroll listener, the up/down arrows and
 * that counter, and logFile keeps the last loaded file for sharing.
 */
package com.obdato.musik.ui.profile.logapi;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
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
import com.obdato.musik.view.DateSelectDialog;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppDialogs;
import unnamed.DateUtils2;
import unnamed.DeviceUtils;
import unnamed.FileLogger;
import unnamed.LogLine;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class LogApiStreamingFragment extends SongStateActivity {
    public static final String TAG = "LogApiStreamingFragment";

    @BindView(R.id.view_title)
    FrameLayout viewTitle;
    @BindView(R.id.view_search)
    LinearLayoutCompat viewSearch;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_log_api)
    RecyclerView recyclerViewLogApi;
    @BindView(R.id.edit_text_search)
    LMEditText mEditSearch;
    @BindView(R.id.image_arrow_up)
    ImageView imageArrowUp;
    @BindView(R.id.image_arrow_down)
    ImageView imageArrowDown;
    @BindView(R.id.image_view_search)
    ImageView imageViewSearch;
    @BindView(R.id.image_close_search)
    ImageView imageViewCloseSearch;
    @BindView(R.id.text_current_item_focus)
    LMTextView mTextFocus;
    @BindView(R.id.text_view_date)
    LMTextView mTextDate;
    @BindView(R.id.image_view_date)
    ImageView imageViewDate;
    @BindView(R.id.image_view_share)
    ImageView imageViewShare;
    @BindView(R.id.image_view_delete)
    ImageView imageDelete;

    /**
     * Created in initView, so any method that touches it must run after initView.
     */
    public LogApiAdapter adapter;
    /**
     * Two separate handlers, so a pending filter run and a pending counter refresh each cancel
     * only their own earlier posts.
     */
    public Handler searchHandler = new Handler();
    public Handler scrollHandler = new Handler();
    /**
     * Zero-based position the counter refers to, shown as focusIndex + 1; index 4 of 20 items
     * reads "5/20".
     */
    public int focusIndex = 0;
    public Date selectedDate = null; // default null for today date
    /**
     * Lines of the file last passed to loadFile; a new list replaces it on each load.
     */
    public List<LogLine> logLines;
    /**
     * File last loaded, read by shareLogFile; set to null when the chosen day has no file, so
     * sharing then shows a toast instead of a chooser.
     */
    public File logFile = null;

    public static LogApiStreamingFragment newInstance() {
        return new LogApiStreamingFragment();
    }

    @Override
    public void initView() {
        setClickListeners(imageViewBack, imageViewCloseSearch, imageViewSearch,
                imageArrowUp, imageArrowDown, imageViewDate, imageViewShare, imageDelete);

        // init rv
        recyclerViewLogApi.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getHostActivity()));
        adapter = new LogApiAdapter();
        adapter.setShowNumbers(false);
        recyclerViewLogApi.setAdapter(adapter);
        adapter.setListener(new LogApiAdapter.FilterListener() {
            @Override
            public void onFilterUpdated() {
                // The callback can arrive after the fragment has lost its context, and the views
                // must not be touched then.
                if (getContext() == null) return;
                int totalCount = adapter.getItemCount();
                // scroll to first position
                setFocusIndex(0);
                if (totalCount > 0) {
                    String info = (focusIndex + 1) + "/" + String.valueOf(totalCount);
                    mTextFocus.setText(info);
                    mTextFocus.setVisibility(View.VISIBLE);
                    recyclerViewLogApi.scrollToPosition(0);
                } else {
                    mTextFocus.setText("");
                    mTextFocus.setVisibility(View.GONE);
                }

            }
        });

        // load log of the selected date
        loadLogForDate(selectedDate);

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captures the text of this keystroke for the delayed run below.
                CharSequence temp = s;
                // Each keystroke drops the pending run, so only text left unchanged for 600 ms is
                // filtered; typing "err" quickly leads to one filter call with "err".
                getSearchHandler().removeCallbacksAndMessages(null);
                getSearchHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) return;
                        // execute filter here
                        if (!TextUtils.isEmpty(temp)) {
                            getAdapter().setFilterText(temp.toString());
                        } else {
                            getAdapter().setFilterText("");
                        }
                        // The result comes back through onFilterUpdated, which resets the match
                        // counter.
                        getAdapter().getFilter().filter(temp);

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
                if (mTextFocus == null || getContext() == null) return;
                // focusIndex follows the first visible row, so the arrows continue from wherever
                // the user scrolled by hand.
                int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                focusIndex = firstCompletelyVisibleItemPosition;

                // The counter text is refreshed only while it is visible. The refresh is debounced
                // the same way, so it runs once 600 ms after the last scroll event.
                if (mTextFocus.getVisibility() == View.VISIBLE) {
                    getScrollHandler().removeCallbacksAndMessages(null);
                    getScrollHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() == null || mTextFocus == null) return;
                            int total = getAdapter().getItemCount();
                            String text = (getFocusIndex() + 1) + "/" + String.valueOf(total);
                            mTextFocus.setText(text);
                        }
                    }, 600);
                }

            }
        });
    }

    /**
     * Moves focus to the next item and updates the counter.
     */
    private void scrollToNextItem() {
        // Stops at the last item: with 10 items and focusIndex 9, 9 + 1 >= 10 returns early.
        if (adapter.getItemCount() <= 0 || focusIndex + 1 >= adapter.getItemCount()) {
            // do nothing, already last position
            return;
        }
        int totalCount = adapter.getItemCount();
        if (totalCount - 1 > focusIndex) {
            focusIndex++;
            recyclerViewLogApi.smoothScrollToPosition(focusIndex);
            totalCount = adapter.getItemCount();
            String info = (focusIndex + 1) + "/" + String.valueOf(totalCount);
            mTextFocus.setText(info);
            mTextFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves focus to the previous item and updates the counter.
     */
    private void scrollToPreviousItem() {
        // Stops at the first item. The check below also skips the move if focusIndex lies past the
        // last item, for example after the list got shorter.
        if (adapter.getItemCount() <= 0 || focusIndex == 0) return;
        // move focus back by one item
        int totalCount = adapter.getItemCount();
        if (totalCount - 1 >= focusIndex) {
            focusIndex--;
            recyclerViewLogApi.smoothScrollToPosition(focusIndex);
            totalCount = adapter.getItemCount();

            String info = (focusIndex + 1) + "/" + String.valueOf(totalCount);
            mTextFocus.setText(info);
            mTextFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sets the date label to the requested day. It then loads the matching file, or empties
     * the list and clears logFile when findLogFile returns null.
     */
    public final void loadLogForDate(Date date) {
        if (date == null) {
            // today
            date = new Date(System.currentTimeMillis());
        }
        // load titlebar Date String
        mTextDate.setText(DateUtils2.formatDate(date, "dd-MM-yyyy"));

        File logFile = findLogFile(date);
        if (logFile != null) {
            if (logFile.exists()) {
                loadFile(logFile);
            } else {
                // empty it list
                adapter.setData(new ArrayList<>());
                adapter.notifyDataSetChanged();
                this.logFile = null;
            }

        }else {
            // empty it list
            adapter.setData(new ArrayList<>());
            adapter.notifyDataSetChanged();
            this.logFile = null;
        }
    }

    /**
     * Stores the file for sharing before reading it, so logFile is set even if the read fails.
     */
    public final void loadFile(File logFile) {
        logLines = new ArrayList<>();
        this.logFile = logFile;
        // read it a file
        try {
            FileInputStream fis = new FileInputStream(logFile);
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // Each line becomes one LogLine with 0L as its second argument.
                logLines.add(new LogLine(mLine, 0L));
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (logLines != null) {
            adapter.setData(logLines);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds <external files dir>/<package name with "." replaced by "_">/log_<yyyy-MM-dd>.txt.
     * Returns null when the folder or the file is absent, or when anything throws, including a
     * null external files directory.
     */
    public final File findLogFile(Date date) {
        // check if file exist
        try {
            DateFormat recordDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The folder depends on the package name, so files are looked up under the app's own
            // package.
            File logFolder = new File(BaseApplication.getAppContext().getExternalFilesDir(null).getPath() + "/" + BaseApplication.getAppContext().getPackageName().replace(".", "_"));
            if (!logFolder.exists())
                return null;

            String recordDate = recordDateFormat.format(date);
            File logFile = new File(logFolder, "log_" + recordDateFormat.format(date) + ".txt");
            if (logFile.exists()) {
                return logFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fetchContent() {
    }

    /**
     * Gives showDatePicker a starting date; while selectedDate is null the picker does not open.
     */
    @Override
    public void initData() {
        // init current date for selectedDate
        selectedDate = new Date(System.currentTimeMillis());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_log_api_streaming;
    }

    /**
     * Handles every view registered with setClickListeners in initView, matched by view id.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_date:
                // show date picker
                showDatePicker();
                break;
            case R.id.image_view_share:
                shareLogFile();
                break;
            case R.id.image_close_search:
                // Closing search brings back the title bar, hides the counter and shows all items.
                // Clearing the text also fires the debounced watcher, which filters with an empty
                // string 600 ms later.
                viewTitle.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.GONE);
                mTextFocus.setVisibility(View.GONE);
                mTextFocus.setText("");
                mEditSearch.setText("");
                adapter.showAllItems();
                break;
            case R.id.image_arrow_down:
                scrollToNextItem();
                break;
            case R.id.image_arrow_up:
                scrollToPreviousItem();
                break;
            case R.id.image_view_search:
                // Opening search swaps the title bar for the search bar and puts the keyboard on
                // the query field.
                viewTitle.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);
                mEditSearch.requestFocus();
                DeviceUtils.showKeyboard(getContext(), mEditSearch);
                break;
            case R.id.image_view_delete:
                AppDialogs.showYesNo(getContext(), getString(R.string.confirmation), getString(R.string.anda_yakin_akan_menghapus_semua_data_log_streaming),
                        getString(R.string.dialog_bt_yes), getString(R.string.dialog_bt_no), new AppDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // The list is emptied only when cleanOldLogs reports success.
                                if(FileLogger.cleanOldLogs()){
                                    getAdapter().setData(new ArrayList<LogLine>());
                                    getAdapter().notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    /**
     * Shares logFile as text/plain through a content Uri from FileProvider. getUriForFile throws
     * if the authority or path is not configured, and the catch turns any such exception into a
     * toast with its message.
     */
    public final void shareLogFile() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (logFile != null && logFile.exists()) {
            try {
                Uri uri;
                uri = FileProvider.getUriForFile(getHostActivity(), "com.lorvidor.langitmusik.provider", logFile);

                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

                startActivity(Intent.createChooser(shareIntent, "Share File"));

            } catch (Exception e) {
                ToastUtils.showToastText(getContext(), "Failed to share : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToastText(getContext(), "File is empty", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens a date picker whose result becomes selectedDate and reloads the list for that day.
     */
    public final void showDatePicker() {
        if (selectedDate == null)
            return;
        final Calendar cal = Calendar.getInstance();

        // API 24 and higher use the platform DatePickerDialog, whose context-only constructor
        // exists from that level. Older versions use DateSelectDialog, seeded with a yyyyMMdd
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DatePickerDialog datePicker = new DatePickerDialog(getContext());

            // In this branch, cal is seeded from selectedDate so the picker opens on the current
            // day. Setting only year, month and day later keeps its time of day.
            cal.setTime(selectedDate);
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePickerDialog, int year, int month, int day) {
                    // set selected date
                    cal.set(Calendar.YEAR, year);
                    // DatePicker months are zero-based like Calendar.MONTH, so month passes
                    // straight through.
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DATE, day);

                    selectedDate = cal.getTime();
                    reloadForDate(selectedDate);
                }
            });
            datePicker.show();
        } else {
            // In this branch, cal keeps the current time and only year, month and day are replaced
            // by the listener.
            DateSelectDialog datePicker = new DateSelectDialog(getContext(), DateUtils2.formatDate(selectedDate, "yyyyMMdd"), new DateSelectDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DATE, day);

                    selectedDate = cal.getTime();
                    reloadForDate(selectedDate);
                }
            });
            datePicker.show();
        }
    }

    private int getFocusIndex() {
        return focusIndex;
    }

    private void setFocusIndex(int index) {
        focusIndex = index;
    }

    private Handler getScrollHandler() {
        return scrollHandler;
    }

    private LogApiAdapter getAdapter() {
        return adapter;
    }

    private Handler getSearchHandler() {
        return searchHandler;
    }

    private void reloadForDate(Date selectedDate) {
        loadLogForDate(selectedDate);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {

    }

}
