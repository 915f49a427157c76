/*
 * Feeds moods to the shared tile grid, naming each tile by the mood's name and picturing it with
 * its small image.
 */
package com.obdato.musik.function.explore.adapter;

import com.obdato.musik.model.Mood;

import java.util.List;

/** The explore screen's grid of all moods (see ExploreTileAdapter). */
public class ExploreMoodAdapter extends ExploreTileAdapter<Mood> {

    public ExploreMoodAdapter(List<Mood> moods) {
        super(moods);
    }

    @Override
    public String getTitle(Mood item) {
        return item.getMoodName();
    }

    @Override
    public String getImagePath(Mood item) {
        // The base adapter passes this path to ImageUtils.loadUrlOrFileUid for the thumbnail.
        return item.getMoodSImgPath();
    }
}
