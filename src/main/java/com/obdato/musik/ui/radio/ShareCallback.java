/*
 * Receives the result of loading a share image for a radio and opens the share bottom sheet with
 * it. Both results switch to the UI thread through the fragment's MainActivity, build the sheet
 * with the same layout and pass the title, the URL and the radio name from the fragment's
 * SongQueue. On success the bitmap is prepared, shown and saved for sharing; on failure the sheet
 * opens without an image. Any exception while building the sheet ends in a short toast instead.
 */
package com.obdato.musik.ui.radio;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.obdato.musik.ui.share.ShareBottomSheetDialog2;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.ImageUtils;
import unnamed.ToastUtils;

public class ShareCallback implements ImageUtils.BitmapCallback {

    public final RadioPlayerFragment fragment;

    public final String title;
    public final String url;

    public ShareCallback(RadioPlayerFragment fragment,
                         String title,
                         String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onLoadSucceeded(String uri, Bitmap bitmap) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, since the dialog must be built and shown there.
        RadioPlayerFragment.getMainActivity(fragment).runOnUiThread(() -> {
            try {
                Bitmap shareBitmap = AppUtil.prepareShareBitmap(RadioPlayerFragment.getMainActivity(fragment), bitmap);

                ShareBottomSheetDialog2 shareBottomSheetDialog = new ShareBottomSheetDialog2(
                        RadioPlayerFragment.getMainActivity(fragment), R.style.BottomSheetDialog,
                        RadioPlayerFragment.getMainActivity(fragment));
                View shareView = RadioPlayerFragment.getMainActivity(fragment).getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet_2, null);
                shareBottomSheetDialog.setImage(shareBitmap);
                // Argument order is title, an empty string, the saved image, the URL, the radio
                // name and another empty string; the failure path passes null in the image slot.
                shareBottomSheetDialog.setShareData(title, "", RadioPlayerFragment.saveBitmapForShare(fragment, RadioPlayerFragment.getMainActivity(fragment), shareBitmap), url, RadioPlayerFragment.getSongQueue(fragment).getRadio().getName(), "");
                shareBottomSheetDialog.setContentView(shareView);
                // Each path attaches its own listener type, and both listeners carry this
                // callback.
                shareBottomSheetDialog.setListener(new ShareSheetImageListener(this));
                shareBottomSheetDialog.show();
            } catch (Exception e) {
                ToastUtils.showToastText(RadioPlayerFragment.getMainActivity(fragment), fragment.getResources().getString(R.string.error_content_live), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onLoadFailed(String uri) {
        RadioPlayerFragment.getMainActivity(fragment).runOnUiThread(() -> {
            try {
                ShareBottomSheetDialog2 shareBottomSheetDialog = new ShareBottomSheetDialog2(
                        RadioPlayerFragment.getMainActivity(fragment), R.style.BottomSheetDialog,
                        RadioPlayerFragment.getMainActivity(fragment));
                View shareView = RadioPlayerFragment.getMainActivity(fragment).getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet_2, null);
                shareBottomSheetDialog.setShareData(title, "", null, url, RadioPlayerFragment.getSongQueue(fragment).getRadio().getName(), "");
                shareBottomSheetDialog.setContentView(shareView);
                shareBottomSheetDialog.setListener(new ShareSheetPlainListener(this));
                shareBottomSheetDialog.show();
            } catch (Exception e) {
                ToastUtils.showToastText(RadioPlayerFragment.getMainActivity(fragment), fragment.getResources().getString(R.string.error_content_live), Toast.LENGTH_SHORT);
            }
        });
    }
}
