/*
 * Shows the user's notification promos in a paged list. initViews sets up the toolbar and creates
 * the adapter, with pagination tied to the nested scroll view. loadContent then requests the first
 * 10 items from offset 0. Later pages come through LoadMoreListener, which calls back into
 * requestNotifications through the static helpers. Each NOTIFICATION_PROMOS page that has items is
 * appended to the adapter together with the total size, and progress is hidden after any page
 * result. Failures, clicks and the other result callbacks have empty bodies.
 */
package com.obdato.musik.ui.profile;

import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.profile.adapter.NotificationAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppConfigCallback;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ScreenNames;

public class NotificationFragment extends BaseFragment implements AppConfigCallback {

    public static final String TAG = "NotificationFragment";

    @BindView(R.id.recycler_view_notification)
    RecyclerView mRvRecyclerNotif;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Page size for the first request only; LoadMoreListener passes its own literal 10.
     */
    public final int pageLimit = 10;
    public final int startOffset = 0;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; LoadMoreListener posts its delayed fetch here.
     */
    public Handler handler = new Handler();
    public NotificationAdapter adapter;

    /**
     * Static accessors let LoadMoreListener reach the handler and the request path using only its
     * fragment reference.
     */
    public static Handler getHandler(NotificationFragment fragment) {
        return fragment.handler;
    }

    public static void fetchPage(NotificationFragment fragment, int offset, int limit) {
        fragment.requestNotifications(offset, limit);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void initViews() {
        setupScreenHeader();
        setupScreenList();
        // Reports the screen opening to analytics with a fixed screen name and the profile section
        // title.
        AnalyticsTracker.trackOpenScreen(getContext(), "Pemberitahuan", ScreenNames.PROFILE_SESSION_TITLE);

    }

    @Override
    public void loadContent() {
        requestNotifications(startOffset, pageLimit);
    }

    @Override
    public String getTitle() {
        return getString(R.string.setting_notifications);
    }

    private void setupScreenHeader() {
        toolbar.setHeaderLeftButton(R.drawable.ic_back_lm);
        toolbar.setHeaderTitle(getTitle());
    }

    private void setupScreenList() {
        // The adapter exists only after initViews, so onPageLoaded depends on initViews having run
        // before any result arrives.
        adapter = new NotificationAdapter(getContext());
        // true turns pagination on; the listener gets this fragment so each delayed load can check
        // the view and then fetch.
        adapter.setupPagination(true, mNestedScrollView, new LoadMoreListener(this));
        mRvRecyclerNotif.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRecyclerNotif.setAdapter(adapter);

    }

    /**
     * Sends limit, offset and a fixed app code as a NOTIFICATION_PROMOS request with this fragment
     * as callback, so the result comes back to onPageLoaded or onFailure2.
     */
    public final void requestNotifications(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("appCode", "com.lorvidor.langitmusik");
        sendRequest(TAG, false, ApiRequest.RequestType.NOTIFICATION_PROMOS, new Object[0],params, this);
    }


    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if (requestType == ApiRequest.RequestType.NOTIFICATION_PROMOS) {
            // A null or empty page appends nothing and the list keeps its rows, but hideProgress
            // below still runs.
            if (pagingList != null && pagingList.getDataList().size() > 0) {
                adapter.appendPromos(pagingList.getDataList(), pagingList.getTotalSize());
            }
        }
        hideProgress();
    }



    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiError error) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onBack() {
        // The toolbar back action is handed to the host activity's back handling.
        getHostActivity().onBackPressed();
    }

    @Override
    public void onScreenResumed() {

    }
}
