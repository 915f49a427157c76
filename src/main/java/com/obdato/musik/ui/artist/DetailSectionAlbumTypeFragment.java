/*
 * Shows a full-screen, paged list of one artist's albums, filtered by an album type code;
 * SectionAlbumTypeView's header opens it. newInstance packs the title, artist id and type code
 * into arguments, readArguments unpacks them, and initViews builds the list and starts the first
 * request. requestAlbums fetches one page with Retrofit and hands it to
 * DetailSectionAlbumTypeAdapter, which asks for further pages through onLoadMore. The loading
 * frame and the scroll container are switched so that at most one is visible, and both are hidden
 * when a request fails with no albums loaded.
 */
package com.obdato.musik.ui.artist;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.adapter.DetailSectionAlbumTypeAdapter;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AlbumMenuDialog;
import unnamed.AppConstants2;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class DetailSectionAlbumTypeFragment extends SongStateActivity {

    public final static String TAG55 = DetailSectionAlbumTypeFragment.class.getSimpleName();

    /**
     * Counter shared by every instance. Callers append currentId++ to TAG55, so each opened screen
     * gets its own tag, such as TAG55 followed by 0, then by 1.
     */
    public static int currentId = 0;

    public static final String KEY_TITLE = "title_key";
    public static final String KEY_ARTIST_ID = "artist_id_key";
    public static final String KEY_ALBUM_TYPE_CD = "album_type_cd_key";

    /**
     * The first request asks for 25 albums from offset 0. Each later page asks for 10, starting at
     * the offset the adapter reports.
     */
    public static final int INITIAL_OFFSET = 0;
    public static final int INITIAL_PAGE_SIZE = 25;
    public static final int LOAD_MORE_PAGE_SIZE = 10;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_playlist)
    RecyclerView recyclerViewPlaylist;

    public String title;
    public int artistId;
    public String albumTypeCd;

    public DetailSectionAlbumTypeAdapter adapter;
    public List<AlbumBrief> albums;

    /**
     * The values go into a Bundle rather than fields, so they are available again when the system
     * recreates the fragment.
     */
    public static DetailSectionAlbumTypeFragment newInstance(String title, int artistId, String albumTypeCd) {
        DetailSectionAlbumTypeFragment instance = new DetailSectionAlbumTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_ARTIST_ID, artistId);
        bundle.putString(KEY_ALBUM_TYPE_CD, albumTypeCd);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void readArguments() {
        // Without arguments the fields keep their defaults: a null title and type code, and an
        // artist id of 0.
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            artistId = getArguments().getInt(KEY_ARTIST_ID);
            albumTypeCd = getArguments().getString(KEY_ALBUM_TYPE_CD);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_section_playlist;
    }

    /**
     * Needs readArguments to have run first, because the title is shown here and the first request
     * uses artistId and albumTypeCd.
     */
    @Override
    public void initViews() {
        setSingleClickListener(imageViewBack);

        textViewTitle.setText(title);

        // The adapter is built over this list, and the request callbacks test it for emptiness to
        // decide whether to hide the section.
        albums = new ArrayList<>();

        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new DetailSectionAlbumTypeAdapter(albums, recyclerViewPlaylist, nestedScrollViewContainer);
        recyclerViewPlaylist.setAdapter(adapter);
        adapter.setListener(new DetailSectionAlbumTypeAdapter.OnItemActionListener() {
            @Override
            public void onLoadMore(int offset) {
                requestAlbums(LOAD_MORE_PAGE_SIZE, offset);
            }

            @Override
            public void onItemClick(int position, AlbumBrief album) {
                navigateToAlbum(album);
            }

            @Override
            public void onMoreClick(int position, AlbumBrief album, View view) {
                showAlbumMenu(album, view);
            }

        });

        requestInitialAlbums();
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentHidden() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onSingleClick(View view) {
        // Only the back arrow is registered for single clicks, so any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
        }
    }

    public final void navigateToAlbum(AlbumBrief albumBrief) {
        // Podcasts get a fresh tag each time from nextId, while albums always reuse
        // AlbumFragment.TAG.
        if (albumBrief.isPodcast()) {
            openFragment(R.id.main_container,
                    PodcastPodcasterFragment.newInstance(albumBrief.getAlbumId(), AppConstants2.HOMEPAGE_SESSION_TITLE),
                    PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
        } else {
            openFragment(R.id.main_container,
                    AlbumFragment.newInstance(albumBrief.getAlbumId(), AppConstants2.HOMEPAGE_SESSION_TITLE),
                    AlbumFragment.TAG);
        }
    }

    public final void showAlbumMenu(AlbumBrief album, View view) {
        new AlbumMenuDialog(getBaseActivity(), view, album)
                .show();
    }

    /**
     * Called after a failed request leaves the list empty, so that neither the spinner nor an
     * empty list stays on screen.
     */
    public final void hideContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    public final void showContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void requestInitialAlbums() {
        showScreenLoading();
        // The first page is requested after a short delay
        Handler handler = new Handler();
        // The Handler is tied to the looper of the thread that calls this method, so the request
        // starts on that thread after 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAlbums(INITIAL_PAGE_SIZE, INITIAL_OFFSET);
            }
        }, 500);
    }

    private void requestAlbums(int pageSize, int offset) {
        // Every page, the first and each later one, goes through this method; only pageSize and
        // offset differ.
        ApiInterface apiInterface =
                NetworkClients.createServiceNoCache(ApiInterface.class);
        // If no token is stored, the header carries only the Bearer prefix.
        String bearerAuthorization = "Bearer " + PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<PagingList<AlbumBrief>> call =
                apiInterface.getAlbumsByArtistAndAlbumTypeCd(bearerAuthorization, artistId, albumTypeCd, pageSize, offset);
        // The response may arrive after the screen has gone, so both callbacks check getContext()
        // first and do nothing when it is null.
        call.enqueue(new Callback<PagingList<AlbumBrief>>() {
            @Override
            public void onResponse(Call<PagingList<AlbumBrief>> call,
                                   Response<PagingList<AlbumBrief>> response) {
                if (getContext() != null) {
                    if (response.isSuccessful()) {
                        PagingList<AlbumBrief> data = response.body();
                        // The adapter gets the page together with the offset and total size the
                        // server reports. The list is then shown even if that page is empty.
                        adapter.appendAlbums(data.getDataList(), data.getOffset(), data.getTotalSize());
                        showContent();
                    } else {
                        // A failed page still reaches the adapter, as a null list with zero offset
                        // and zero total.
                        adapter.appendAlbums(null, 0, 0);
                        // Nothing loaded at all: hide the whole section
                        if (albums.isEmpty()) {
                            hideContent();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PagingList<AlbumBrief>> call, Throwable t) {
                if (getContext() != null) {
                    // Only the throwable's message is logged, under TAG55.
                    Logger.log(TAG55, t.getMessage());
                    adapter.appendAlbums(null, 0, 0);
                    if (albums.isEmpty()) {
                        hideContent();
                    }
                }
            }
        });
    }

    /**
     * Shown before the first request; showContent or hideContent replaces it once the response or
     * the failure arrives.
     */
    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

}
