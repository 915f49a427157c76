/*
 * Background task that copies an image into a file named after the current user id in the app
 * image directory. The image comes from the image loader's disk cache when present, or is
 * downloaded otherwise. Once copied, the file's path is recorded on the stored current user.
 * doInBackground does the copy off the main thread, and onPostExecute tells the listener when it
 * finishes, even if the copy failed. clearProfilePictureCache empties the loader's disk and memory
 * caches and deletes the same per-user file.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ProfilePictureDownloadTask extends AsyncTask<Void, Void, Void> {
    public static final String TAG = "aj4";

    public File outputFile;
    public InputStream inputStream;
    public Context context;
    public CompletionListener listener;
    public String imageUrl;

    public ProfilePictureDownloadTask(Context context, String imageUrl, CompletionListener listener) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    public static void clearProfilePictureCache() {
        try {
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            final String outputDirectory = AppUtil.getImageDirectory();
            final String outputFileName = String.format("%s.jpg", LMApplication.getInstance().getUserId());
            final File outputFile = new File(outputDirectory, outputFileName);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        } catch (Exception e) {
            // Failures are only printed, so a partial clear goes unnoticed by callers.
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        final String outputDirectory = AppUtil.getImageDirectory();
        final String outputFileName = String.format("%s.jpg", LMApplication.getInstance().getUserId());
        this.outputFile = new File(outputDirectory, outputFileName);
        // A cached copy of imageUrl is reused and flagged as not new, so the user's update time is
        // left unchanged.
        File cachedImageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        boolean isNewDownload = true;
        OutputStream os = null;

        try {
            if (cachedImageFile != null && cachedImageFile.exists()) {
                inputStream = new FileInputStream(cachedImageFile);
                isNewDownload = false;
            } else {
                inputStream = new BaseImageDownloader(this.context).getStream(imageUrl, null);
            }

            if (inputStream != null) {
                // Opened without append, so a previous picture for this user is overwritten.
                os = new FileOutputStream(this.outputFile, false);
                IoUtils.copyStream(inputStream, os, null);
                // The stored path is the file URI string with its percent-escapes decoded.
                final String imagePath = Uri.decode(Uri.fromFile(this.outputFile).toString());
                saveProfilePicture(imagePath, isNewDownload);
            }
        } catch (Exception e) {
            // Errors are logged, not thrown, so the listener is still called in onPostExecute.
            Logger.error(TAG, e.getMessage());
        } finally {
            // Both streams are closed whether the copy succeeded or failed.
            IoUtils.closeSilently(os);
            IoUtils.closeSilently(inputStream);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Creates a new UserOffline when none is stored. The update time is set only for new
     * downloads, as epoch milliseconds in a string.
     */
    public final void saveProfilePicture(String imagePath, boolean isNewDownload) {
        UserOffline currentUser = UserOffline.getCurrentUser();
        if (currentUser == null) {
            currentUser = new UserOffline();
        }

        currentUser.profilePictPath = imagePath;
        if (isNewDownload) {
            currentUser.lastUpdateImage = String.valueOf(System.currentTimeMillis());
        }
        currentUser.save();
    }

    public interface CompletionListener {
        void onComplete();
    }
}
