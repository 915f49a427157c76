/*
 * Shows one genre's detail screen: a header with the genre's name, image and description above a
 * two-column grid of mixed playlist and album items, fetched from the server ten at a time. The
 * genre comes in through the fragment arguments. If it has neither a name nor an image path, the
 * full genre list is requested and the entry with the same id replaces it before the header is
 * bound. Detail pages arrive in onPageLoaded and are appended to the adapter, and onLoadMore asks
 * for the page that starts at the current item count. Tapping an item opens a playlist or album
 * screen in the main container.
 */
package com.obdato.musik.function.explore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.explore.adapter.GenreContentAdapter;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.RecyclerViewHeader;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.GenreDetailParams;
import unnamed.GenreListParams;
import unnamed.ImageLoader3;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class GenreFragment extends BaseFragment implements OnLoadMoreListener, ModelResponseListener, GenreContentAdapter.OnGenreItemClickListener {
    @BindView(R.id.fragment_genre_rcv_content)
    RecyclerView mRcvContent;
    @BindView(R.id.lm_fragment_rcv_content_header)
    RecyclerViewHeader mRcvHeader;

    /**
     * Bundle key that newInstance writes the genre under and onSetup reads it from; both sides
     * must use this same key.
     */
    public static final String ARG_GENRE = "par_genre";

    public static final String TAG = GenreFragment.class.getSimpleName();
    /**
     * Genre shown on this screen; read from the arguments in onSetup and possibly replaced in
     * findGenre by the fuller list entry, and its id drives every detail request.
     */
    public Genre genre;
    /**
     * Items asked for per request; with onLoadMore passing the current item count as offset,
     * successive requests use offsets 0, 10, 20 and so on.
     */
    public static final int PAGE_SIZE = 10;
    public static final int OFFSET_START = 0; //offset paging

    public static int counter;

    /**
     * Starts as the empty list handed to the adapter, but after each detail response it refers to
     * that latest page only; the items already shown are kept by the adapter.
     */
    public PagingList<MixContent> contents;

    public GenreContentAdapter contentAdapter;

    /**
     * Get a new instance of this fragment
     *
     * @return a new fragment object instance
     */
    public static GenreFragment newInstance(Genre genre) {
        // The genre travels as a Parcelable in the arguments bundle, so it is still there when the
        // fragment is recreated from its arguments.
        GenreFragment genreFragment = new GenreFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_GENRE, genre);
        genreFragment.setArguments(bundle);
        return genreFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_genre;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.genre_header_title);
    }

    @Override
    public void onSetup() {
        if (getArguments() != null) {
            final Bundle b = getArguments();
            genre = b.getParcelable(ARG_GENRE);
        }
    }

    @Override
    public void fetchContent() {
        // Sets up the adapter and sends the first requests through initContent.
        initContent();
    }

    @Override
    public void setupViews() {
        // A two-column grid; the spacing decoration adds the gaps between cells, and the header
        // view is attached to this same list.
        mRcvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getContext() ,
                R.dimen.size_6dp, R.dimen.size_0dp, R.dimen.size_6dp, R.dimen.size_8dp);
        mRcvContent.addItemDecoration(itemDecoration);

        mRcvHeader.attachTo(mRcvContent);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onRetryClicked() {
        // Retry leaves the screen instead of repeating the request.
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
        // Both request types report here; the type decides whether the page holds content items to
        // append or the genre list used to complete the header.
        switch (requestType) {
            case GENRE_DETAIL:
                // The page is kept and appended to the adapter, which grows the grid, then the
                // loading indicator is hidden.
                contents = pagedList;

                contentAdapter.appendPage(contents);

                hideLoading();
                break;
            case GENRE_LIST:
                // The current genre is swapped for the list entry with the same id and the header
                // is rebuilt; if no entry matches, the header is bound from the genre as it
                // stands.
                List<Genre> genreList = pagedList.getDataList();

                findGenre(genreList);

                bindHeader();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    /**
     * Request error
     *
     * @param requestType {@link ApiRequest.RequestType}
     * @param errorResponse {@link ApiErrorResponse}
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // Only a failed detail request hides the loading indicator; a failed genre-list request
        // leaves the header unbound, since bindHeader runs only on success.
        switch (requestType) {
            case GENRE_DETAIL:
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    /**
     * init content
     */
    private void initContent() {
        // A genre whose name and image path are both empty waits for the genre list before its
        // header is bound; any other genre is bound at once. The grid setup and first page request
        // below run in both cases.
        if (DeviceUtils.isEmptyString(genre.getGenreName()) && DeviceUtils.isEmptyString(genre.getGenreSImgPath())) {
            requestGenreList();
        } else {
            bindHeader();
        }

        // The adapter starts from an empty paging list and gets its pages through appendPage; the
        // fragment is passed to it in the constructor and also set as its item-click listener.
        contents = new PagingList<>();
        contentAdapter = new GenreContentAdapter(mRcvContent, contents, true,this);
        contentAdapter.setItemClickListener(this);

        mRcvContent.setAdapter(contentAdapter);
        // First page: offset 0, limit 10.
        requestContents(OFFSET_START, PAGE_SIZE);
    }

    /**
     * get detail about this genre by request
     * @param offset offset
     * @param limit limit
     */
    public final void requestContents(int offset, int limit) {
        // add offset to request
        final RequestParams params = new GenreDetailParams();
        // Offset and limit go in as request parameters, while the genre id is passed as the single
        // option of the GENRE_DETAIL request.
        params.put("offset", offset);
        params.put("limit", limit);

        final Object[] opts = new Object[1];
        opts[0] = genre.getGenreId();

        // This fragment is the listener, so the reply comes back through onPageLoaded or
        // onFailure2.
        sendRequest(TAG, false, ApiRequest.RequestType.GENRE_DETAIL, opts, params, this);
    }

    /**
     * get genre list by request, to get detail header
     */
    public final void requestGenreList() {
        final RequestParams params = new GenreListParams();
        // The language parameter is taken from a string resource.
        params.put("lang", getString(R.string.genre_lang));
        // No options are passed, because the list is not tied to a single genre.
        sendRequest(TAG, false, ApiRequest.RequestType.GENRE_LIST, null, params, this);
    }

    /**
     * find genre detail item on list genre
     *
     * @param genres request genre list
     */
    public final void findGenre(List<Genre> genres) {
        // A missing or empty list leaves the genre unchanged.
        if (genres == null || genres.isEmpty()) {
            return;
        }
        // Scans in order and stops at the first id match; with a genre id of 7 and list ids 3, 7,
        // 9, the second entry replaces genre and the loop ends.
        for (Genre itemGenre : genres) {
            if (itemGenre.getGenreId() == genre.getGenreId()) {
                genre = itemGenre;
                break;
            }
        }
    }

    /**
     * Load more genre content
     * @param currentItemCount offset number when scroll, e.g. offset = 10, 20, 30 ...
     */
    @Override
    public void onLoadMore(int currentItemCount) {
        // The number of items already loaded becomes the next offset; with 20 items shown, the
        // request is offset 20, limit 10.
        requestContents(currentItemCount, PAGE_SIZE);
    }

    /**
     * Header contain genre name, genre image, desciption
     */
    public final void bindHeader() {
        // The title goes to the base class's headerView when there is one; an empty name falls
        // back to "Genre", shown in upper case like any other name.
        if (headerView != null) {
            String titleGen = (!TextUtils.isEmpty(genre.getGenreName())) ? genre.getGenreName() : "Genre";
            headerView.setHeaderTitle(titleGen.toUpperCase());
        }
        // The image and description views are found inside the list header, not in the fragment's
        // root layout.
        final ImageView imageView = mRcvHeader.findViewById(R.id.lm_fragment_genre_iv_header);
        ImageLoader3.loadUrlOrFileUid(genre.getGenreSImgPath(), imageView);

        final LMTextView textView = mRcvHeader.findViewById(R.id.lm_fragment_genre_tv_des);

        // An empty description hides its row with GONE, so it takes up no space in the header.
        if (!TextUtils.isEmpty(genre.getGenreDesc())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(genre.getGenreDesc());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Handle user click on a content item
     * @param content clicked content
     */
    @Override
    public void onItemClick(MixContent content) {
        // A missing type shows an error toast and opens nothing. Type "pl" opens a playlist by id
        // and creator id, with the genre name as its source name, and "al" opens an album by id.
        // Any other type is ignored.
        String contentType = content.getType();
        if (TextUtils.isEmpty(contentType)) {
            ToastUtils.showToastText(getContext(), getResString(R.string.content_error), Toast.LENGTH_SHORT);
            return;
        } else {
            if (contentType.equals("pl")) {
                PlaylistFragment fragment = PlaylistFragment.newInstance(content.getId(), content.getCreatorId());
                fragment.setSourceName(genre.getGenreName());
                openFragment(R.id.main_container, fragment, PlaylistFragment.TAG);
            } else if (contentType.equals("al")) {
                openFragment(R.id.main_container, AlbumFragment.newInstance(content.getId()), AlbumFragment.TAG);
            }
        }
    }

}
