/*
 * Shows one mood's detail screen: a header with the mood's name, image and description above a
 * two-column grid of playlist and album items, fetched in pages of ten. The mood comes from the
 * fragment arguments. If it has neither a name nor an image path, the full mood list is requested
 * and the entry with the same id replaces it before the header is bound. Detail pages go through
 * onPageLoaded into the adapter, and onLoadMore asks for the page that starts at the current item
 * count. Tapping an item opens a playlist or album screen in the main container.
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
import com.obdato.musik.function.explore.adapter.MoodContentAdapter;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.Mood;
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
import unnamed.ImageLoader3;
import unnamed.ModelResponseListener;
import unnamed.MoodDetailParams;
import unnamed.MoodListParams;
import unnamed.OnLoadMoreListener;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class MoodFragment extends BaseFragment implements OnLoadMoreListener, ModelResponseListener, MoodContentAdapter.OnMoodItemClickListener {
    @BindView(R.id.fragment_mood_rcv_content)
    RecyclerView mRcvContent;
    @BindView(R.id.lm_fragment_rcv_content_header)
    RecyclerViewHeader mRcvContentHeader;

    public static final String TAG = MoodFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance writes the mood under and onSetup reads it from.
     */
    public static final String ARG_MOOD = "par_mood";
    public static final int OFFSET_START = 0; //offset paging
    /**
     * Items asked for per request; successive pages start at offsets 0, 10, 20 and so on.
     */
    public static final int PAGE_SIZE = 10;

    public static int counter;

    /**
     * After the first detail reply this refers to the latest page only; the adapter keeps the
     * items already shown.
     */
    public PagingList<MixContent> contents;
    public MoodContentAdapter contentAdapter;

    /**
     * Mood shown on this screen; its id drives every detail request, and findMood may replace it
     * with the fuller list entry.
     */
    public Mood mood;

    /**
     * Get a new instance of this fragment
     *
     * @return a new fragment object instance
     */
    public static MoodFragment newInstance(Mood mood) {
        MoodFragment moodFragment = new MoodFragment();
        final Bundle bundle = new Bundle();
        // The mood travels as a Parcelable in the arguments, so it is still there when the
        // fragment is recreated.
        bundle.putParcelable(ARG_MOOD, mood);
        moodFragment.setArguments(bundle);
        return moodFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_mood;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.mood_header_title);
    }

    @Override
    public void onSetup() {
        // Starts from an empty Mood, so mood is set even when there are no arguments; when
        // arguments exist, the parcelable stored under ARG_MOOD replaces it.
        mood = new Mood();

        if (getArguments() != null) {
            final Bundle b = getArguments();
            mood = b.getParcelable(ARG_MOOD);
        }
    }

    @Override
    public void fetchContent() {
        initContent();
    }

    @Override
    public void setupViews() {
        // A two-column grid with spacing between cells; the header view is attached to this same
        // list.
        mRcvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getContext() ,
                R.dimen.size_6dp, R.dimen.size_0dp, R.dimen.size_6dp, R.dimen.size_8dp);
        mRcvContent.addItemDecoration(itemDecoration);

        mRcvContentHeader.attachTo(mRcvContent);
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

    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagedList) {
        // The type decides whether the page holds content to append or the mood list used to
        // complete the header.
        switch (requestType) {
            case MOOD_DETAIL:
                // The page is appended to the adapter, which grows the grid, then the loading
                // indicator is hidden.
                contents = pagedList;

                contentAdapter.appendPage(contents);

                hideLoading();
                break;
            case MOOD_LIST:
                // The current mood is swapped for the list entry with the same id and the header
                // is rebuilt; if nothing matches, the header is bound from the mood as it stands.
                List<Mood> moodList = pagedList.getDataList();

                findMood(moodList);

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
        // Only a failed detail request hides the loading indicator; a failed mood-list request
        // leaves the header unbound.
        switch (requestType) {
            case MOOD_DETAIL:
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
        // A mood whose name and image path are both empty waits for the mood list before its
        // header is bound; any other mood is bound at once. The grid is set up and the first page
        // requested in both cases.
        if (DeviceUtils.isEmptyString(mood.getMoodName()) && DeviceUtils.isEmptyString(mood.getMoodSImgPath())) {
            requestMoodList();
        } else {
            bindHeader();
        }

        contents = new PagingList<>();
        // The adapter starts from an empty paging list and is filled through appendPage; the
        // fragment is passed in the constructor and also set as its item-click listener.
        contentAdapter = new MoodContentAdapter(mRcvContent, contents, true, this);
        contentAdapter.setItemClickListener(this);

        mRcvContent.setAdapter(contentAdapter);
        requestContents(OFFSET_START, PAGE_SIZE);
    }

    /**
     * request detail mood
     * @param offset offset
     * @param limit limit
     */
    public final void requestContents(int offset, int limit) {
        // add offset to request
        final RequestParams params = new MoodDetailParams();
        // Offset and limit go in as parameters, while the mood id is passed as the single option
        // of the MOOD_DETAIL request.
        params.put("offset", offset);
        params.put("limit", limit);

        final Object[] opts = new Object[1];
        opts[0] = mood.getMoodId();

        sendRequest(TAG, false, ApiRequest.RequestType.MOOD_DETAIL, opts, params, this);
    }

    /**
     * request mood list, to get mood detail for header
     */
    public final void requestMoodList() {
        final RequestParams params = new MoodListParams();
        // The language parameter is taken from a string resource, and no options are passed
        // because the list covers every mood.
        params.put("lang", getString(R.string.mood_lang));
        sendRequest(TAG, false, ApiRequest.RequestType.MOOD_LIST, null, params, this);
    }

    /**
     * find current mood type on list mood
     *
     * @param moods result request mood list
     */
    public final void findMood(List<Mood> moods) {
        // A missing or empty list leaves the mood unchanged.
        if (moods == null || moods.isEmpty()) {
            return;
        }
        // Stops at the first entry whose id equals the current mood's id; with id 4 and list ids
        // 2, 4, 6, the second entry becomes mood.
        for (Mood itemMood : moods) {
            if (itemMood.getMoodId() == mood.getMoodId()) {
                mood = itemMood;
                break;
            }
        }
    }

    /**
     * on load more
     * @param currentItemCount current item offset
     */
    @Override
    public void onLoadMore(int currentItemCount) {
        // The loaded item count becomes the next offset; with 30 items shown, the request is
        // offset 30, limit 10.
        requestContents(currentItemCount, PAGE_SIZE);
    }

    /**
     * bind header, for content of list
     */
    public final void bindHeader() {
        if (headerView != null) {
            // An empty name falls back to "Mood"; the title is upper-cased and set only when the
            // base class's headerView exists.
            String titleMood = (!TextUtils.isEmpty(mood.getMoodName())) ? mood.getMoodName() : "Mood";
            headerView.setHeaderTitle(titleMood.toUpperCase());
        }
        // The image and description views are found inside the list header view.
        final ImageView imageView = mRcvContentHeader.findViewById(R.id.lm_fragment_mood_iv_header);
        ImageLoader3.loadUrlOrFileUid(mood.getMoodSImgPath(), imageView);

        final LMTextView textView = mRcvContentHeader.findViewById(R.id.lm_fragment_mood_tv_des);

        // An empty description hides its row with GONE, so the header shrinks.
        if (!TextUtils.isEmpty(mood.getMoodDesc())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(mood.getMoodDesc());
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
        // A missing type shows an error toast. Type "pl" opens a playlist by id and creator id,
        // "al" opens an album by id, and any other type does nothing.
        String contentType = content.getType();
        if (TextUtils.isEmpty(contentType)) {
            ToastUtils.showToastText(getContext(), getResString(R.string.content_error), Toast.LENGTH_SHORT);
            return;
        } else {
            if (contentType.equals("pl")) {
                openFragment(R.id.main_container, PlaylistFragment.newInstance(content.getId(), content.getCreatorId()), PlaylistFragment.TAG);
            } else if (contentType.equals("al")) {
                openFragment(R.id.main_container, AlbumFragment.newInstance(content.getId()), AlbumFragment.TAG);
            }
        }
    }

}
