/*
 * Lists every mood in an expandable grid and opens the detail screen for the one that is tapped.
 * fetchContent shows the loading indicator and sends one mood-list request. The reply reaches
 * onPageLoaded, which stores the list and calls showMoods to pick the column count and set a new
 * adapter. onItemClick reads the same stored list by grid position.
 */
package com.obdato.musik.function.explore;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obdato.musik.function.explore.adapter.ExploreMoodAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Mood;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMExpandableHeightGridView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.MoodListParams;

public class MoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener, ModelResponseListener {
    public static final String TAG = MoodsFragment.class.getSimpleName();
    @BindView(R.id.fragment_explore_browse_expandable_gv_mood)
    LMExpandableHeightGridView mGridviewMood;
    public ExploreMoodAdapter adapter;
    /**
     * Latest mood list from the server; null until the first reply, and indexed by grid position
     * in onItemClick.
     */
    public List<Mood> moods;

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_moods;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.explore_browse_mood_text);
    }

    @Override
    public void onSetup() {

    }

    @Override
    public void fetchContent() {
        // The loading indicator is hidden from showMoods once the list arrives, or when the
        // request fails.
        showLoading();
        requestMoods();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onRetryClicked() {
        getBaseActivity().onBackPressed();
    }


    @Override
    public void onHeaderBackClicked() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagedList) {
        switch (requestType) {
            case MOOD_LIST:
                // Only MOOD_LIST replies are handled; any other type is ignored.
                moods = pagedList.getDataList();
                showMoods();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // Any failed request hides the loading indicator, whatever its type.
        hideLoading();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    private void requestMoods() {
        final RequestParams params = new MoodListParams();
        // No options are passed, because the list covers every mood.
        final Object[] opts = null;

        params.put("lang", getString(R.string.mood_lang));

        sendRequest(TAG, false, ApiRequest.RequestType.MOOD_LIST, opts, params, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the list has arrived do nothing; otherwise the mood at that position opens
        // in a new MoodFragment.
        if (moods != null){
            final MoodFragment moodFragment = MoodFragment.newInstance(moods.get(position));
            openFragment(R.id.main_container, moodFragment, MoodFragment.TAG);
        }
    }

    public final void showMoods(){
        try {
            if (moods != null) {
                int noOfMoods = moods.size();
                if (noOfMoods > 0) {
                    // One mood gives one column, and two or four give two columns. Any other count
                    // gives three, so seven moods show as rows of three, three and one.
                    switch (noOfMoods) {
                        case 1:
                            mGridviewMood.setNumColumns(1);
                            break;
                        case 2:
                        case 4:
                            mGridviewMood.setNumColumns(2);
                            break;
                        default:
                            mGridviewMood.setNumColumns(3);
                            break;
                    }

                    // Each reply builds a new adapter from the stored list.
                    adapter = new ExploreMoodAdapter(moods);
                    mGridviewMood.setExpanded(true);
                    mGridviewMood.setAdapter(adapter);
                    mGridviewMood.setOnItemClickListener(this);
                }
            }
            // Runs after the null and size checks, so the indicator is hidden even for an empty or
            // missing list.
            hideLoading();
        } catch (NullPointerException e) {
            // A NullPointerException while filling the grid is logged with its message and
            // swallowed; if it happens before hideLoading, the indicator stays.
            Logger.logError(TAG, "updateViewMoodList NullPointerException :" + e.getMessage());
        }

    }
}
