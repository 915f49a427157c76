/*
 * Feeds genres to the shared tile grid, naming each tile by the genre's name and picturing it with
 * the genre's small image.
 */
package com.obdato.musik.function.explore.adapter;

import com.obdato.musik.model.Genre;

import java.util.List;

/** The explore screen's grid of all genres (see ExploreTileAdapter). */
public class ExploreGenreAdapter extends ExploreTileAdapter<Genre> {

    public ExploreGenreAdapter(List<Genre> genres) {
        super(genres);
    }

    @Override
    public String getTitle(Genre item) {
        return item.getGenreName();
    }

    @Override
    public String getImagePath(Genre item) {
        // The base adapter passes this path to ImageUtils.loadUrlOrFileUid for the tile's
        // thumbnail.
        return item.getGenreSImgPath();
    }
}
