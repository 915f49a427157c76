/*
 * Lists every genre in an expandable grid and opens the detail screen for the one that is tapped.
 * fetchContent shows the loading indicator and sends one genre-list request. The reply reaches
 * onPageLoaded, which stores the list and calls showGenres to pick the column count and set a new
 * adapter. onItemClick indexes that same stored list by grid position, so the list and the
 * adapter's data must stay in step.
 */
package com.obdato.musik.function.explore;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obdato.musik.function.explore.adapter.ExploreGenreAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMExpandableHeightGridView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.GenreListParams;
import unnamed.ModelResponseListener;

public class GenresFragment extends BaseFragment implements ModelResponseListener, AdapterView.OnItemClickListener {
    public static final String TAG = GenresFragment.class.getSimpleName();
    @BindView(R.id.fragment_explore_browse_expandable_gv_genres)
    LMExpandableHeightGridView mGridviewGenres;
    /**
     * Latest genre list from the server; null until the first reply, and indexed by grid position
     * in onItemClick.
     */
    public List<Genre> genres;
    public ExploreGenreAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_genres;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.explore_browse_genres_text);
    }


    @Override
    public void onSetup() {

    }

    @Override
    public void fetchContent() {
        // The indicator is hidden in showGenres once a non-empty list has been placed in the grid.
        showLoading();
        requestGenres();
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

    private void requestGenres(){
        final RequestParams params = new GenreListParams();
        // No options are passed, because the list is not scoped to one item.
        final Object[] opts = null;

        params.put("lang", getString(R.string.genre_lang));

        sendRequest(TAG, false, ApiRequest.RequestType.GENRE_LIST, opts, params, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagedList) {
        // Only GENRE_LIST replies are handled; any other type is ignored.
        switch (requestType) {
            case GENRE_LIST:
                genres = pagedList.getDataList();
                showGenres();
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

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the list has arrived do nothing; otherwise the genre at the tapped position
        // opens in a new GenreFragment.
        if (genres != null){
            final GenreFragment detailFragment = GenreFragment.newInstance(genres.get(position));
            openFragment(R.id.main_container, detailFragment, GenreFragment.TAG);
        }
    }

    public final void showGenres(){
        try {
            if (genres != null) {
                int noOfGenres = genres.size();

                if (noOfGenres > 0) {
                    // The column count depends on the item count. One genre gives one column, and
                    // two or four give two columns, so four fill two rows of two. Any other count
                    // gives three columns, so five genres show as a row of three and a row of two.
                    switch (noOfGenres) {
                        case 1:
                            mGridviewGenres.setNumColumns(1);
                            break;
                        case 2:
                        case 4:
                            mGridviewGenres.setNumColumns(2);
                            break;
                        default:
                            mGridviewGenres.setNumColumns(3);
                            break;
                    }

                    // Each reply builds a new adapter from the stored list instead of updating the
                    // old one.
                    adapter = new ExploreGenreAdapter(genres);
                    mGridviewGenres.setExpanded(true);
                    mGridviewGenres.setAdapter(adapter);
                    mGridviewGenres.setOnItemClickListener(this);

                    hideLoading();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

}
