/*
 * Shows the signed-in user's feedback tickets as a paged list with pull-to-refresh, and opens a
 * detail screen for the ticket that is picked. onLayoutReady checks the network and offline mode,
 * builds InboxAdapter2 and starts the first load. loadInbox fetches one page on the thread pool
 * and hands it to the adapter, which replaces its list when the offset is 0 and appends otherwise.
 * While binding rows near the end, the adapter asks for the next page through LoadMoreCallback,
 * and a visible progress bar is what stops a second load from starting. A RESET_ACTION broadcast
 * clears the list and bumps loadSerial, so a result still in flight is dropped.
 */
package com.obdato.musik.function.feedback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.obdato.musik.database.FeedbackInboxStateOffline;
import com.obdato.musik.database.FeedbackNeutralStateOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.model.ModelSelectedListener;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;

public class FeedbackInboxFragment extends SongStateActivity implements SwipeRefreshLayout.OnRefreshListener {
    public final static String TAG18 = "FeedbackInboxFragment";

    public final static String RESET_ACTION = "feedback.reset";
    /**
     * How many rows before the last one the next page is requested: with 50 rows, binding position
     * 46 or later triggers it.
     */
    public final static int LOAD_MORE_THRESHOLD = 4;
    /**
     * Sent as the request limit, and also the minimum row count before any further page is
     * requested.
     */
    public final static int PAGE_SIZE = 50;

    @BindView(R.id.no_internet_warning_container)
    LinearLayout noInternetWarningContainer;

    @BindView(R.id.no_internet_warning_tv_content)
    LMTextView noInternetWarningTvContent;

    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    public InboxAdapter2 adapter;
    /**
     * Reads the adapter field only when called, and uses the current row count as the next offset.
     * For example, 50 rows shown gives loadInbox(50).
     */
    public LoadMoreCallback loadMoreCallback = () -> loadInbox(adapter.getItemCount());
    public ModelSelectedListener<FeedbackInbox> itemClickListener = this::onInboxSelected;
    /**
     * Changed only by resetReceiver. Each load captures the value it started with and discards its
     * result if the value has moved on.
     */
    private int loadSerial;

