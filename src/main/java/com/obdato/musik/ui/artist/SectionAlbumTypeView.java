/*
 * Draws one horizontal row of album cards for an artist page, under a header that opens the full
 * list for that album type. Each constructor inflates the same layout into the view and binds its
 * children. setContent then fills in the title, the card adapter and the click handlers. Clicks
 * navigate through the hosting BaseMultipleFragmentActivity kept in mainActivity: a card opens a
 * podcast or album screen, and the header opens DetailSectionAlbumTypeFragment.
 */
package com.obdato.musik.ui.artist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.search.adapter.SearchResultAlbumAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import core.base.BaseMultipleFragmentActivity;
import unnamed.SpacingItemDecoration;

public class SectionAlbumTypeView extends LinearLayout {

    public static final String TAG = SectionAlbumTypeView.class.getSimpleName();

    @BindView(R.id.layout_section_container)
    LinearLayout layoutSectionContainer;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.text_view_title)
    LMTextView textViewTitle;
    @BindView(R.id.image_view_arrow)
    ImageView imageViewArrow;
    @BindView(R.id.recycler_view_card_horizontal)
    RecyclerView recyclerViewCardHorizontal;

    /**
     * Set only when the view's context is a BaseMultipleFragmentActivity; every navigation call
     * and the layout manager use it.
     */
    public BaseMultipleFragmentActivity mainActivity;

    public SectionAlbumTypeView(Context context) {
        super(context);
        init(context);
    }

    public SectionAlbumTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionAlbumTypeView(Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SectionAlbumTypeView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors call this, so however the view is created, its children are inflated
     * and bound before setContent runs.
     */
    public final void init(Context context) {
        if (context instanceof BaseMultipleFragmentActivity) {
            mainActivity = (BaseMultipleFragmentActivity) context;
        }

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the system service returns null, LayoutInflater.from is used instead.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Attaching to this view puts the inflated children inside it, where
        // ButterKnife.bind(this) then searches for the annotated ids.
        inflater.inflate(R.layout.lm5_layout_home_section_card_horizontal, this, true);
        ButterKnife.bind(this);
    }

    public void setContent(final int artistId, final String title, List<AlbumBrief> albums) {
        // The first album's type code stands for the whole row; an empty list leaves the code as
        // an empty string.
        String albumTypeCd = "";
        if (!albums.isEmpty()) {
            albumTypeCd = albums.get(0).getAlbumTypeCd();
        }

        // A final copy is needed because the lambda below captures it, and albumTypeCd itself is
        // reassigned.
        final String albumTypeCdFinal = albumTypeCd;
        textViewTitle.setText(title);
        // Each header click opens a new detail screen under a tag built from currentId, which the
        // click increments: for example TAG55 followed by 3, then by 4 on the next click.
        layoutHeader.setOnClickListener(v -> mainActivity.showFragment(R.id.main_container,
                DetailSectionAlbumTypeFragment.newInstance(title, artistId, albumTypeCdFinal),
                DetailSectionAlbumTypeFragment.TAG55 + (DetailSectionAlbumTypeFragment.currentId++)));

        SearchResultAlbumAdapter adapter = new SearchResultAlbumAdapter(albums);
        adapter.setOnItemClickListener(new SearchResultAlbumAdapter.AlbumClickListener() {
            @Override
            public void onItemClick(int position, AlbumBrief albumBrief) {
                // Same podcast and album split as DetailSectionAlbumTypeFragment.navigateToAlbum,
                // but this passes "Detail Artist" as the second argument.
                if (albumBrief.isPodcast()) {
                    mainActivity.showFragment(R.id.main_container,
                            PodcastPodcasterFragment.newInstance(albumBrief.getAlbumId(), "Detail Artist"),
                            PodcastPodcasterFragment.TAG + (PodcastPodcasterFragment.nextId++));
                } else {
                    mainActivity.showFragment(R.id.main_container,
                            AlbumFragment.newInstance(albumBrief.getAlbumId(), "Detail Artist"),
                            AlbumFragment.TAG);
                }
            }
        });
        recyclerViewCardHorizontal.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        // The four dimension resources set the spacing around each card.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(mainActivity,
                R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewCardHorizontal.addItemDecoration(itemDecoration);
        recyclerViewCardHorizontal.setAdapter(adapter);
        // The section container is made visible here, once its content has been set.
        layoutSectionContainer.setVisibility(View.VISIBLE);
    }

}
