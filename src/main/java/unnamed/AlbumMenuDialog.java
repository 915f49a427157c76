/*
 * Builds three menu entries up front, opens them in a bottom dialog on show, and at the same time
 * asks the server whether the album is saved. Every request goes through the activity's requestApi
 * with this object as listener, and replies come back in onModelLoaded, onPageLoaded or
 * onFailure2, keyed by request type. The saved and checkPending fields tie menu taps to those
 * replies: the save entry does nothing while the check is open, then saves or removes by the last
 * known state. show must run before any reply arrives, since updateSaveMenuItem writes into
 * menuDialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.util.menudialog.MenuDialogHelper;

import core.base.BaseMultipleFragmentActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Bottom-sheet menu for one album in a list: save to or remove from My Music, add its songs to
 * the queue, and share. The saved state is unknown until the check answers, so the save entry
 * starts as a placeholder, as in ArtistMenuPresenter.
 */
public class AlbumMenuDialog implements ModelResponseListener {
    public static final String TAG = "AlbumMenuDialog";

    /**
     * These ids are what onSelect switches on; list position is separate, and the save entry must
     * stay at index 0 because updateSaveMenuItem replaces that slot.
     */
    public static final int MENU_SAVE = 0;
    public static final int MENU_QUEUE = 1;
    public static final int MENU_SHARE = 2;

    public BaseMultipleFragmentActivity activity;
    public View anchorView;
    public AlbumBrief album;
    public MenuDialogHelper menuDialog;
    public ArrayList<MenuItem> menuItems;
    /**
     * True after a successful check or save, false after a failed check or a removal; it decides
     * between save and remove on the next tap.
     */
    public boolean saved;
    public boolean checkPending;

    public AlbumMenuDialog(Context context, View anchorView, AlbumBrief album) {
        if (context instanceof BaseMultipleFragmentActivity) {
            this.activity = (BaseMultipleFragmentActivity) context;
        }
        this.anchorView = anchorView;
        this.album = album;

        menuItems = new ArrayList<>();
        // Placeholder until the saved check returns; updateSaveMenuItem overwrites index 0.
        menuItems.add(new MenuItem(MENU_SAVE, android.R.color.transparent, "..."));
        menuItems.add(new MenuItem(MENU_QUEUE, R.drawable.ic_add_to_queue, activity.getString(R.string.add_to_queue)));
        menuItems.add(new MenuItem(MENU_SHARE, R.drawable.ic_share_2, activity.getString(R.string.share)));
    }

    public void show() {
        menuDialog = new MenuDialogHelper();
        menuDialog.showBottomDialog(activity.getSupportFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case MENU_SAVE:
                        // Ignored until the current state is known.
                        if (!checkPending) {
                            AppUtil.showLoading(activity);
                            // A saved album is removed with ALBUM_ACTION, otherwise saved with
                            // ALBUM_SAVE; the matching reply or failure hides the loading
                            // indicator.
                            request(saved ? ApiRequest.RequestType.ALBUM_ACTION : ApiRequest.RequestType.ALBUM_SAVE);
                        }
                        break;
                    case MENU_QUEUE:
                        AppUtil.showLoading(activity);
                        // Asks for the album's songs from offset 0 with limit -1 and no path
                        // arguments; onPageLoaded queues what comes back.
                        RequestParams params = new AlbumSongsParams();
                        params.put("albumId", album.getAlbumId());
                        params.put("offset", 0);
                        params.put("limit", -1);
                        activity.requestApi(TAG, false, ApiRequest.RequestType.ALBUM_SONGS, null, params, AlbumMenuDialog.this);
                        break;
                    case MENU_SHARE:
                        share();
                        break;
                }
            }
        });
        // After menuDialog is set, since the check result updates it.
        checkPending = true;
        // The reply clears checkPending, in onModelLoaded on success or onFailure2 on failure.
        request(ApiRequest.RequestType.ALBUM_CHECK_SAVE);
    }

    /**
     * Save, remove and check all send the album id as the only path argument and the current user
     * id as userId.
     */
    private void request(ApiRequest.RequestType type) {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.requestApi(TAG, false, type, new Object[]{album.getAlbumId()}, params, this);
    }

    private void share() {
        // The share template is filled with the album name, then the main artist name; the artist
        // falls back to an empty string only in the last argument to shareContent.
        String title = String.format(AppUtil.getShareTemplate(AppConstants2.ContentType.ALBUM), album.getAlbumName(), album.getMainArtistName());
        String imgUrl = String.format("https://www.music-share.example/image.do?fileuid=%s", album.getAlbumLImgPath());
        String link = "https://www.music-share.example/shareAlbum.do?albumId=" + album.getAlbumId();
        AppUtil.shareContent(activity, title, link, imgUrl, album.getAlbumName(), album.getMainArtistName() != null ? album.getMainArtistName() : "");
    }

    public final void updateSaveMenuItem() {
        MenuItem item = saved
                ? new MenuItem(MENU_SAVE, R.drawable.ic_remove_2, activity.getString(R.string.album_remove))
                : new MenuItem(MENU_SAVE, R.drawable.ic_save_album, activity.getString(R.string.save_album));
        // Replaces slot 0 of the open dialog with the entry chosen by saved.
        menuDialog.updateBottomDialogItem(item, 0);
    }

    /** A brief with no id and no name means the album is not saved. */
    private boolean isSavedBrief(BaseModel model) {
        // For example, a brief with id 0 and a null name reads as not saved, and one with id 12 as
        // saved; any other non-null model counts as saved, and null as not saved.
        if (model instanceof AlbumBrief) {
            AlbumBrief brief = (AlbumBrief) model;
            return brief.getAlbumId() != 0 || (brief.getAlbumName() != null && !brief.getAlbumName().isEmpty());
        }
        return model != null;
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case ALBUM_CHECK_SAVE:
                // Cleared before the menu update, so the save entry responds from now on.
                checkPending = false;
                saved = isSavedBrief(model);
                updateSaveMenuItem();
                break;
            case ALBUM_SAVE:
                AppUtil.hideLoading(activity);
                // The next tap on the save entry now sends a removal.
                saved = true;
                ToastUtils.show(activity, album.getAlbumName() + " Tersimpan", Toast.LENGTH_SHORT);
                break;
            case ALBUM_ACTION:
                AppUtil.hideLoading(activity);
                saved = false;
                ToastUtils.show(activity, album.getAlbumName() + " Terhapus", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if (requestType == ApiRequest.RequestType.ALBUM_SONGS) {
            AppUtil.hideLoading(activity);
            // The loading indicator is hidden on every reply; a missing or empty list queues
            // nothing.
            if (pagingList != null && pagingList.getDataList() != null && !pagingList.getDataList().isEmpty()) {
                MainActivity.addSongsToQueue(pagingList.getDataList(), null, "Album");
            }
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case ALBUM_CHECK_SAVE:
                checkPending = false;
                // A failed check counts as not saved, so the entry offers saving.
                saved = false;
                updateSaveMenuItem();
                break;
            case ALBUM_SAVE:
            case ALBUM_ACTION:
            // Other failures hide the loading indicator and show an error toast; saved keeps its
            // value.
            case ALBUM_SONGS:
                AppUtil.hideLoading(activity);
                ToastUtils.show(activity, "Terjadi kesalahan, Coba lagi!!", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }
}
