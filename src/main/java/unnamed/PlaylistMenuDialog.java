/*
 * Builds the menu list, shows it through MenuDialogHelper, then, for someone else's playlist,
 * sends the follow check. Each server reply comes back to this object's ModelResponseListener
 * methods, which switch on the request type. The menu picks and the replies share some state:
 * following and followPending for the follow entry, inQueue taken when the menu opens, and
 * playlist, set by the info reply. Adding to the queue is a chain: the info reply gives the total
 * song count, the songs request asks for that many, and the songs go to the activity's queue. A
 * loading indicator shown for a pick is hidden by the matching reply or by onFailure2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.util.menudialog.MenuDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bottom-sheet menu for one playlist in a list: follow or unfollow (not for the user's own
 * playlists), add to or remove from the queue, and share. The follow state is unknown until the
 * check answers, so that entry starts as a placeholder, as in ArtistMenuPresenter. Queueing reads
 * the playlist's info first, then all its songs in one page of its song count.
 */
public class PlaylistMenuDialog implements ModelResponseListener {
    public static final String TAG = "PlaylistMenuDialog";

    /**
     * Ids of the entries, matched in onSelect. They are not list positions, since the owner's menu
     * has no follow entry.
     */
    public static final int MENU_FOLLOW = 0;
    public static final int MENU_QUEUE = 1;
    public static final int MENU_SHARE = 2;

    public MainActivity activity;
    public View anchorView;
    public int playlistId;
    public int creatorId;
    public String playlistName;
    public String playlistImgPath;
    public String creatorNickname;
    public MenuDialogHelper menuDialog;
    public ArrayList<MenuItem> menuItems;
    public boolean following;
    public boolean followPending;
    /**
     * Taken in show. Both the queue entry's label and its action rest on it, and nothing here sets
     * it again after an add or a removal.
     */
    public boolean inQueue;
    public Playlist playlist;

    /**
     * activity is set only when the context is a MainActivity, and every later step goes through
     * it.
     */
    public PlaylistMenuDialog(Context context, View anchorView, int playlistId, int creatorId, String playlistName, String playlistImgPath) {
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
        this.anchorView = anchorView;
        this.playlistId = playlistId;
        this.creatorId = creatorId;
        this.playlistName = playlistName;
        this.playlistImgPath = playlistImgPath;
    }

    public void setCreatorNickname(String creatorNickname) {
        this.creatorNickname = creatorNickname;
    }

    public boolean isOwner() {
        // Compares with the signed-in user's id. The owner gets no follow entry, and the
        // owner-specific requests for the playlist's info and songs.
        return creatorId == LMApplication.getInstance().getUserId();
    }

