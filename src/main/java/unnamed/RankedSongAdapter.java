/*
 * Song list adapter that shows each song with its ranking info. Each row gets the list size as its
 * top-hit maximum and a mark for whether the song is queued.
 */
package unnamed;

import android.content.Context;

import com.obdato.musik.function.common.song.CommonSongAdapter2;
import com.obdato.musik.model.BaseSongModel;

import java.util.List;

public class RankedSongAdapter extends CommonSongAdapter2<BaseSongModel> {

    public RankedSongAdapter(Context context,
                             List<BaseSongModel> listSongModels,
                             List<Integer> queueSongIds,
                             ItemActionListener<BaseSongModel> listener) {
        super(context, listSongModels, queueSongIds, listener);
    }

    @Override
    public void bindSongData(CommonSongAdapter2.BaseSongViewHolder holder, BaseSongModel song, int position) {
        // getItemCount is read on each bind, so the maximum follows the list size at the moment
        // that row is bound.
        holder.songView.setMaxTopHit(getItemCount());
        holder.songView.setVisibleRankingInfo(true);
        holder.songView.setSong(song);
        holder.songView.setStateInQueue(song.isQueue());
    }
}
