/*
 * Parses MAPI list pages with a TypeReference, then shows the first page in a RecyclerView through
 * a small PagingAdapter subclass. The test records the offsets that the adapter's load-more
 * listener asks for. The expected sequence is: after layout, one request at offset 2 and a null
 * placeholder row at the end. After appendPage, Isyana takes that position and the adapter holds
 * the new page's offset and total.
 */
package com.obdato.musik.pagination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.PagingList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.OnLoadMoreListener;
import unnamed.TypeReference;

/**
 * A MAPI list page ({"totalSize", "offset", "dataList"}) read by the request parser into PagingList
 * and shown by a PagingAdapter: the list asks for the next page at its end and appends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingListPagesTest {

    /**
     * getType returns the full generic type PagingList<ArtistBrief>, captured by Gson's TypeToken.
     * A plain Class object cannot carry it because of erasure, and without it dataList's elements
     * would not be typed as ArtistBrief.
     */
    private static final TypeReference<PagingList<ArtistBrief>> ARTIST_PAGE = new TypeReference<PagingList<ArtistBrief>>() {
        @Override
        public Type getType() {
            return new TypeToken<PagingList<ArtistBrief>>() {
            }.getType();
        }
    };

    /**
     * The cast is unchecked because what parse returns is not typed by the page type.
     */
    @SuppressWarnings("unchecked")
    private static PagingList<ArtistBrief> parse(String body) {
        return (PagingList<ArtistBrief>) ARTIST_PAGE.parse(body);
    }

    /**
     * The adapter wraps the test's OnLoadMore in the adapter's own listener and passes each
     * requested offset straight through.
     */
    static class ArtistAdapter extends PagingAdapter<ArtistBrief> {
        ArtistAdapter(RecyclerView rv, PagingList<ArtistBrief> page, OnLoadMore listener) {
            super(rv, page, true, new OnLoadMoreListener() {
                @Override
                public void onLoadMore(int offset) {
                    listener.onLoadMore(offset);
                }
            });
        }

        /**
         * Each row is a 40 px TextView, so both rows fit inside the 800 px list and its end is
         * visible at once.
         */
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItemAt(position).getArtistName());
        }
    }

    /**
     * This single-method interface lets the test pass requested::add as the listener.
     */
    interface OnLoadMore {
        void onLoadMore(int offset);
    }

    @Test
    public void pagesParseAndTheListLoadsTheNextPageAtItsEnd() {
        // The first page has totalSize 3 but only two entries, so one artist remains to be loaded.
        PagingList<ArtistBrief> first = parse("{\"totalSize\":3,\"offset\":0,\"size\":2,\"dataList\":"
                + "[{\"artistId\":7,\"artistName\":\"Raisa\"},{\"artistId\":8,\"artistName\":\"Tulus\"}]}");
        assertEquals(3, first.getTotalSize());
        assertEquals(0, first.getOffset());
        assertEquals(2, first.getSize());
        assertEquals("Tulus", first.getDataList().get(1).getArtistName());
        // a page without "dataList" still has an empty list to add
        assertEquals(0, parse("{\"totalSize\":0}").getDataList().size());

        // The RecyclerView takes its context from an activity that has been set up. Measuring and
        // laying it out by hand at 400 by 800 gives it real rows without a window.
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        List<Integer> requested = new ArrayList<>();
        ArtistAdapter adapter = new ArtistAdapter(rv, first, requested::add);
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 800);
        // Runs the callbacks that layout posted to the main looper before anything is checked.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);

        // both rows are visible and 2 < totalSize 3: a loading row follows and offset 2 is asked for
        assertEquals(List.of(2), requested);
        // The count is 3: two artists plus the loading row, which getItemAt reports as null.
        assertEquals(3, adapter.getItemCount());
        assertNull(adapter.getItemAt(2));

        // The page at offset 2 holds one artist. It fills the loading row's place, so the count
        // stays 3 now that all 3 have arrived.
        adapter.appendPage(parse("{\"totalSize\":3,\"offset\":2,\"dataList\":[{\"artistId\":9,\"artistName\":\"Isyana\"}]}"));
        assertEquals(3, adapter.getItemCount());
        assertEquals("Isyana", adapter.getItemAt(2).getArtistName());
        assertEquals(2, adapter.offset);
        assertEquals(3, adapter.totalSize);
    }
}