    public void show() {
        // A new list on each call of show, so no entries from an earlier showing are carried over.
        menuItems = new ArrayList<>();
        if (!isOwner()) {
            // Placeholder until the follow check returns; updateFollowMenuItem overwrites index 0.
            menuItems.add(new MenuItem(MENU_FOLLOW, android.R.color.transparent, "..."));
        }
        // Taken when the menu opens; the queue entry acts on this value.
        inQueue = activity.isInQueue(playlistId, 2);
        menuItems.add(inQueue
                ? new MenuItem(MENU_QUEUE, R.drawable.ic_remove_2, activity.getString(R.string.remove_from_queue))
                : new MenuItem(MENU_QUEUE, R.drawable.ic_add_to_queue, activity.getString(R.string.add_to_queue)));
        menuItems.add(new MenuItem(MENU_SHARE, R.drawable.ic_share_2, activity.getString(R.string.share)));

        menuDialog = new MenuDialogHelper();
        menuDialog.showBottomDialog(activity.getSupportFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case MENU_FOLLOW:
                        // Ignored while the follow check is still out, since following would still
                        // hold its default and pick the wrong request.
                        if (!followPending) {
                            AppUtil.showLoading(activity);
                            // following picks the request type: true sends an unfollow, false a
                            // follow.
                            requestFollow(following ? ApiRequest.RequestType.PLAYLIST_UNFOLLOW : ApiRequest.RequestType.PLAYLIST_FOLLOW);
                        }
                        break;
                    case MENU_QUEUE:
                        // Removal happens at once, with no server call and no loading indicator.
                        // Adding needs the songs, so it starts the info request.
                        if (inQueue) {
                            activity.removeFromQueue(playlistId, 2);
                        } else {
                            AppUtil.showLoading(activity);
                            if (isOwner()) {
                                activity.requestApi(TAG, false, ApiRequest.RequestType.OWNER_PLAYLIST_BASIC_INFO, new Object[]{creatorId, playlistId}, new DefaultRequestParams(), PlaylistMenuDialog.this);
                            } else {
                                activity.requestApi(TAG, false, ApiRequest.RequestType.SHARED_PLAYLIST_BASIC_INFO, new Object[]{playlistId}, new DefaultRequestParams(), PlaylistMenuDialog.this);
                            }
                        }
                        break;
                    case MENU_SHARE:
                        share();
                        break;
                }
            }
        });
        // The check goes out after the dialog is built, so menuDialog exists when the reply calls
        // updateFollowMenuItem.
        if (!isOwner()) {
            followPending = true;
            requestFollow(ApiRequest.RequestType.PLAYLIST_CHECK_FOLLOW);
        }
    }

    private void requestFollow(ApiRequest.RequestType type) {
        RequestParams params = new DefaultRequestParams();
        // The user id goes in the params and the playlist id in the argument array, alike for the
        // check, the follow and the unfollow.
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.requestApi(TAG, false, type, new Object[]{playlistId}, params, this);
    }

    private void requestSongs(int count) {
        RequestParams params = new DefaultRequestParams();
        // One page from the start, sized to the whole playlist: a playlist of 37 songs is read
        // with offset 0 and limit 37.
        params.put("offset", 0);
        params.put("limit", count);
        if (isOwner()) {
            activity.requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_OWNER, new Object[]{creatorId, playlistId}, params, this);
        } else {
            activity.requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_SHARED, new Object[]{playlistId}, params, this);
        }
    }

    private void share() {
        // Without a creator nickname the template gets only the playlist name; with one it gets
        // the name, then the nickname, in that order.
        String message = TextUtils.isEmpty(creatorNickname)
                ? String.format(AppUtil.getShareTemplate(AppConstants2.ShareTemplate.PLAYLIST_NO_CREATOR_NAME), playlistName)
                : String.format(AppUtil.getShareTemplate(AppConstants2.ShareTemplate.PLAYLIST), playlistName, creatorNickname);
        // The shared link carries the playlist id, and the image link carries the stored image
        // path.
        String deepLink = "https://www.music-app.example/sharePl.do?playlistId=" + playlistId;
        String imageUrl = String.format("https://www.music-app.example/image.do?fileuid=%s", playlistImgPath);
        AppUtil.showShareSheet(activity, message, deepLink, imageUrl, playlistName, creatorNickname == null ? "" : creatorNickname);
    }

    public final void updateFollowMenuItem() {
        MenuItem item = following
                ? new MenuItem(MENU_FOLLOW, R.drawable.ic_remove_2, activity.getString(R.string.unfollow))
                : new MenuItem(MENU_FOLLOW, R.drawable.ic_add, activity.getString(R.string.follow_2));
        // Index 0 holds the follow entry only in a non-owner's menu. This method is called only
        // from the follow check's reply and failure, and the check goes out only for non-owners.
        menuDialog.updateBottomDialogItem(item, 0);
    }

    /** A brief with no id and no name means the playlist is not followed. */
    private boolean isFollowedBrief(BaseModel model) {
        // Example: a brief with id 0 and an empty name counts as not followed, while id 0 with a
        // name, or id 5 with no name, counts as followed. Any other non-null model counts as
        // followed, and null as not followed.
        if (model instanceof PlaylistBrief) {
            PlaylistBrief brief = (PlaylistBrief) model;
            return brief.getPlaylistId() != 0 || !TextUtils.isEmpty(brief.getPlaylistName());
        }
        return model != null;
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case PLAYLIST_CHECK_FOLLOW:
                // The flag is cleared first, so a pick on the entry after its label changes is no
                // longer ignored.
                followPending = false;
                following = isFollowedBrief(model);
                updateFollowMenuItem();
                break;
            case PLAYLIST_FOLLOW:
                AppUtil.hideLoading(activity);
                following = true;
                activity.showNotification(R.drawable.ic_check_notification, activity.getString(R.string.playlist_following));
                break;
            case PLAYLIST_UNFOLLOW:
                AppUtil.hideLoading(activity);
                following = false;
                activity.showNotification(R.drawable.ic_minus_notification, activity.getString(R.string.removed_from_playlist));
                break;
            case OWNER_PLAYLIST_BASIC_INFO:
            case SHARED_PLAYLIST_BASIC_INFO:
                // Kept for onPageLoaded, which passes it with the songs to the queue. The cast
                // expects both info requests to answer with a Playlist.
                playlist = (Playlist) model;
                requestSongs(playlist.getTotalSongCnt());
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case PLAYLIST_SONGS_OWNER:
            case PLAYLIST_SONGS_SHARED:
                AppUtil.hideLoading(activity);
                List<SongBrief> songs = pagingList == null ? null : pagingList.getDataList();
                // The loading indicator is already hidden, so a missing or empty list ends here
                // with nothing queued.
                if (songs == null || songs.isEmpty()) {
                    return;
                }
                for (SongBrief song : songs) {
                    // Each song is given this playlist's id and name before it is queued.
                    song.setPlaylistId(playlistId);
                    song.setPlaylistTitle(playlistName);
                }
                activity.addSongsToQueue(songs, playlist, "Playlist");
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // A failed check is read as not followed, so the placeholder becomes a follow entry. Other
        // failures only hide the loading indicator that their pick showed.
        if (requestType == ApiRequest.RequestType.PLAYLIST_CHECK_FOLLOW) {
            followPending = false;
            following = false;
            updateFollowMenuItem();
        } else {
            AppUtil.hideLoading(activity);
        }
    }

    /**
     * Array replies are ignored, and so are map replies below.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }
}
