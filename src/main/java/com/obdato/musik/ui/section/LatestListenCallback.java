/*
 * Handles the server's reply to the latest-listen song request made by a SectionSongFragment and
 * updates that fragment's song list, adapter and dialogs. On a successful reply it replaces the
 * fragment's full song list, then runs a SongGenreLoader over it. Only inside the loader's
 * completion callback does it put the first page into the adapter, load ads and show the content.
 * On an error reply or a transport failure it empties the adapter, hides the loading views and
 * shows an error dialog, with no retry.
 */
package com.obdato.musik.ui.section;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.NetworkClients;
import unnamed.ScreenNames;
import unnamed.SongGenreLoader;

public class LatestListenCallback implements Callback<PagingList<SongBrief>> {
    private final SectionSongFragment fragment;

    public LatestListenCallback(final SectionSongFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(Call<PagingList<SongBrief>> call, Response<PagingList<SongBrief>> response) {
        // A null context means the fragment is no longer attached, so the reply is dropped rather
        // than touching views or resources.
        if (fragment.getContext() == null)
            return;
        if (response.isSuccessful()) {
            PagingList<SongBrief> pagingList = response.body();
            // Clearing before adding makes the fragment's list hold exactly this reply's items,
            // not items appended to an earlier load.
            SectionSongFragment.getSongs(fragment).clear();
            SectionSongFragment.getSongs(fragment).addAll(pagingList.getDataList());
            // The adapter is filled only after the loader reports completion, so the loading
            // screen stays up until then. The callback ignores loadedSongs and takes up to
            // INITIAL_PAGE_SIZE items from the start of the fragment's own list, passing on the
            // offset and total size the server reported.
            new SongGenreLoader<>(SectionSongFragment.TAG, fragment.getHostActivity(), ApiRequest.RequestType.HOME_RECENTLY_SONG, SectionSongFragment.getSongs(fragment)).load((requestType, loadedSongs) -> {
                SectionSongFragment.getAdapter(fragment).appendSongs(SectionSongFragment.callSliceSongs(fragment, SectionSongFragment.START_OFFSET, SectionSongFragment.INITIAL_PAGE_SIZE), pagingList.getOffset(), pagingList.getTotalSize());
                SectionSongFragment.getAdapter(fragment).loadAds(AdsPlacement.DENGARKAN_KEMBALI);
                SectionSongFragment.callShowContent(fragment);
            });

        }
        else {
            // Appending null with offset and total 0 lets the adapter settle into an empty state
            // before the loading views are hidden and the dialog is shown.
            SectionSongFragment.getAdapter(fragment).appendSongs(null, 0, 0);
            SectionSongFragment.callHideLoading(fragment);
            ApiErrorResponse apiErrorResponse = NetworkClients.parseError(response);
            AppDialogs.showInformationAfterSave(fragment.getHostActivity(), fragment.getString(R.string.dialog_title_error), apiErrorResponse.getMessage(), fragment.getString(R.string.dialog_bt_ok), null, ScreenNames.ERROR_DIALOG);
        }
    }

    public void onFailure(Call<PagingList<SongBrief>> call, Throwable t) {
        if (fragment.getContext() == null)
            return;
        SectionSongFragment.getAdapter(fragment).appendSongs(null, 0, 0);
        SectionSongFragment.callHideLoading(fragment);
        // An IOException gets the fixed no-internet title and message, and any other throwable
        // shows its own message under the generic error title.
        if (t instanceof IOException)
            AppDialogs.showInformationAfterSave(fragment.getHostActivity(), fragment.getString(R.string.error_internet_unavailable_title), fragment.getString(R.string.error_internet_unavailable_message), fragment.getString(R.string.dialog_bt_ok), null, ScreenNames.ERROR_DIALOG);
        else {
            AppDialogs.showInformationAfterSave(fragment.getHostActivity(), fragment.getString(R.string.dialog_title_error), t.getMessage(), fragment.getString(R.string.dialog_bt_ok), null, ScreenNames.ERROR_DIALOG);
        }
    }

}
