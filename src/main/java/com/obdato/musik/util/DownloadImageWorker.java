/*
 * Downloads light and dark splash-screen images in the background and stores them as two fixed
 * files in the app's image cache directory. enqueueDownload copies the current URLs and version
 * from PreferenceManager into the work input and schedules one unique request that needs a
 * network. doWork builds sized URLs, writes both files and records the version it fetched.
 * invalidateCache evicts both files from Picasso's memory cache and deletes them from disk.
 */
package com.obdato.musik.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppUtil;
import unnamed.ImageUrlBuilder;
import unnamed.Logger;
import unnamed.PreferenceManager;

public class DownloadImageWorker extends Worker {
    public static final String TAG = DownloadImageWorker.class.getSimpleName();

    /**
     * Unique work name: with REPLACE, each new enqueue cancels any pending or running download
     * under this name and starts the new request.
     */
    public static final String WORK_NAME = "download_splash_image_work";
    public static final String KEY_IMAGE_URL = "imageUrl";
    public static final String KEY_SPLASH_VERSION = "splashVersion";
    public static final String KEY_IMAGE_URL_DARK = "imageUrlDark";
    public static final String LIGHT_FILE_NAME = "dynamic_splash_light.png";
    public static final String DARK_FILE_NAME = "dynamic_splash_dark.png";

    public DownloadImageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void invalidateCache() {
        File imageFileLight = new File(AppUtil.getImageCacheDir(), LIGHT_FILE_NAME);
        File imageFileDark = new File(AppUtil.getImageCacheDir(), DARK_FILE_NAME);

        // Picasso is invalidated for both paths so a decoded copy held in memory is not shown
        // after the files are deleted.
        Picasso.get().invalidate(imageFileLight);
        Picasso.get().invalidate(imageFileDark);

        AppUtil.deleteFile(imageFileLight);
        AppUtil.deleteFile(imageFileDark);
    }

    public static void enqueueDownload(Context context) {
        // Missing preferences become empty strings; doWork rejects empty URLs but accepts an empty
        // version.
        String imageUrl = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.SPLASHSCREEN_URL_LIGHT, "");
        String imageUrlDark = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.SPLASHSCREEN_URL_DARK, "");

        String splashVersion = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.SPLASHSCREEN_DYNAMIC_VERSION, "");

        Data imageData = new Data.Builder()
                .putString(KEY_IMAGE_URL, imageUrl)
                .putString(KEY_IMAGE_URL_DARK, imageUrlDark)
                .putString(KEY_SPLASH_VERSION, splashVersion)
                .build();

        // The request waits until the device has a network connection.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest imageWorkRequest = new OneTimeWorkRequest.Builder(DownloadImageWorker.class)
                .setInputData(imageData)
                .setConstraints(constraints)
                .addTag(TAG)
                .build();

        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, imageWorkRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        String currentSplashVersion = getInputData().getString(KEY_SPLASH_VERSION);
        String imageUrl = getInputData().getString(KEY_IMAGE_URL);
        String imageUrlDark = getInputData().getString(KEY_IMAGE_URL_DARK);
        // The width follows the screen and the height is fixed at 2160 px; both are passed into
        // each built URL.
        int width = ImageUrlBuilder.getScreenWidth(getApplicationContext());
        int height = 2160;

        // A missing or empty URL, or a null version, fails the work with Result.failure, which is
        // not retried.
        if (imageUrl == null || imageUrl.isEmpty() || imageUrlDark == null || imageUrlDark.isEmpty() || currentSplashVersion == null) {
            Logger.error(TAG, "Input data is invalid. Image URLs or splashVersion is missing.");
            return Result.failure();
        }

        String urlLight = ImageUrlBuilder.buildUrl(getApplicationContext(), imageUrl, width, height, currentSplashVersion);
        String urlDark = ImageUrlBuilder.buildUrl(getApplicationContext(), imageUrlDark, width, height, currentSplashVersion);

        try {
            File imageFileLight = new File(AppUtil.getImageCacheDir(), LIGHT_FILE_NAME);
            File imageFileDark = new File(AppUtil.getImageCacheDir(), DARK_FILE_NAME);

            ImageDownloader imageDownloader = new BaseImageDownloader(getApplicationContext()); // Default implementation of ImageDownloader
            // The light stream is opened before the inner try; if opening the dark stream throws,
            // the inner finally still closes the light one.
            InputStream imageStreamLight = imageDownloader.getStream(urlLight, null);
            InputStream imageStreamDark = null;
            try {
                imageStreamDark = imageDownloader.getStream(urlDark, null);

                // A null stream skips writing that file, but the version below is still saved.
                if (imageStreamLight != null) {
                    // With append set to false, any earlier image at this path is overwritten
                    // instead of extended.
                    OutputStream output = new FileOutputStream(imageFileLight, false);
                    try {
                        IoUtils.copyStream(imageStreamLight, output, null);
                    } finally {
                        output.close();
                    }
                }

                if (imageStreamDark != null) {
                    OutputStream output = new FileOutputStream(imageFileDark, false);
                    try {
                        IoUtils.copyStream(imageStreamDark, output, null);
                    } finally {
                        output.close();
                    }
                }
            } finally {
                IoUtils.closeSilently(imageStreamLight);
                IoUtils.closeSilently(imageStreamDark);
            }

            // Reached only when both streams opened and copied without an IOException; the saved
            // version records which splash release the files hold.
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.SPLASHSCREEN_DYNAMIC_CURRENT_VERSION, currentSplashVersion);

            return Result.success();
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}