    /**
     * The progress bar is hidden before loadInbox(0) because loadInbox treats a visible bar as a
     * running load and would otherwise return without fetching.
     */
    public BroadcastReceiver resetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.clearItems();
            loadSerial++;
            progressBar.setVisibility(View.GONE);
            loadInbox(0);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_feedback_inbox;
    }

    @Override
    public void onLayoutReady() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
        // Both guards return before the adapter and refresh listener are set up, leaving only the
        // warning visible.
        if (!DeviceUtils.hasNetworkConnection()) {

            showNoInternet(getString(R.string.inbox).toUpperCase());
            return;
        }

        if (SessionManager.isOfflineMode()) {

            showNoInternet(getString(R.string.inbox).toUpperCase());
            return;
        }

        showContent();
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        adapter = new InboxAdapter2(loadMoreCallback, itemClickListener);
        recyclerView.setAdapter(adapter);

        // Starts the first page through the same path a pull-to-refresh uses, so offset 0 replaces
        // any items.
        onRefresh();

        Intent intent = getParentActivity() != null ? getParentActivity().getIntent() : null;

        if (intent != null) {
            FeedbackInbox feedbackInbox = intent.getParcelableExtra(FeedbackInbox.class.getSimpleName());

            // Open the inbox item passed in with the launching intent, then consume it
            if (feedbackInbox != null) {
                // The add is queued on the current thread's looper, so it runs after onLayoutReady
                // returns. Removing the extra keeps a later call with the same intent from opening
                // the item again.
                new Handler().post(()
                        -> addChildFragment(R.id.main_container, FeedbackInboxDetailFragment.newInstance(feedbackInbox), FeedbackInboxDetailFragment.TAG17));
                intent.removeExtra(FeedbackInbox.class.getSimpleName());
            }
        }
    }

    @Override
    public void applyTheme() {
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadInbox(final int offset) {
        // A load is already running
        if (progressBar.getVisibility() == View.VISIBLE) {
            // Stops the swipe spinner, so a pull gesture during a running load does not leave it
            // spinning.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Captured on the main thread. onPostExecute compares it with loadSerial to detect a reset
        // that happened in between.
        final int serial = loadSerial;
        swipeRefreshLayout.setRefreshing(false);
        new AsyncTask<Void, Void, Pair<Exception, List<FeedbackInbox>>>() {

            @Override
            public Pair<Exception, List<FeedbackInbox>> doInBackground(Void... arg0) {
                final List<FeedbackInbox> inboxList;
                try {
                    // Missing values fall back to 0 and "", and the request is still sent with
                    // them.
                    final int userId = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);
                    final String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey
                            .BEARER_ACCESS_TOKEN, "");
                    final Map<String, String> params = new HashMap<>();
                    params.put("req_user_id", String.valueOf(userId));
                    params.put("offset", String.valueOf(offset));
                    params.put("limit", String.valueOf(PAGE_SIZE));
                    params.put("access_token", accessToken);

                    final String url = "https://mapi.streaming.example/api/du/desk/ticket/list";
                    final String response = OkHttpHelper.getWithQuery(OkHttpHelper.createAuthenticatedClient(), url, params);
                    final JSONObject responseObject = new JSONObject(response);
                    // Any response without success true becomes an exception carrying the raw
                    // body, which is then passed to showErrorToast.
                    if (!responseObject.optBoolean("success"))
                        throw new Exception("Server response: " + response);

                    final JSONArray inboxArray = responseObject.optJSONArray("dataList");
                    // A missing or non-array dataList counts as an empty page. At offset 0, that
                    // replaces the list with an empty one.
                    final int size = inboxArray == null ? 0 : inboxArray.length();

                    inboxList = new ArrayList<>(size);

                    for (int i = 0; i < size; i++) {
                        final JSONObject inboxData = inboxArray.optJSONObject(i);

                        // Entries that are not objects are skipped, so the page can be shorter
                        // than the array.
                        if (inboxData != null) {
                            final FeedbackInbox inbox = new FeedbackInbox(inboxData);
                            // The read flag comes only from the local store of opened ids, not
                            // from the server.
                            inbox.setRead(FeedbackInboxStateOffline.hasInboxState(inbox.getId()));
                            inboxList.add(inbox);
                        }
                    }
                    return new Pair<Exception, List<FeedbackInbox>>(null, inboxList);
                } catch (final Exception e) {
                    // On failure the list is null, so updateItems ignores it and the rows already
                    // shown stay in place.
                    return new Pair<>(e, null);
                }
            }

            @Override
            public void onPostExecute(Pair<Exception, List<FeedbackInbox>> result) {
                // The fragment is detached, so no view is touched, and the progress bar is left as
                // it was.
                if (FeedbackInboxFragment.this.getContext() == null) {
                    return;
                }
                // A reset started a newer load, so this result belongs to the cleared list.
                if (serial != loadSerial) {
                    return;
                }
                // A page at offset 0 replaces the whole list. Any other offset appends after the
                // existing rows.
                adapter.updateItems(result.second, offset == 0);
                progressBar.setVisibility(View.GONE);
                showErrorToast(result.first);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRefresh() {
        loadInbox(0);
    }

    /**
     * Marks the ticket read in memory and in the local store, then rebinds that row so its unread
     * icon hides. After that it opens the detail screen.
     */
    public final void onInboxSelected(final int position, final FeedbackInbox inbox) {
        inbox.setRead(true);
        FeedbackInboxStateOffline.saveInboxState(inbox.getId());
        adapter.notifyItemChanged(position);
        addChildFragment(R.id.main_container, FeedbackInboxDetailFragment.newInstance(inbox), FeedbackInboxDetailFragment.TAG17);

        // For an expired ticket with non-blank comments, the completion screen is added after the
        // detail screen. The id is then saved, so the completion screen appears at most once per
        // ticket.
        if (inbox.isExpired() && inbox.getComments() != null && inbox.getComments().trim().length() > 0 && !FeedbackNeutralStateOffline.hasInboxState(inbox.getId())) {
            addChildFragment(R.id.main_container, FeedbackCompleteFragment.newInstance(inbox), FeedbackCompleteFragment.TAG);
            FeedbackNeutralStateOffline.saveInboxState(inbox.getId());
        }
    }

    /**
     * The null checks let this run even when the views are not bound.
     */
    public void showContent() {
        if (noInternetWarningContainer != null)
            noInternetWarningContainer.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    public void showNoInternet(String pageName) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setVisibility(View.GONE);
        if (noInternetWarningContainer != null) {
            if (noInternetWarningTvContent != null) {
                // A null or empty page name falls back to the generic "this page" text.
                if (TextUtils.isEmpty(pageName))
                    noInternetWarningTvContent.setText(R.string.no_internet_warning_this_page);
                else
                    noInternetWarningTvContent.setText(getString(R.string.no_internet_warning, pageName));
            }
            noInternetWarningContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        final Context c = getContext();

        if (c != null) {
            // From API 34, a runtime receiver must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                c.registerReceiver(resetReceiver, new IntentFilter(RESET_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                c.registerReceiver(resetReceiver, new IntentFilter(RESET_ACTION));
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that registerListeners added, using the same context.
        final Context c = super.getContext();

        if (c != null)
            c.unregisterReceiver(resetReceiver);

        super.onDestroy();
    }

    @Override
    public void onBackClicked() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onViewShown() {
    }

    public static class InboxAdapter2 extends RecyclerView.Adapter<InboxViewHolder> {
        public List<FeedbackInbox> items;
        public ModelSelectedListener<FeedbackInbox> clickListener;
        public final LoadMoreCallback loadMoreCallback;

        public InboxAdapter2(LoadMoreCallback loadMoreCallback, ModelSelectedListener<FeedbackInbox> clickListener) {
            this.clickListener = clickListener;
            this.loadMoreCallback = loadMoreCallback;
        }

        /**
         * A null list, which comes from a failed load, is ignored. Appending with 50 rows already
         * shown and 50 new ones calls notifyItemRangeInserted(50, 50).
         */
        public void updateItems(final List<FeedbackInbox> items, final boolean overwrite) {
            if (items == null) {
                return;
            }

            // The first page, or any overwrite, adopts the passed list itself. Later pages are
            // added to that same list.
            if (this.items == null || overwrite) {
                this.items = items;
                super.notifyDataSetChanged();
            } else {
                final int currentSize = this.items.size();
                this.items.addAll(items);
                super.notifyItemRangeInserted(currentSize, items.size());
            }
        }

        /**
         * Setting the list to null makes getItemCount return 0 until the next updateItems.
         */
        public void clearItems() {
            items = null;
            super.notifyDataSetChanged();
        }

        /**
         * Binding can fire onLoadMore many times in a row. Calls made while a load runs are
         * dropped by loadInbox's progress bar check.
         */
        @Override
        public void onBindViewHolder(@NonNull InboxViewHolder holder, int position) {
            holder.bind(items.get(position));
            // Request the next page when nearing the end of at least one full page
            if (position + LOAD_MORE_THRESHOLD >= getItemCount() && getItemCount() >= PAGE_SIZE)
                loadMoreCallback.onLoadMore();
        }

        @NonNull
        @Override
        public InboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_inbox_item, parent, false);
            return new InboxViewHolder(v, clickListener);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    public static class InboxViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView titleView;
        public final TextView descriptionView;
        public FeedbackInbox inbox;
        public final ModelSelectedListener<FeedbackInbox> clickListener;

        /**
         * The whole row is the click target, and its clicks go to the shared listener.
         */
        public InboxViewHolder(@NonNull View itemView, ModelSelectedListener<FeedbackInbox> clickListener) {
            super(itemView);
            this.clickListener = clickListener;

            iconView = itemView.findViewById(io.hansel.R.id.icon);
            titleView = itemView.findViewById(R.id.txtTitle);
            descriptionView = itemView.findViewById(R.id.txtDescription);
            itemView.setOnClickListener(this);
        }

        public void bind(final FeedbackInbox inbox) {
            descriptionView.setText(inbox.getBody());
            titleView.setText(inbox.getTitle());
            this.inbox = inbox;
            // The icon marks unread tickets. INVISIBLE keeps its space, so titles stay aligned.
            iconView.setVisibility(inbox.isRead() ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's current adapter position along with the ticket it was last bound
            // to.
            clickListener.onModelSelected(super.getAdapterPosition(), inbox);
        }
    }

    /**
     * Implemented by the fragment's loadMoreCallback, which loads the next page starting at the
     * current row count.
     */
    public interface LoadMoreCallback {
        void onLoadMore();
    }
}
