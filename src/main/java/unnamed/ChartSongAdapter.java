package unnamed;

import android.content.Context;

import com.obdato.musik.function.common.song.CommonSongAdapter2;
import com.obdato.musik.model.ChartSong;

import java.util.List;

/**
 * A province's chart songs. As a chart, rows show their ranking and the add button marks the songs
 * in the play queue. In playlist mode (the screen adds chart songs to a playlist), rows show no
 * ranking and the add button marks the songs already in that playlist: the caller's id list,
 * which it extends as songs are added.
 */
public class ChartSongAdapter extends CommonSongAdapter2<ChartSong> {

    public final boolean playlistMode;
    public final List<Integer> playlistSongIds;

    public ChartSongAdapter(Context context, List<ChartSong> songs, boolean playlistMode,
                            List<Integer> songIds, SongItemListener<ChartSong> listener) {
        super(context, songs, playlistMode ? null : songIds, listener);
        this.playlistMode = playlistMode;
        this.playlistSongIds = songIds;
    }

    @Override
    public void bindSongData(CommonSongAdapter2.BaseSongViewHolder holder, ChartSong song, int position) {
        holder.songView.setMaxTopHit(getItemCount());
        holder.songView.setVisibleRankingInfo(!playlistMode);
        holder.songView.setSong(song);
        if (playlistMode) {
            holder.songView.setStateInQueue(playlistSongIds != null && playlistSongIds.contains(song.getSongId()));
        } else {
            holder.songView.setStateInQueue(song.isQueue());
        }
    }

    @Override
    public void updateQueuedSongs(List<Integer> queuedSongIds) {
        if (!playlistMode) {
            super.updateQueuedSongs(queuedSongIds);
        }
    }
}
