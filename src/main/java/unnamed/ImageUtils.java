package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import core.base.BaseApplication;
import java.io.OutputStream;

/**
 * Image loading for the screens, through Glide. A path that is not a full address is a file id of
 * the app's image service (getImageUrl); a song's cover is fetched by the song id.
 * Failed loads leave the placeholder or error image of the options.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /** The night background that generated tiles are drawn on. */
    private static final int TILE_BACKGROUND = Color.rgb(0x20, 0x25, 0x3d);
    /** The app's image service (the MAPI root host): a file id, or a song id for its cover. */
    private static final String IMAGE_URL = "https://www.service.example/image.do?fileuid=%s";
    private static final String SONG_IMAGE_URL = "https://www.service.example/imageSong.do?songId=%s";

    protected ImageUtils() {
    }

    /** Told when a bitmap finished loading or failed. */
    public interface BitmapCallback {
        void onLoadSucceeded(String url, Bitmap bitmap);

        void onLoadFailed(String url);
    }

    public interface BitmapLoadCallback extends BitmapCallback {
    }

    // ----- options -----

    /** Options with the resource as placeholder and error image. */
    public static DrawableResult buildRequestOptions(int placeholderResId) {
        DrawableResult options = DrawableResult.create();
        options.placeholder(placeholderResId).error(placeholderResId);
        return options;
    }

    public static DrawableResult createOptions(int placeholderResId) {
        return buildRequestOptions(placeholderResId);
    }

    public static DrawableResult createPlaceholder(int placeholderResId) {
        return buildRequestOptions(placeholderResId);
    }

    public static DrawableResult createPlaceholderOptions(int placeholderResId) {
        return buildRequestOptions(placeholderResId);
    }

    public static DrawableResult placeholderOptions(int placeholderResId) {
        return buildRequestOptions(placeholderResId);
    }

    // ----- addresses -----

    /** An image file id (or path) as a full address; full addresses and local paths stay as they are. */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:") || path.startsWith("/")) {
            return path;
        }
        return String.format(IMAGE_URL, path);
    }

    /** The cover image of a song by its id. */
    public static String getSongImageUrl(String songId) {
        return String.format(SONG_IMAGE_URL, songId);
    }

    public static String getSongImageUrl(int songId) {
        return getSongImageUrl(String.valueOf(songId));
    }

    private static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    public static String songImageUrl(int songId) {
        return getSongImageUrl(songId);
    }

    // ----- loading into views -----

    private static RequestBuilder<Drawable> request(ImageView view, Object source) {
        return Glide.with(view).load(source);
    }

    /** Loads the image (an address or a file id) with the options. */
    public static void loadImage(String path, ImageView view, @Nullable BaseRequestOptions<?> options) {
        if (view == null) {
            return;
        }
        RequestBuilder<Drawable> request = request(view, getImageUrl(path));
        if (options != null) {
            request = request.apply(options);
        }
        request.into(view);
    }

    public static void loadImage(String path, ImageView view) {
        loadImage(path, view, null);
    }

    /** Into a view that is not an ImageView (a banner frame), the picture becomes its background. */
    public static void loadImage(String path, View view) {
        if (view instanceof ImageView) {
            loadImage(path, (ImageView) view, null);
        } else if (view != null) {
            loadBannerImage(path, view);
        }
    }

    public static void loadImage(String path, ImageView view, String key, int placeholderResId) {
        loadImageWithKeyAndPlaceholder(path, view, key, placeholderResId);
    }

    public static void load(String path, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadImage(path, view, options);
    }

    public static void loadImageDirect(String path, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadImage(path, view, options);
    }

    public static void loadImageOrFileUid(String path, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadImage(path, view, options);
    }

    public static void loadImageWithOptions(String path, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadImage(path, view, options);
    }

    public static void loadInto(String path, ImageView view) {
        loadImage(path, view, null);
    }

    public static void loadUrl(String path, ImageView view) {
        loadImage(path, view, null);
    }

    public static void loadUrlOrFileUid(String path, ImageView view) {
        loadImage(path, view, null);
    }

    public static void loadImageWithPlaceholder(String path, ImageView view) {
        loadImage(path, view, buildRequestOptions(isNightMode(view.getContext()) ? com.lorvidor.langitmusik.R.drawable.placeholder_song_night
                : com.lorvidor.langitmusik.R.drawable.placeholder_song));
    }

    public static void loadBackgroundImage(String path, ImageView view) {
        loadImage(path, view, DrawableResult.create().centerCrop());
    }

    /** An artist's picture, cropped to a circle. */
    public static void loadArtistProfile(String path, ImageView view) {
        loadImage(path, view, DrawableResult.create().circleCrop());
    }

    public static void loadArtistImage(String path, ImageView view) {
        loadArtistProfile(path, view);
    }

    public static void loadArtistPhoto(String path, ImageView view) {
        loadArtistProfile(path, view);
    }

    public static void loadImageUrl(String path, ImageView view) {
        loadImage(path, view, null);
    }

    /** A profile picture cropped to a circle; the key (its last update) is part of the cache key. */
    public static void loadArtistProfileWithKey(String path, ImageView view, String key) {
        loadImage(path, view, DrawableResult.create().signature(new ObjectKey(key == null ? "" : key)).circleCrop());
    }

    public static void loadArtistProfileSigned(String path, ImageView view, String key) {
        loadArtistProfileWithKey(path, view, key);
    }

    public static void loadRoundedImage(ImageView view, String path) {
        int radius = view.getResources().getDimensionPixelSize(com.lorvidor.langitmusik.R.dimen.size_4dp);
        loadImage(path, view, DrawableResult.create().transform(new CenterCropTransform(), new RoundedCornersTransform(radius)));
    }

    /**
     * A profile picture; the key (the picture's last update) is part of the cache key, so a new
     * picture under the same path is fetched again.
     */
    public static void loadImageWithKeyAndPlaceholder(String path, ImageView view, String key, int placeholderResId) {
        DrawableResult options = buildRequestOptions(placeholderResId);
        options.signature(new ObjectKey(key == null ? "" : key)).circleCrop();
        loadImage(path, view, options);
    }

    public static void loadProfileImage(String path, ImageView view, String key, int placeholderResId) {
        loadImageWithKeyAndPlaceholder(path, view, key, placeholderResId);
    }

    public static void loadSongImage(int songId, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadImage(getSongImageUrl(songId), view, options);
    }

    public static void loadSongImage(int songId, ImageView view) {
        loadSongImage(songId, view, null);
    }

    public static void loadSongImageWithOptions(int songId, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadSongImage(songId, view, options);
    }

    public static void loadSongImageCustom(int songId, ImageView view, @Nullable BaseRequestOptions<?> options) {
        loadSongImage(songId, view, options);
    }

    public static void loadSongCover(int songId, ImageView view) {
        loadSongImage(songId, view, buildRequestOptions(isNightMode(view.getContext()) ? com.lorvidor.langitmusik.R.drawable.placeholder_song_night
                : com.lorvidor.langitmusik.R.drawable.placeholder_song));
    }

    public static void loadSongPlaceholder(int songId, ImageView view) {
        loadSongCover(songId, view);
    }

    /** A song's cover with corners rounded by the dimension resource. */
    public static void loadSongImageResized(int songId, ImageView view, int radiusDimenRes) {
        int radius = view.getResources().getDimensionPixelSize(radiusDimenRes);
        loadSongImage(songId, view, DrawableResult.create().transform(new CenterCropTransform(), new RoundedCornersTransform(radius)));
    }

    /** A downloaded cover file with corners rounded by the dimension resource. */
    public static void loadFileResized(File file, ImageView view, int radiusDimenRes) {
        int radius = view.getResources().getDimensionPixelSize(radiusDimenRes);
        request(view, file).apply(DrawableResult.create().transform(new CenterCropTransform(), new RoundedCornersTransform(radius))).into(view);
    }

    /** A banner picture as the background of the banner's frame (a view that is not an ImageView). */
    public static void loadBannerImage(String path, View banner) {
        Glide.with(banner).load(getImageUrl(path)).into(new CustomViewTarget<View, Drawable>(banner) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                banner.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                banner.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                banner.setBackground(resource);
            }
        });
    }

    /** Loads the image as a bitmap with the options; the listener hears when it is in or has failed. */
    public static void loadImageWithListener(String path, ImageView view, @Nullable BaseRequestOptions<?> options,
                                             RequestListener<Bitmap> listener) {
        if (view == null) {
            return;
        }
        RequestBuilder<Bitmap> request = Glide.with(view).asBitmap().load(getImageUrl(path));
        if (options != null) {
            request = request.apply(options);
        }
        request.listener(listener).into(view);
    }

    /** Loads the image into the dialog's view and shows the dialog once it is there. */
    public static void loadImageAndShow(Activity activity, String path, ImageView view, Dialog dialog) {
        request(view, getImageUrl(path)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                Logger.error(TAG, "loadImageAndShow: " + (e == null ? "failed" : e.getMessage()));
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
                return false;
            }
        }).into(view);
    }

    /**
     * Fetches the image as a bitmap of the given size (Integer.MIN_VALUE each: the original size)
     * and hands it to the callback on the main thread.
     */
    public static void loadBitmap(String path, int width, int height, BitmapCallback callback) {
        final String url = getImageUrl(path);
        Glide.with(BaseApplication.getAppContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoadSucceeded(url, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadBitmap(String path, BitmapCallback callback) {
        loadBitmap(path, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, callback);
    }

    public static void loadBitmapWithCallback(String path, int width, int height, BitmapCallback callback) {
        loadBitmap(path, width, height, callback);
    }

    // ----- bitmaps -----

    /** A tile of the night background colour. */
    public static Bitmap createColorBitmap(@Nullable Context context, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(TILE_BACKGROUND);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws the image centred and scaled to fit over a copy of the background. */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap image) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float scale = Math.min((float) result.getWidth() / image.getWidth(), (float) result.getHeight() / image.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((result.getWidth() - image.getWidth() * scale) / 2f, (result.getHeight() - image.getHeight() * scale) / 2f);
        canvas.drawBitmap(image, matrix, null);
        return result;
    }

    /** Decodes a picture file no larger than needed for the requested size. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The file path behind a picked picture, or the URI's own path. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getFilePathFromUri: " + e.getMessage());
        }
        return uri.getPath();
    }

    /** Saves the bitmap as a PNG into the pictures collection; the new item's URI, or null. */
    public static Uri saveBitmapToGalleryNamed(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return uri;
        } catch (Exception e) {
            Logger.error(TAG, "saveBitmapToGallery: " + e.getMessage());
            return null;
        }
    }

    public static Uri saveBitmapToGallery(Activity activity, Bitmap bitmap) {
        return saveBitmapToGalleryNamed(activity, bitmap, "LangitMusik_" + System.currentTimeMillis());
    }

    /** Sets a notification view's image, ignoring a resource id of 0. */
    public static void setImageResourceSafe(RemoteViews views, int viewId, int resourceId) {
        if (views != null && resourceId != 0) {
            views.setImageViewResource(viewId, resourceId);
        }
    }
}
