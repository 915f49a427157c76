/*
 * Holds app-wide statics: the application context, set in onCreate, and the activity BaseActivity
 * records on each resume, which is read and written through synchronized accessors. onCreate also
 * initializes ActiveAndroid, and initImageLoader sets up the Universal Image Loader singleton with
 * either a given configuration or a built-in default.
 */
package core.base;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.lorvidor.langitmusik.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import unnamed.Logger;

public class BaseApplication extends MultiDexApplication {
    /**
     * Holds the last activity passed to setCurrentActivity; this class does not clear it when that
     * activity stops or is destroyed.
     */
    public static AppCompatActivity currentActivity = null;
    /**
     * Stays null until onCreate runs, so getAppContext returns null before then.
     */
    public static Context appContext;

    @Nullable
    public static synchronized AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    /** The activity in front, as setCurrentActivity last recorded it. */
    @Nullable
    public static synchronized AppCompatActivity getTopActivity() {
        return currentActivity;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized void setCurrentActivity(AppCompatActivity activity) {
        BaseApplication.currentActivity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        try {
            ActiveAndroid.initialize(this);
        } catch (Exception e) {
            // A failed ActiveAndroid setup is logged and the app keeps starting.
            Logger.error("BaseApplication", "ActiveAndroid.initialize: " + e.getMessage());
        }
    }
    
    /**
     * The default configuration is built on appContext, so call this after onCreate; a non-null
     * configuration passed in is used as it is.
     */
    public void initImageLoader(ImageLoaderConfiguration imageLoaderConfiguration) {
        //UNIVERSAL IMAGE LOADER SETUP

        if (imageLoaderConfiguration == null) {
            // The defaults scale images exactly, cache them on disk but not in memory, and show
            // the song placeholder for empty, loading and failed images. They use RGB_565 at two
            // bytes a pixel instead of four. The cache limits are in bytes: 100 * 1024 * 1024 is
            // 104,857,600 and 500 * 1024 * 1024 is 524,288,000.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(false)
                    .showImageForEmptyUri(R.drawable.placeholder_song)
                    .showImageOnLoading(R.drawable.placeholder_song)
                    .showImageOnFail(R.drawable.placeholder_song)
                    .bitmapConfig(Bitmap.Config.RGB_565) //lower memory footprint
                    .build();

            // Create global configuration and initialize ImageLoader with this config
            imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(appContext)
                    .memoryCache(new WeakMemoryCache())
                    .memoryCache(new LruMemoryCache(100 * 1024 * 1024)) //100 mb
                    .diskCacheSize(500 * 1024 * 1024) //500 mb
                    .denyCacheImageMultipleSizesInMemory()
                    .threadPoolSize(4)
                    .threadPriority(Thread.MAX_PRIORITY)
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();
        }
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

}
