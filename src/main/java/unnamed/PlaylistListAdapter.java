/*
 * Shows a ranked list of playlists in which each row is numbered from 1 and indented further the
 * lower its rank. The adapter keeps the caller's list reference rather than a copy. getView
 * recycles rows through a holder in the tag and recomputes the margin, play count and numbered
 * name on every call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class PlaylistListAdapter extends BaseAdapter {

    public List<PlaylistBrief> playlists;

    public PlaylistListAdapter(List<PlaylistBrief> playlists) {
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistViewHolder holder;
        View itemView = convertView;

        PlaylistBrief item = playlists.get(position);

        if (convertView == null) {
            holder = new PlaylistViewHolder();

            // Inflated against the parent without attaching, so the root's XML layout params are
            // kept.
            itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.lm_layout_profile_top_5_playlist_listview_item, parent, false);

            holder.playlistNameView = itemView.findViewById(R.id.top_5_playlist_tv_playlist_name);
            holder.playCountView = itemView.findViewById(R.id.top_5_playlist_tv_playlist_play_count);
            holder.containerLayout = itemView.findViewById(R.id.top_5_playlist_ll_container);

            itemView.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) convertView.getTag();
        }

        // The margin is reset on every bind, not only on inflation, so a recycled row does not
        // keep the indent of its earlier position.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.containerLayout.getLayoutParams();
        float density = parent.getContext().getResources().getDisplayMetrics().density;

        // indent each row further by its rank
        lp.setMargins((int) (20 * density) * position, 0, 0, 0);
        holder.containerLayout.setLayoutParams(lp);

        holder.playCountView.setText(AppUtil.formatCount(item.getRecommendCnt()));
        // The shown rank is position plus one, so position 0 prints 1 followed by the name.
        holder.playlistNameView.setText(String.valueOf(position + 1) + " " + item.getPlaylistName());

        return itemView;
    }

    public static class PlaylistViewHolder {
        public LMTextView playlistNameView;
        public LMTextView playCountView;
        public LinearLayout containerLayout;
    }
}
