/*
 * Shows one podcast genre as three sections (popular, followed and all podcasts), each filled by
 * its own paged request. initViews sets the titles from the genre passed through newInstance,
 * gives each RecyclerView its own list, adapter and spacing, and then schedules the loads. The
 * three requests run side by side. onPageLoaded and onFailure2 each mark their section finished,
 * and the loading layout gives way to the scroll container only when all three flags are set.
 * Tapping a podcast in any section opens its podcaster screen as a child fragment in the main
 * container.
 */
package com.obdato.musik.ui.podcast;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.podcast.adapter.PodcasterGridAdapter;
import com.obdato.musik.ui.podcast.adapter.PodcasterHorizontalAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DefaultRequestParams;
import unnamed.ApiErrorResponse;
import unnamed.ModelResponseListener;
import unnamed.ApiRequest;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class PodcastGenreFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = PodcastGenreFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the Parcelable genre and from which initData reads
     * it back.
     */
    public static final String ARG_GENRE = "genre";

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_popular_podcasts)
    TextView textViewPopularPodcasts;
    @BindView(R.id.recycler_view_popular)
    RecyclerView recyclerViewPopular;
    @BindView(R.id.recycler_view_followed)
    RecyclerView recyclerViewFollowed;
    @BindView(R.id.recycler_view_all)
    RecyclerView recyclerViewAll;

    /**
     * Genre read from the arguments. It stays null if no arguments were set; then both titles are
     * blank and the popular request is skipped.
     */
    public Genre genre;

    public PodcasterHorizontalAdapter popularAdapter;
    public List<AlbumBrief> popularItems;

    public PodcasterHorizontalAdapter followedAdapter;
    public List<AlbumBrief> followedItems;

    public PodcasterGridAdapter allAdapter;
    public List<AlbumBrief> allItems;

    /**
     * One completion flag per section. A section counts as finished on either success or failure,
     * and all three must be true before the content is shown.
     */
    public boolean popularLoaded;
    public boolean followedLoaded;
    public boolean allLoaded;

    /**
     * Creates the fragment with the genre in its arguments. Use this rather than the bare
     * constructor, because initData only looks for the genre there.
     */
    public static PodcastGenreFragment newInstance(Genre genre) {
        PodcastGenreFragment fragment = new PodcastGenreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GENRE, genre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_podcast_genre;
    }

    @Override
    public void initData() {
        // Without arguments the genre is left null rather than causing a failure.
        if (getArguments() != null) {
            genre = getArguments().getParcelable(ARG_GENRE);
        }
    }

    @Override
    public void initViews() {

        setTouchNView(imageViewBack);

        textViewTitle.setText(genre != null ? genre.getGenreName() : "");

        // The genre name is formatted into the string resource used as the popular-section
        // heading.
        textViewPopularPodcasts.setText(genre != null ? getString(R.string.popular_s_podcasts, genre.getGenreName()) : "");

        popularItems = new ArrayList<>();
        popularAdapter = new PodcasterHorizontalAdapter(popularItems, new PodcasterHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int originalPosition, AlbumBrief item) {
                // The incremented static counter is appended to the tag, so each opened podcaster
                // fragment gets a distinct tag; for example, counter values 3 and 4 give TAG+"3"
                // and TAG+"4".
                addChildFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(item.getAlbumId(),getScreenName()), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
            }
        });
        // The popular and followed rows scroll horizontally, and both use the same four spacing
        // dimensions.
        recyclerViewPopular.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_8dp, R.dimen.size_16dp, R.dimen.size_8dp, R.dimen.size_16dp);
        recyclerViewPopular.addItemDecoration(itemDecoration);
        recyclerViewPopular.setAdapter(popularAdapter);

        followedItems = new ArrayList<>();
        followedAdapter = new PodcasterHorizontalAdapter(followedItems, new PodcasterHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int originalPosition, AlbumBrief item) {
                addChildFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(item.getAlbumId(),getScreenName()), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
            }
        });
        recyclerViewFollowed.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration followedSectionItemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_8dp, R.dimen.size_16dp, R.dimen.size_8dp, R.dimen.size_16dp);
        recyclerViewFollowed.addItemDecoration(followedSectionItemDecoration);
        recyclerViewFollowed.setAdapter(followedAdapter);

        allItems = new ArrayList<>();
        allAdapter = new PodcasterGridAdapter(allItems, new PodcasterGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int originalPosition, AlbumBrief item) {
                addChildFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(item.getAlbumId(),getScreenName()), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
            }
        });
        // The grid does not scroll on its own; the enclosing NestedScrollView scrolls it together
        // with the rest of the page.
        recyclerViewAll.setNestedScrollingEnabled(false);
        // Two columns, so the 100 items requested for this section fill at most 50 rows.
        recyclerViewAll.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
        RecyclerView.ItemDecoration allItemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_8dp, R.dimen.size_8dp, R.dimen.size_8dp, R.dimen.size_8dp);
        recyclerViewAll.addItemDecoration(allItemDecoration);
        recyclerViewAll.setAdapter(allAdapter);

        // Loading starts last, after every list and adapter exists, because the response callbacks
        // write into them.
        loadDataDelayed();
    }

    /**
     * Shows the loading layout at once. After 500 ms it resets the three flags and sends the
     * requests, using a Handler bound to the calling thread's looper.
     */
    private void loadDataDelayed() {
        showScreenLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flags are reset just before the requests go out. Each one is set again only
                // by its own section's success or failure callback.
                popularLoaded = false;
                followedLoaded = false;
                allLoaded = false;

                // Each call asks for the first page from offset 0: 10 popular podcasts, 10
                // followed podcasts and up to 100 of all podcasts. Without a genre the popular
                // section is not requested and counts as finished.
                if (genre != null) {
                    requestPopularPodcasts(10, 0, genre.getGenreId());
                } else {
                    popularLoaded = true;
                }
                requestFollowedPodcasts(10, 0);
                requestAllPodcasts(100, 0);
            }
        }, 500);
    }

    @Override
    public void initListeners() {}

    @Override
    public void onRetryClicked() {}

    @Override
    public void onFragmentResumed() {}

    @Override
    public void onBackClicked() {}

    @Override
    public void onRefresh() {}

    @Override
    public String getScreenName() {
        return "Podcast Genre";
    }

    @Override
    public void onSingleClick(View v) {
        // Only the back arrow, registered through setTouchNView, is handled here, and it hands off
        // to the host activity's back handling.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel data) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map dataMap) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // A response can arrive after the view is gone. It is then dropped, and the flags and
        // lists are left untouched.
        if (getView() == null) {
            return;
        }
        // Each branch stores its page, marks its section finished and checks the other two flags.
        // Whichever of the three callbacks arrives last is the one that reveals the content.
        switch (requestType) {
            case PODCAST_POPULAR:
                updatePopularItems(pagingList);
                popularLoaded = true;
                showContentIfLoaded();
                break;
            case PODCAST_FOLLOW:
                updateFollowedItems(pagingList);
                followedLoaded = true;
                showContentIfLoaded();
                break;
            case PODCAST_ALL:
                updateAllItems(pagingList);
                allLoaded = true;
                showContentIfLoaded();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] components) {}

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (getView() == null) {
            return;
        }
        // A failed section is still marked finished so the screen does not stay on the loader. Its
        // list keeps what it held, which is empty on the first load. For example: popular
        // succeeds, followed fails and all succeeds; the content appears after the third callback,
        // with an empty followed row.
        switch (requestType) {
            case PODCAST_POPULAR:
                popularLoaded = true;
                showContentIfLoaded();
                break;
            case PODCAST_FOLLOW:
                followedLoaded = true;
                showContentIfLoaded();
                break;
            case PODCAST_ALL:
                allLoaded = true;
                showContentIfLoaded();
                break;
            default:
                break;
        }
    }

    // The content is shown only after all three sections have finished loading.
    public final void showContentIfLoaded() {
        if (popularLoaded && followedLoaded && allLoaded) {
            showScreenContent();
        }
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Sends PODCAST_POPULAR with limit, offset and genreId, with this fragment as the listener.
     * The result comes back through onPageLoaded or onFailure2.
     */
    public final void requestPopularPodcasts(int limit, int offset, String genreId) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("genreId", genreId);
        sendRequest(TAG, false, ApiRequest.RequestType.PODCAST_POPULAR, null, params, this);
    }

    /**
     * Replaces the popular list's contents with the page's items instead of appending to them,
     * then tells the adapter to redraw everything.
     */
    public final void updatePopularItems(PagingList pagingList) {
        popularItems.clear();
        popularItems.addAll(pagingList.getDataList());
        popularAdapter.notifyDataSetChanged();
    }

    public final void requestFollowedPodcasts(int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", limit);
        params.put("offset", offset);
        // Unlike the other two requests, this one passes an argument array, which holds the
        // current user's id.
        sendRequest(TAG, false, ApiRequest.RequestType.PODCAST_FOLLOW, new Object[] { LMApplication.getInstance().getUserId() }, params, this);
    }

    public final void updateFollowedItems(PagingList pagingList) {
        followedItems.clear();
        followedItems.addAll(pagingList.getDataList());
        followedAdapter.notifyDataSetChanged();
    }

    /**
     * Sends only limit and offset, with no genre parameter.
     */
    public final void requestAllPodcasts(int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", limit);
        params.put("offset", offset);
        sendRequest(TAG, false, ApiRequest.RequestType.PODCAST_ALL, null, params, this);
    }

    /**
     * Same replace-and-redraw as the other two sections, applied to the grid.
     */
    public final void updateAllItems(PagingList pagingList) {
        allItems.clear();
        allItems.addAll(pagingList.getDataList());
        allAdapter.notifyDataSetChanged();
    }
}
