/*
 * Shows a user's mini-package purchase history together with how many package days remain.
 * loadData() shows the loading view and, after 500 ms, requests up to 100 history entries. When
 * they arrive they replace the list that the adapter shares, and a second request for the service
 * product follows. Its reply fills the remaining-days text and message and reveals the content.
 * Because the second request is only sent after the history has been stored, the day count for
 * non-subscribed users always sums an up-to-date list. A failure in either request hides both the
 * loading view and the content.
 */
package com.obdato.musik.ui.profile.lmmini;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.LMMiniHistory;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.ServiceMini;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;

public class LMMiniHistoryFragment extends SongStateActivity
        implements ModelResponseListener {
    public static final String TAG = "LMMiniHistoryFragment";
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.card_view_message)
    CardView cardViewMessage;

    @BindView(R.id.image_view_close_message)
    ImageView imageViewCloseMessage;

    @BindView(R.id.text_view_remaining_package)
    TextView textViewRemainingPackage;

    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    @BindView(R.id.recycler_view_lm_mini_history)
    RecyclerView recyclerViewLmMiniHistory;

    /**
     * The adapter holds the same list object as historyList, so changing historyList and calling
     * notifyDataSetChanged() updates the rows.
     */
    public LMMiniHistoryAdapter adapter;
    public List<LMMiniHistory> historyList;


    public static LMMiniHistoryFragment newInstance() {
        return new LMMiniHistoryFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_lm_mini_history;
    }

    @Override
    public void initViews() {
        setSingleClickListeners(imageViewBack, imageViewCloseMessage);
        historyList = new ArrayList<>();

        recyclerViewLmMiniHistory.setNestedScrollingEnabled(false);
        recyclerViewLmMiniHistory.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter is given historyList itself, not a copy, and updateHistoryList relies on
        // that sharing.
        this.adapter = new LMMiniHistoryAdapter(historyList);
        recyclerViewLmMiniHistory.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadInitialHistory();
    }

    @Override
    public void onFragmentShown() {

    }

    @Override
    public void onFragmentHidden() {

    }

    @Override
    public void onFragmentResumed() {

    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
            case R.id.image_view_close_message:
                // Hiding the message card only changes its visibility. It comes back when the
                // screen is rebuilt.
                cardViewMessage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] items) {
        // A reply can arrive after the fragment's view is gone. The early return keeps it from
        // touching the bound views.
        if (getView() == null) {
            return;
        }

        switch (type) {
            case LM_MINI_HISTORY:
                updateHistoryList(items);
                // The service product request is chained here so that updateRemainingPackage sees
                // the freshly filled historyList.
                requestServiceProductMini();
                break;
            case GET_SERVICE_PRODUCT_MINI:
                updateRemainingPackage(items);
                showScreenContent();
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {

    }

    public final void updateHistoryList(BaseModel[] items) {
        // The check is on the runtime type of the array, so an array of some other model type is
        // ignored.
        if (!(items instanceof LMMiniHistory[])) {
            return;
        }

        // An empty reply leaves the existing list and rows untouched instead of clearing them.
        if (items.length <= 0) {
            return;
        }

        historyList.clear();
        historyList.addAll(Arrays.asList((LMMiniHistory[]) items));
        adapter.notifyDataSetChanged();
    }

    private void updateRemainingPackage(BaseModel[] items) {
        if (!(items instanceof ServiceMini[])) {
            return;
        }

        if (items.length <= 0) {
            return;
        }

        // Only the first ServiceMini is used. Its end date, in "yyyyMMdd" form, feeds the
        // subscribed branch below.
        String date = ((ServiceMini) items[0]).getUseEndDate();
        if (!AppUtil.isSubscribed()) {
            // Sum the days of the packages that have not been used yet
            int remaningPackage = 0;
            for (LMMiniHistory history : historyList) {
                // Only entries whose status equals this exact string count. For example, unused
                // entries of 7 and 3 days give 10, and entries with other statuses add nothing.
                if (history.getProdStatus().equals("Belum Digunakan")) {
                    remaningPackage += history.getPeriod();
                }
            }

            // Totals above 1 use the plural string, 0 and 1 use the singular one, and a negative
            // total is shown as "0" with the singular string.
            String result = (remaningPackage) > 1 ?
                    getStringFormatted(R.string.remaining_package_s_days, String.valueOf(remaningPackage)) :
                    (remaningPackage) > -1 ? getStringFormatted(R.string.remaining_package_s_day, String.valueOf(remaningPackage)) :
                            getStringFormatted(R.string.remaining_package_s_day, "0");
            textViewRemainingPackage.setText(result);

            // The message changes depending on whether any unused days are left. Exactly 0 picks
            // the claim message.
            if (remaningPackage > 0) {
                textViewMessage.setText(getStringResource(R.string.lm_mini_history_message_2));
            } else {
                textViewMessage.setText(getStringResource(R.string.claim_and_enjoy_the_features));
            }
        } else {
            // "0" is the default text, kept when the end date can't be parsed or has already
            // passed.
            String result = getStringFormatted(R.string.remaining_package_s_day, "0");
            Date dueDatePlan = DateUtils2.parseDateEndOfDay(date, "yyyyMMdd");
            if (dueDatePlan != null) {
                Date now = new Date();
                long diff = dueDatePlan.getTime() - now.getTime();
                if (diff >= 0) {
                    // Integer division truncates to whole days, and one day is 86,400,000 ms,
                    // which fits in an int. For example, 36 hours left gives 1, so the singular
                    // string is used. Less than 24 hours gives 0.
                    int countDay = (int) (diff / (1000 * 60 * 60 * 24));
                    result = (countDay) > 1 ?
                            getStringFormatted(R.string.remaining_package_s_days, String.valueOf(countDay)) :
                            (countDay) > -1 ? getStringFormatted(R.string.remaining_package_s_day, String.valueOf(countDay)) :
                                    getStringFormatted(R.string.remaining_package_s_day, "0");
                }
            }

            textViewRemainingPackage.setText(result);

            // The end date is reformatted to "dd/MM/yyyy" for the message, after it has been used
            // for the day count above.
            date = DateUtils2.convertDateFormat(date, "yyyyMMdd", "dd/MM/yyyy");
            textViewMessage.setText(getStringFormatted(R.string.lm_mini_history_message_1, date));
        }
    }

    private void loadInitialHistory() {
        showScreenLoading();

        // The history request waits 500 ms after the loading view is shown. It always asks for the
        // first 100 entries, starting at offset 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHistory(100, 0);
            }
        }, 500);

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
        if (getView() == null) {
            return;
        }

        switch (type) {
            case LM_MINI_HISTORY:
            case GET_SERVICE_PRODUCT_MINI:
                // Both loading and content end up hidden after a failure, so neither the spinner
                // nor stale content stays on screen.
                hideScreenLoading();
                break;
        }
    }

    public final void requestHistory(int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));

        // The current user's id is passed as the request's path argument, and limit and offset go
        // in as parameters.
        executeRequest(TAG, false, ApiRequest.RequestType.LM_MINI_HISTORY, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    public final void requestServiceProductMini() {
        executeRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT_MINI, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showScreenContent, this also hides the content container. It is used on failure.
     */
    private void hideScreenLoading() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }
}
