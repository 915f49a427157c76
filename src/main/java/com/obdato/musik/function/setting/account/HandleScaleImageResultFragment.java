/*
 * Shows a photo from a file path for the user to adjust, then returns a scaled bitmap of what the
 * view shows. onInit decodes the file at a reduced size and rotates it by its EXIF orientation.
 * setupViews sets the image view's height to the screen width and sets the bitmap after a delay.
 * Done captures the view's drawing cache, scales it to outputSize (600 when zero), closes the
 * screen and passes the bitmap to onDone. Cancel closes the screen and calls onScaleCancelled.
 */
package com.obdato.musik.function.setting.account;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdato.musik.view.TouchImageView2;
import com.lorvidor.langitmusik.R;

import java.io.IOException;

import unnamed.ImageLoader3;
import unnamed.Logger;
import unnamed.SongStateActivity;

public class HandleScaleImageResultFragment extends SongStateActivity {
    public static final String TAG = "HandleScaleImageResultFragment";

    public static final String ARG_PHOTO_PATH = "photo_path";

    public String photoPath;
    public Bitmap bitmap;
    /**
     * Read in onInit and later used as the image view's height.
     */
    public int screenWidth;
    /**
     * Zero selects the default 600 px output in onSingleClick.
     */
    public int outputSize = 0;

    public ScaleResultListener listener;

    public interface ScaleResultListener {
        void onDone(Bitmap bitmap);
        void onScaleCancelled();
    }

    @BindView(R.id.avatar)
    TouchImageView2 mAvatar;
    @BindView(R.id.scale_image_iv_done)
    ImageView mIvDone;
    @BindView(R.id.scale_image_iv_cancel)
    ImageView mIvCancel;

    public static HandleScaleImageResultFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO_PATH, filePath);

        HandleScaleImageResultFragment fragment = new HandleScaleImageResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_handle_scale_image_result;
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void bindViews() {
        setOnClickListeners(mIvDone, mIvCancel);
    }

    @Override
    public void onInit() {
        screenWidth = getHostActivity().getResources().getDisplayMetrics().widthPixels;

        if (getArguments() != null) {
            photoPath = getArguments().getString(ARG_PHOTO_PATH);
        }
        if (!TextUtils.isEmpty(photoPath)) {
            // Decoded with a 600 by 600 request to limit memory; a null result skips rotation and
            // leaves bitmap null.
            bitmap = ImageLoader3.decodeSampledBitmap(photoPath, 600, 600);
            if (bitmap != null) {
                bitmap = rotateByExif(photoPath, bitmap);
            }
        }
    }

    /**
     * Returns the input bitmap unchanged for any orientation other than the three rotations, or
     * when reading the EXIF data throws IOException.
     */
    public final Bitmap rotateByExif(String filePath, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(filePath);

            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = ImageLoader3.rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = ImageLoader3.rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = ImageLoader3.rotateBitmap(bitmap, 270);
                    break;
            }
        } catch (IOException e) {
            Logger.debug(getTag(), e.getMessage());
        }

        return bitmap;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setupViews() {
        mAvatar.getLayoutParams().height = screenWidth;

        // The bitmap is set 500 ms later, and the null check covers the view having been unbound
        // by then.
        new Handler().postDelayed(() -> {
            if (mAvatar == null) return;
            mAvatar.setImageBitmap(bitmap);
        }, 500);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.scale_image_iv_done:
                // The result is taken from what the view currently draws, not from the decoded
                // bitmap.
                mAvatar.buildDrawingCache();
                Bitmap selectedBitmap;
                if (outputSize == 0) {
                    // Scaling ignores aspect ratio: a 1080 by 1080 cache becomes 600 by 600, and a
                    // non-square one is stretched.
                    selectedBitmap = Bitmap.createScaledBitmap(mAvatar.getDrawingCache(), 600, 600, false);
                } else {
                    selectedBitmap = Bitmap.createScaledBitmap(mAvatar.getDrawingCache(), outputSize, outputSize, false);
                }
                mAvatar.destroyDrawingCache();

                // The screen closes before the listener gets the result.
                getHostActivity().onBackPressed();

                if (listener != null) listener.onDone(selectedBitmap);
                break;
            case R.id.scale_image_iv_cancel:
                getHostActivity().onBackPressed();

                if (listener != null) listener.onScaleCancelled();
                break;
        }
    }

    public void setOutputSize(int outputSize) {
    }

    public void setListener(ScaleResultListener listener) {
        this.listener = listener;
    }
}
