/*
 * Binds each row of a paging user list: every field is refilled for the row's user, and the follow
 * button is shown and wired only if showFollowButton was set at construction. The tap handler
 * reads the listener when the tap happens, so the listener may be set after rows are bound.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

/**
 * The people lists of the profile screens (followers, following, friends, users similar to me):
 * a user's picture, nickname and follower count, and, where the list allows it, a button that
 * follows or unfollows the user. The rows share the people-to-follow row layout.
 */
public class UserListAdapter extends PagingListAdapter<User> {

    /** Told of a tap on a row's follow button. */
    public interface OnFollowClickListener {
        /**
         * position is the row's index in the adapter's items when the row was bound.
         */
        void onFollowClick(int position, User user);
    }

    private final boolean showFollowButton;
    /**
     * May stay null; taps are then ignored.
     */
    private OnFollowClickListener followClickListener;

    public UserListAdapter(Context context, ListView listView, PagingList<User> data, boolean more,
                           OnLoadMoreListener loadMoreListener, boolean showFollowButton) {
        super(context, listView, data, more, loadMoreListener);
        this.showFollowButton = showFollowButton;
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old content, so each view below is reset for this row rather
        // than set only when data is present.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_people_to_follow_artist_listview_item, parent, false);
        CircleImageView picture = view.findViewById(R.id.artist_iv_user_picture);
        ImageView followButton = view.findViewById(R.id.artist_iv_follow);
        LMTextView name = view.findViewById(R.id.artist_tv_user_name);
        LMTextView followers = view.findViewById(R.id.artist_tv_number_following);
        // The layout's artist_pb_loader view is not used by these rows, so it is hidden on every
        // bind.
        view.findViewById(R.id.artist_pb_loader).setVisibility(View.GONE);

        final User user = items.get(position);
        name.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        followers.setText(String.valueOf(user.getFollowerCnt()));
        // An empty path shows the local placeholder instead of loading an image.
        if (TextUtils.isEmpty(user.getProfilePictPath())) {
            picture.setImageResource(R.drawable.profile_placeholder_s);
        } else {
            ImageUtils.loadArtistPhoto(user.getProfilePictPath(), picture);
        }

        if (showFollowButton) {
            followButton.setVisibility(View.VISIBLE);
            // Only "Y" (any case) shows the followed state.
            followButton.setImageResource("Y".equalsIgnoreCase(user.getFollowYN())
                    ? R.drawable.profile_btn_followed : R.drawable.profile_btn_follower);
            // The lambda captures this row's position and user; rebinding a recycled view replaces
            // it.
            followButton.setOnClickListener(v -> {
                if (followClickListener != null) {
                    followClickListener.onFollowClick(position, user);
                }
            });
        } else {
            followButton.setVisibility(View.GONE);
            // Clears any listener left from an earlier bind, so a hidden button holds no old user.
            followButton.setOnClickListener(null);
        }
        return view;
    }
}
