/*
 * Receives the asynchronous result of loading a chosen background image and passes it back to
 * ShareLyricFragment. Both outcomes hide the fragment's progress spinner; success hands the bitmap
 * to onDone, and failure shows a toast.
 */
package com.obdato.musik.ui.sharelyric;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import unnamed.ImageLoader3;
import unnamed.ToastUtils;

public class ShareLyricImageCallback implements ImageLoader3.BitmapCallback {
    private final ShareLyricFragment fragment;

    public ShareLyricImageCallback(ShareLyricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFailed(String imageUrl) {
        // The work is posted to the UI thread because it changes views.
        fragment.getHostActivity().runOnUiThread(() -> {
            if (fragment.progressDialog != null)
                fragment.progressDialog.setVisibility(View.GONE);
            if (fragment.getContext() != null)
                ToastUtils.showToastText(fragment.getContext(), "Failed load image", Toast.LENGTH_SHORT);
        });
    }

    @Override
    public void onLoadSucceeded(String imageUrl, Bitmap bitmap) {
        fragment.getHostActivity().runOnUiThread(() -> {
            if (fragment.progressDialog != null)
                fragment.progressDialog.setVisibility(View.GONE);
            // From here on the image follows the same path as a locally scaled image.
            fragment.onDone(bitmap);
        });
    }
}
