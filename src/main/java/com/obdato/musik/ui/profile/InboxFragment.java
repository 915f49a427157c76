/*
 * Shows the user's feedback inbox as a paged list. initViews creates the backing list, an adapter
 * built on it and an InboxItemListener. refreshInbox then shows a loading overlay and fetches the
 * first page after 500 ms. Later pages come through InboxItemListener.onLoadMore. Each page is
 * fetched in the background, parsed into FeedbackInbox objects and passed to the adapter along
 * with the server's total count, while taps on items open the detail screen through the same
 * listener.
 */
package com.obdato.musik.ui.profile;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.FeedbackInboxStateOffline;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.ui.profile.adapter.InboxAdapter;
import com.lorvidor.langitmusik.R;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppDialogs;
import unnamed.DeviceUtils;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;

/**
 * Display the list of user's inbox. When an item is pressed, the user is redirected to the
 * [InboxDetailFragment].
 */
public class InboxFragment extends SongStateActivity {

    public static final String TAG = InboxFragment.class.getSimpleName();

    /**
     * Number of entries requested per call, sent as the limit query value.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_inbox)
    RecyclerView recyclerViewInbox;
    /**
     * Shared with InboxItemListener, which redraws single rows after a tap.
     */
    public InboxAdapter adapter;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    /**
     * The adapter is constructed with this list.
     */
    public List<FeedbackInbox> inboxList;
    /**
     * Total entry count from the latest response; the background task writes it and onPostExecute
     * reads it when handing the page to the adapter.
     */
    public int totalSize;

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initViews() {
        setSingleClickListeners(imageViewBack);
        inboxList = new ArrayList<>();
        recyclerViewInbox.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new InboxAdapter(inboxList, recyclerViewInbox);
        recyclerViewInbox.setAdapter(adapter);
        adapter.setListener(new InboxItemListener(this));
        refreshInbox();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initObservers() {

    }

    public void onRefreshContent() {

    }

    public void onReloadData() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_inbox;
    }

    /**
     * Package-private so InboxItemListener can request further pages by offset.
     */
    @SuppressLint("StaticFieldLeak")
    void fetchInbox(int offset) {
        // Check connection
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            // With no network, or in offline mode, the overlay is removed and a notice is shown;
            // no request is made.
            hideScreenLoading();
            AppDialogs.showInformation(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null);
            return;
        }

        new AsyncTask<Void, Void, Pair<Exception, List<FeedbackInbox>>>() {

            @Override
            protected Pair<Exception, List<FeedbackInbox>> doInBackground(Void... voids) {
                try {
                    int currentUserId = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);
                    String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    Map<String, String> params = new HashMap<>();
                    params.put("req_user_id", String.valueOf(currentUserId));
                    params.put("offset", String.valueOf(offset));
                    params.put("limit", String.valueOf(PAGE_SIZE));
                    params.put("access_token", accessToken);

                    String result = OkHttpHelper.getWithQuery(OkHttpHelper.createAuthenticatedClient(),
                            "https://mapi.service.example/lmapi/du/desk/ticket/list", params);

                    JSONObject root = new JSONObject(result);
                    if (!root.optBoolean("success")) {
                        throw new Exception("Server response: " + result);
                    }
                    // Unlike the opt calls, getInt throws when totalSize is missing, which turns
                    // the whole page into an error.
                    totalSize = root.getInt("totalSize");
                    JSONArray dataElements = root.optJSONArray("dataList");
                    // A missing dataList is treated as an empty page.
                    int size = dataElements == null ? 0 : dataElements.length();
                    List<FeedbackInbox> inboxList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        JSONObject element = dataElements.optJSONObject(i);
                        // Null array entries are skipped, so a page can hold fewer items than the
                        // response array.
                        if (element != null) {
                            FeedbackInbox inbox = new FeedbackInbox(element);
                            // The read flag comes from locally stored state.
                            inbox.setRead(FeedbackInboxStateOffline.hasInboxState(inbox.getId()));
                            inboxList.add(inbox);
                        }
                    }
                    return new Pair<>(null, inboxList);
                } catch (Exception e) {
                    return new Pair<>(e, null);
                }
            }

            @Override
            protected void onPostExecute(Pair<Exception, List<FeedbackInbox>> pair) {
                if (getContext() == null) {
                    return;
                }
                // The page goes to the adapter before the overlay is hidden and before any error
                // dialog is shown.
                adapter.addPage(pair.second, 0, totalSize);
                hideScreenLoading();
                if (pair.first != null) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error),
                            pair.first.getMessage(), getString(R.string.dialog_bt_ok), null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The first request waits 500 ms, and the context check skips it if the fragment was detached
     * in the meantime.
     */
    private void refreshInbox() {
        showScreenLoading();
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                fetchInbox(0);
            }
        }, 500);
    }

    /**
     * The overlay and the list are shown one at a time; these two methods only ever swap them.
     */
    private void hideScreenLoading() {
        layoutLoading.setVisibility(View.GONE);
        recyclerViewInbox.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        recyclerViewInbox.setVisibility(View.GONE);
    }
}
