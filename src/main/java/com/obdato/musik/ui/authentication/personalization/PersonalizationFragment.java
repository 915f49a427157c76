/*
 * Shows solo and band artists in a sectioned three-column grid and lets the user follow them one
 * tap at a time. setupViews builds the two groups and the adapter, then loadScreenData fetches
 * both lists after a short delay. Each list response fills its group with up to six tiles and
 * calls onRequestFinished, which reveals the content once both lists have arrived. A successful
 * follow swaps the tapped tile for the next unused artist from its list, or drops the tile when
 * that list is used up, and raises selectedCount. The done dialog records the user as personalized
 * and starts the entry point.
 */
package com.obdato.musik.ui.authentication.personalization;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppDialogs;
import unnamed.ArtistGroup;
import unnamed.ArtistSelection;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.GroupSpanSizeLookup;
import unnamed.GtmEvents;
import unnamed.ItemAnimator;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SectionedAdapter;
import unnamed.SongStateActivity;

/**
 * Implements ModelResponseListener so that both list fetches report back to this object, while
 * each follow request uses its own anonymous listener.
 */
public class PersonalizationFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "PersonalizationFragment";

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.text_view_skip)
    TextView textViewSkip;
    @BindView(R.id.text_view_count)
    TextView textViewCount;
    @BindView(R.id.recycler_view_personalization)
    RecyclerView recyclerViewPersonalization;
    @BindView(R.id.button_next)
    Button buttonNext;

    /**
     * Index 0 is the solo group (id 1) and index 1 is the band group (id 2); onModelsLoaded relies
     * on these indices, and a group is removed only after its last tile goes.
     */
    public List<ArtistGroup> groups;
    public PersonalizationAdapter adapter;
    /**
     * Full fetched lists of up to 30 artists each; the tiles show the head of each list, and the
     * cursors take replacements from the rest.
     */
    public List<ArtistBrief> soloArtists, bandArtists;
    /**
     * Each group shows at most 6 tiles. The cursor starts at that count and is incremented after
     * each read, so a replacement is always taken from the list at the current cursor value.
     */
    public int soloCursor = 6, bandCursor = 6, selectedCount, pendingCount;

    public static PersonalizationFragment newInstance() {
        return new PersonalizationFragment();
    }

    /**
     * Used when a list fetch fails, so that only the error dialog is left on screen.
     */
    private void hideContent() {
        layoutLoading.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.GONE);
    }

    private void loadScreenData() {
        showScreenLoading();

        // The no-argument Handler posts to the calling thread's looper; the 500 ms delay keeps the
        // loading layout up before any request starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before either request is sent so that each of the two responses decrements
                // it once; the second response brings it to 0.
                pendingCount = 2;
                fetchBands();
                fetchSolos();
            }
        }, 500);

    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutContainer.setVisibility(View.GONE);
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Example: 2 becomes 1 after the first list and 0 after the second, which shows the content.
     * Failures do not call this, so after a failed fetch the content stays hidden.
     */
    public final void onRequestFinished() {
        if (--pendingCount == 0) {
            showScreenContent();
        }
    }

    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse errorResponse) {
        // Only the two list fetches are handled here; follow failures go to the anonymous listener
        // in setupViews.
        switch (requestType) {

            case QUIZ_SOLO:
            case QUIZ_BAND:
                // Both layouts are hidden, and the dialog falls back to the generic unknown-error
                // text when the response carries no message.
                hideContent();

                // show information dialog
                String message = !DeviceUtils.isEmptyString(errorResponse.getMessage()) ?
                        errorResponse.getMessage() :
                        getResString(R.string.error_unknown);

                AppDialogs.showInformationAfterSave(
                        getHostActivity(),
                        getString(R.string.dialog_title_error),
                        message,
                        getString(R.string.dialog_bt_ok),
                        null,
                        "Personalization Artist");

                break;
        }
    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel baseModel) {

    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] baseModels) {
        switch (requestType) {


            case QUIZ_SOLO:
                // Clearing first makes a repeated response replace the list instead of appending
                // to it.
                soloArtists.clear();
                for (BaseModel baseModel : baseModels) {
                    // Assumes every model returned for this request is an ArtistBrief; any other
                    // type throws ClassCastException.
                    ArtistBrief artistBrief = (ArtistBrief) baseModel;
                    soloArtists.add(artistBrief);
                }

                if (soloArtists.size() > 0) {
                    // The bound is min(size, soloCursor). With 30 artists returned, tiles 0 to 5
                    // are made. With only 4, four tiles are made and the cursor stays at 6, so no
                    // replacement is ever available and followed tiles are removed.
                    for (int i = 0; i < (soloArtists.size() < soloCursor ? soloArtists.size() : soloCursor); ++i) {
                        ArtistSelection as = new ArtistSelection();
                        as.setArtistId(soloArtists.get(i).getArtistId());
                        as.setArtistBrief(soloArtists.get(i));

                        groups.get(0).getItems().add(as);
                    }
                }

                // The whole set is refreshed because the group gained several tiles at once.
                adapter.notifyDataSetChanged();

                // check if all request already finished
                onRequestFinished();
                break;

            case QUIZ_BAND:
                // Same steps as the solo case, filling group 1 and using bandCursor.
                bandArtists.clear();
                for (BaseModel baseModel : baseModels) {
                    ArtistBrief artistBrief = (ArtistBrief) baseModel;
                    bandArtists.add(artistBrief);
                }


                if (bandArtists.size() > 0) {
                    for (int i = 0; i < (bandArtists.size() < bandCursor ? bandArtists.size() : bandCursor); ++i) {
                        ArtistSelection as = new ArtistSelection();
                        as.setArtistId(bandArtists.get(i).getArtistId());
                        as.setArtistBrief(bandArtists.get(i));

                        groups.get(1).getItems().add(as);
                    }
                }

                adapter.notifyDataSetChanged();

                // check if all request already finished
                onRequestFinished();
                break;
        }
    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(RequestType requestType, Map map) {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onPause2() {

    }

    /**
     * Passes this fragment as the listener along with QUIZ_SOLO, the type that onModelsLoaded and
     * onFailure2 switch on.
     */
    public final void fetchSolos() {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", 30);
        params.put("groupType", "solo");
        requestApi(TAG, false, RequestType.QUIZ_SOLO, null, params, this);
    }

    public final void fetchBands() {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", 30);
        params.put("groupType", "band");
        requestApi(TAG, false, RequestType.QUIZ_BAND, null, params, this);
    }

    /**
     * Sets up the views and starts loading the artists.
     */
    @Override
    public void setupViews() {

        setClickListeners(buttonNext, textViewSkip);
        // The label starts with selectedCount at 0 and is rewritten after each successful follow.
        textViewCount.setText(getString(R.string.d_3, selectedCount));

        GtmEvents.trackOpenScreen(getContext(), "Personalization Artist", "Login");

        groups = new ArrayList<>();
        soloArtists = new ArrayList<>();
        bandArtists = new ArrayList<>();
        ArtistGroup group;

        group = new ArtistGroup();
        // Ids 1 and 2 are what the follow callback checks to choose which list and cursor supply a
        // replacement.
        group.setId(1L);
        group.setTitle(getString(R.string.indonesian_solo_singer));


        group.setItems(new ArrayList<>());
        groups.add(group);


        group = new ArtistGroup();
        group.setId(2L);
        group.setTitle(getString(R.string.indonesian_band));
        group.setItems(new ArrayList<>());
        groups.add(group);

        SectionedAdapter mSectionedAdapter = new SectionedAdapter(null);
        mSectionedAdapter.setDefaultGroupsExpanded(true);

        adapter = new PersonalizationAdapter(groups, new PersonalizationAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(final int groupPosition, final int childPosition, final int flatPosition) {

                // Without a connection the tap only shows a dialog, and the tile is left
                // unselected.
                if (!DeviceUtils.hasNetworkConnection()) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Personalization Artist");
                } else {

                    final ArtistGroup group = groups.get(groupPosition);
                    final ArtistSelection item = group.getItems().get(childPosition);
                    final ArtistBrief followed = item.getArtistBrief();
                    // The tile is marked selected and redrawn at once, before the server answers;
                    // onFailure2 reverts it.
                    item.setSelected(true);
                    adapter.notifyItemChanged(flatPosition);


                    RequestParams params = new ExtendedRequestParams();
                    params.put("userId", LMApplication.getInstance().getUserId());
                    // The artist id goes in the request argument array and the user id in the
                    // params; the answer comes to this anonymous listener, not to the fragment.
                    requestApi(TAG, false, RequestType.ARTIST_FOLLOW, new Object[]{followed.getArtistId()}, params, new ModelResponseListener() {
                        @Override
                        public void onModelLoaded(RequestType requestType, BaseModel baseModel) {
                            // item and group are captured at tap time. If the tile has since been
                            // given another artist (reference compare) or removed from its group,
                            // the answer is stale and is ignored without counting.
                            if (item.getArtistBrief() != followed || !group.getItems().contains(item)) {
                                return;
                            }
                            GtmEvents.trackPersonalizationArtist(getContext(), followed.getArtistName());
                            if (group.getId() == 1) {

                                // Example with 30 solo artists: the cursor at 6 gives the tile
                                // artist 6 and becomes 7. After 24 replacements the cursor equals
                                // 30, and later follows remove tiles instead.
                                if (soloCursor < soloArtists.size()) {

                                    item.setArtistId(soloArtists.get(soloCursor).getArtistId());
                                    item.setArtistBrief(soloArtists.get(soloCursor));
                                    item.setSelected(false);
                                    soloCursor++;

                                } else {
                                    // Once the last tile goes, the group leaves groups; an empty
                                    // groups list triggers the done dialog below.
                                    group.getItems().remove(item);

                                    if (group.getItems().size() == 0) {
                                        groups.remove(group);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else if (group.getId() == 2) {

                                // Same replacement and removal rules as the solo branch, using
                                // bandArtists and bandCursor.
                                if (bandCursor < bandArtists.size()) {

                                    item.setArtistId(bandArtists.get(bandCursor).getArtistId());
                                    item.setArtistBrief(bandArtists.get(bandCursor));
                                    item.setSelected(false);
                                    bandCursor++;

                                } else {
                                    group.getItems().remove(item);

                                    if (group.getItems().size() == 0) {
                                        groups.remove(group);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }


                            // Counted only after the server confirms the follow.
                            selectedCount++;
                            textViewCount.setText(getString(R.string.d_3, selectedCount));

                            // The equality makes the button visible exactly on the third follow;
                            // later counts leave it as it is.
                            if (selectedCount == 3) {
                                buttonNext.setVisibility(View.VISIBLE);
                            }

                            // When both groups are used up, the next button is hidden and the done
                            // dialog opens without a tap.
                            if (groups.size() == 0) {
                                buttonNext.setVisibility(View.GONE);
                                showQuizDoneDialog();
                            }
                        }

                        @Override
                        public void onMapLoaded(RequestType requestType, Map map) {

                        }

                        @Override
                        public void onFailure2(RequestType requestType, ApiErrorResponse errorResponse) {
                            // The selection is reset only if the tile still shows the followed
                            // artist; otherwise the tile now holds another artist whose state must
                            // not change.
                            if (item.getArtistBrief() == followed) {
                                item.setSelected(false);
                            }

                            adapter.notifyDataSetChanged();

                            String message = !DeviceUtils.isEmptyString(errorResponse.getMessage()) ?
                                    errorResponse.getMessage() :
                                    getResString(R.string.error_unknown);

                            AppDialogs.showInformationAfterSave(
                                    getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    message,
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Personalization Artist");

                        }

                        @Override
                        public void onModelsLoaded(RequestType requestType, BaseModel[] baseModels) {

                        }

                        @Override
                        public void onPageLoaded(RequestType requestType, PagingList pagingList) {

                        }
                    });
                }

            }
        });

        final RecyclerView.Adapter mAdapter = mSectionedAdapter.createWrappedAdapter(adapter);

        final SimpleItemAnimator mItemAnimator = new ItemAnimator();
        // With change animations off, notifyItemChanged redraws the tapped tile in place instead
        // of cross-fading it.
        mItemAnimator.setSupportsChangeAnimations(false);


        // Three columns; GroupSpanSizeLookup decides how many spans each item takes.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getHostActivity(), 3);
        mGridLayoutManager.setSpanSizeLookup(new GroupSpanSizeLookup(mSectionedAdapter, mGridLayoutManager, adapter));

        recyclerViewPersonalization.setLayoutManager(mGridLayoutManager);
        recyclerViewPersonalization.setAdapter(mAdapter);
        recyclerViewPersonalization.setItemAnimator(mItemAnimator);
        recyclerViewPersonalization.setHasFixedSize(false);

        mSectionedAdapter.attachRecyclerView(recyclerViewPersonalization);

        // Loading starts last, after the adapter and layout manager are attached, so the responses
        // have groups and an adapter to fill.
        loadScreenData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_personalization;
    }

    @Override
    public void onSingleClick(View v) {


        // Next opens the done dialog; skip leaves through the host's back handling without saving
        // anything.
        switch (v.getId()) {
            case R.id.button_next:

                // show dialog
                showQuizDoneDialog();

                break;

            case R.id.text_view_skip:

                getHostActivity().onBackPressed();

                break;

        }

    }

    /**
     * Shows the dialog that closes the personalization quiz.
     */
    public final void showQuizDoneDialog() {
        // No title and a transparent window, so the dialog layout supplies its own look; with
        // cancelling disabled, only the Done button closes it.
        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_quiz);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // done button
        Button button = (Button) dialog.findViewById(R.id.button_done);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Outside AuthenticationActivity, Done only dismisses the dialog.
                if (getHostActivity() instanceof AuthenticationActivity) {
                    // The user id is stored as a string before the entry point starts.
                    PreferenceManager.getInstance().setPersonalizedUserId(String.valueOf(LMApplication.getInstance().getUserId()));

                    ((AuthenticationActivity) getHostActivity()).startEntryPoint();
                }
            }
        });

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper shows the dialog on the main thread after the current work,
        // even when called from a response callback.
        handler.post(dialog::show);
    }

    @Override
    public void onApiDone() {

    }

}
