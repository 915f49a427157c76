/*
 * Feeds a list view of similar artists, showing at most six of them in random order. setArtists
 * replaces the backing list with a shuffled copy of the input and notifies observers, while
 * shuffleArtists reshuffles the current list in place. getView reuses recycled rows through a
 * holder stored in the row's tag. It builds the holder once per inflated row and rebinds name and
 * profile image on every call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistSimilarAdapter extends BaseAdapter {

    public BaseMultiFragment host;
    public List<ArtistBrief> artists;

    public ArtistSimilarAdapter(BaseMultiFragment fragment) {
        artists = new ArrayList<>();
        host = fragment;
    }

    @Override
    public int getCount() {
        // Only the first six entries of the shuffled list are shown, so with 10 artists this
        // returns 6 and with 4 it returns 4; each shuffle changes which six appear.
        if (artists.size() > 6) {
            return 6;
        } else
            return artists.size();
    }

    @Override
    public ArtistBrief getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtistViewHolder holder = null;

        ArtistBrief data = artists.get(position);

        if (convertView == null) {
            convertView = inflateItemView();
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the branch above, so the
            // findViewById lookups are not repeated.
            holder = (ArtistViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, data);
        return convertView;
    }

    public void shuffleArtists() {
        Collections.shuffle(artists);
        notifyDataSetChanged();
    }

    public final ArtistViewHolder createViewHolder(View convertView) {
        ArtistViewHolder holder = new ArtistViewHolder();
        holder.nameView = convertView.findViewById(R.id.artist_similar_artist_tv_name);
        holder.imageView = convertView.findViewById(R.id.artist_similar_artist_item_img);
        return holder;
    }

    public final View inflateItemView() {
        // Inflated with no parent, so the root's XML layout params are not applied when the view
        // is built.
        return host.getHostActivity().getLayoutInflater().inflate(R.layout.lm_layout_artist_similar_artist_item, null);
    }

    public final void bindViewHolder(ArtistViewHolder holder, ArtistBrief data) {
        // bind name
        holder.nameView.setText(data.getArtistName());
        // bind image
        ImageUtils.loadArtistProfile(data.getArtistMImgPath(), holder.imageView);
    }

    public class ArtistViewHolder {
        public TextView nameView;
        public CircleImageView imageView;
    }

    public void setArtists(List<ArtistBrief> artistsLists) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter until setArtists is called again.
        artists.clear();
        artists.addAll(artistsLists);
        Collections.shuffle(artists);
        notifyDataSetChanged();
    }

}
