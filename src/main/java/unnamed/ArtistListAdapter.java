/*
 * Paged ListView adapter that binds each Artist to a row with picture, name, follower count and a
 * follow-state icon. getView reuses recycled rows through a ViewHolder stored as the view's tag,
 * rebinds every field, and re-attaches a click handler that reports the artist and position to the
 * OnFollowClickListener given at construction. Paging and loading more are left to the
 * PagingListAdapter superclass.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.obdato.musik.model.Artist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

public class ArtistListAdapter extends PagingListAdapter<Artist> {

	public OnFollowClickListener listener;

	/**
	 * Caches the row's child views, so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolder {
		public LMTextView nameText, followerText;
		public ImageView followButton;
		public CircleImageView pictureView;
		public ProgressBar loader;
	}

	public ArtistListAdapter(Context context, ListView listView, PagingList<Artist> data, boolean more, OnLoadMoreListener loadMoreListener,
							 OnFollowClickListener onFollowClickListener) {
		super(context, listView, data,more,loadMoreListener);
		listener = onFollowClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Artist artist = getItem(position);
		View view;
		ViewHolder holder;

		if(convertView==null){

			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// attachToRoot is false because the ListView itself adds the returned row to the
			// parent.
			view = inflater.inflate(R.layout.lm_layout_people_to_follow_artist_listview_item, parent,false);
			holder.pictureView = view.findViewById(R.id.artist_iv_user_picture);
			holder.followButton = view.findViewById(R.id.artist_iv_follow);
			holder.nameText = view.findViewById(R.id.artist_tv_user_name);
			holder.followerText = view.findViewById(R.id.artist_tv_number_following);
			holder.loader = view.findViewById(R.id.artist_pb_loader);
			view.setTag(holder);

		}else{
			view = convertView;
			holder = (ViewHolder)view.getTag();
		}

		// Only a followYn of "Y", in any letter case, shows the followed icon, and every other
		// value shows the follow icon. Both branches set an image, so a recycled row never keeps
		// the previous artist's state.
		if(artist.getFollowYn().equalsIgnoreCase("Y")){
			holder.followButton.setImageResource(R.drawable.profile_btn_followed);
			}else{
			holder.followButton.setImageResource(R.drawable.profile_btn_follower);
			}
		holder.nameText.setText(artist.getArtistName());
		holder.followerText.setText(String.valueOf(artist.getFollowerCnt()));
		ImageLoader3.loadInto(artist.getArtistSImgPath(), holder.pictureView);
		setFollowClickListener(position, holder, artist);

		return view;
	}

	public final void setFollowClickListener(final int position, ViewHolder viewHolder, final Artist artist){
		// A fresh listener is set on every bind, so the captured position and artist match the
		// row's current item rather than what the row showed before it was recycled.
		viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so it may be null or replaced after
				// construction without breaking clicks.
				if(listener!=null){
					listener.onFollowClick(artist, position);
				}
			}
		});
	}

	public interface OnFollowClickListener{
		void onFollowClick(Artist artist, int position);
	}
}
