/*
 * Shows a bottom-sheet menu for one artist with a Follow/Unfollow entry and a Share entry, and
 * calls the follow API through the host MainActivity. showMenu builds the dialog with a
 * placeholder follow entry, then asks the server whether the user already follows the artist. The
 * reply reaches onModelLoaded or onFailure2, which set following and replace entry 0 with the
 * matching label. Picking the follow entry sends a follow or unfollow request behind a loading
 * indicator that either callback hides. Share builds a link from artistId and the artist's name
 * and image path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class ArtistMenuPresenter implements ModelResponseListener {
    /**
     * Tag passed with each API request made here.
     */
    public static final String TAG = "qu2";

    public MainActivity activity;

    public int artistId;
    public ArtistBrief artist;
    public MenuDialogHelper menuDialog;
    public View anchorView;
    public ArrayList<MenuItem> menuItems;

    public static final int MENU_FOLLOW = 0;
    public static final int MENU_SHARE = 1;

    /**
     * Last known follow state: false until a status check returns, and it decides which request
     * the follow entry sends.
     */
    public boolean following;
    /**
     * True from the start of a status check until its reply or failure; while it is set, picking
     * the follow entry does nothing.
     */
    public boolean followPending;

    public ArtistMenuPresenter(Context context, View anchorView, int artistId, ArtistBrief artist) {
        if (context instanceof MainActivity)
            this.activity = (MainActivity) context;
        this.anchorView = anchorView;
        this.artistId = artistId;
        this.artist = artist;

        menuItems = new ArrayList<>();
        // The follow entry starts as a blank placeholder and must stay at index 0, because
        // updateFollowMenuItem replaces position 0 once the status is known.
        menuItems.add(new MenuItem(MENU_FOLLOW, android.R.color.transparent, "..."));
        menuItems.add(new MenuItem(MENU_SHARE, R.drawable.ic_share_2, activity.getString(R.string.share)));
    }

    /**
     * artistId=0, artistName="" 반환 시 유효 데이터 없음 처리
     */
    private boolean isValidBrief(Object model) {
        ArtistBrief brief = (ArtistBrief) model;
        // Either field being set is enough: id 15 with an empty name gives true, and only id 0
        // with a null or empty name gives false.
        return brief.getArtistId() != 0 || !TextUtils.isEmpty(brief.getArtistName());
    }

    private void shareArtistTo(String url) {
        // The title is the artist share format filled with the artist name, and the image link
        // embeds the value of getArtistMImgPath.
        String title = String.format(AppUtil.getShareTitleFormat(((AppConstants.ContentType) null).ARTIST), artist.getArtistName());
        String imgUrl = String.format("https://www.streaming.example/image.do?fileuid=%s", artist.getArtistMImgPath());
        String message = artist.getArtistName();
        AppUtil.shareContent(activity, title, url, imgUrl, message, "");
    }

    private void beginFollowCheck() {
        followPending = true;
        requestFollowStatus();
    }

    private void requestFollowStatus() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        // The artist id goes in the argument array and the user id as a parameter; the reply comes
        // back to this presenter's callbacks.
        activity.requestApi(TAG, false, ApiRequest.RequestType.ARTIST_CHECK_FOLLOW, new Object[]{artistId}, params, this);
    }

    private void requestFollow() {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.requestApi(TAG, false, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[]{artistId}, params, this);
    }

    private void requestUnfollow() {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.requestApi(TAG, false, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[]{artistId}, params, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case ARTIST_CHECK_FOLLOW:
                followPending = false;
                // A returned brief that holds data means the user follows the artist.
                following = isValidBrief(model);
                updateFollowMenuItem();
                break;
            case ARTIST_FOLLOW:
            case ARTIST_UN_FOLLOW:
                // Follow and unfollow replies only hide the loading indicator that was shown when
                // the entry was picked.
                AppUtil.hideLoading(activity);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {}

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {}

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList model) {}

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case ARTIST_CHECK_FOLLOW:
                followPending = false;
                // A failed check counts as not following, so the entry offers Follow, and the
                // cleared pending flag stops blocking taps.
                following = false;
                updateFollowMenuItem();
                break;
            case ARTIST_FOLLOW:
            case ARTIST_UN_FOLLOW:
                AppUtil.hideLoading(activity);
                break;
        }
    }

    public final void updateFollowMenuItem() {
        MenuItem followItem;
        if (following) {
            followItem = new MenuItem(MENU_FOLLOW, R.drawable.ic_remove_2, activity.getString(R.string.unfollow));
        } else {
            followItem = new MenuItem(MENU_FOLLOW, R.drawable.ic_add, activity.getString(R.string.follow_2));
        }
        // showMenu must have created menuDialog first; index 0 is where the follow entry was
        // placed.
        menuDialog.updateBottomDialogItem(followItem, 0);
    }

    public void showMenu() {
        // The dialog has to exist before beginFollowCheck runs, because the check's callback
        // updates it.
        menuDialog = new MenuDialogHelper();
        menuDialog.showBottomDialog(activity.getSupportFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case MENU_FOLLOW:
                        // Taps are ignored while the status check is outstanding, so the request
                        // sent always matches a known state.
                        if (!followPending) {
                            AppUtil.showLoading(activity);
                            if (following) {
                                requestUnfollow();
                            } else {
                                requestFollow();
                            }
                        }
                        break;
                    case MENU_SHARE:
                        shareArtistTo("https://www.streaming.example/shareArtist.do?artistId=" + artistId);
                        break;
                }
            }
        });

        // Runs after the dialog is shown, so the follow entry keeps its placeholder until the
        // reply arrives.
        beginFollowCheck();
    }
}
