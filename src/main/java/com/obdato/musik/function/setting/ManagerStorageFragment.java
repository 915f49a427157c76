/*
 * Shows how device storage is split between this app, other data and free space, as a three-part
 * animated bar with size labels. It also lets the user pick internal or external storage for
 * downloads, clear caches and delete offline songs. `initData` gets the `PackageManager` and calls
 * `queryPackageStats`, which starts a `StorageStatsTask`. That task fills the shared size and
 * percent fields in the background, then on completion pushes them into `StoreBackgroundView` and
 * calls `updateStorageTexts`. Both clear actions call `queryPackageStats` again, so the bar and
 * labels are rebuilt from fresh measurements.
 */
package com.obdato.musik.function.setting;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.setting.View.StoreBackgroundView;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.DiskCacheManager;
import unnamed.DownloadUtil;
import unnamed.ExoCacheManager;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class ManagerStorageFragment extends SongStateActivity {
    public static final String TAG = "ManagerStorageFragment";
    /**
     * Passed to `getPackageSizeInfo` before Android O, so the reported stats are for the package
     * with this name.
     */
    public static final String PACKAGE_NAME = "com.obdato.musik";
    public static final int KILO = 1024;
    public PackageManager packageManager;
    /**
     * Set only by the `StorageStatsTask` constructor. On Android O and later it is always null, so
     * there the used size counts only the four app caches and not the data, cache and code sizes.
     */
    public PackageStats packageStats;
    /**
     * Byte counts written in `doInBackground` and read by `updateStorageTexts` and
     * `confirmClearCache`. `totalSize` adds back the parts that `otherSize` was derived from, so
     * it equals the measured total space.
     */
    public double totalSize, usedSize, cacheSize, freeSize, otherSize, extraSize;
    /**
     * Whole percentages truncated toward zero. `otherPercent` takes the remainder, so the three
     * values passed to the bar always sum to 100.
     */
    public int langitPercent, freePercent, otherPercent;
    @BindView(R.id.manage_storage_reference_container_internal)
    LinearLayout mContainerInternal;
    @BindView(R.id.manage_storage_reference_container_external)
    LinearLayout mContainerExternal;
    @BindView(R.id.manage_storage_reference_img_tick_external)
    ImageView mImgTickExternal;
    @BindView(R.id.manage_storage_reference_img_tick_internal)
    ImageView mImgTickInternal;
    @BindView(R.id.setting_manage_store_background)
    StoreBackgroundView mStoreBackground;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.manage_storage_rl_mymusic)
    RelativeLayout mManageStorageRlMyMusic;
    @BindView(R.id.manage_storage_tv_other)
    TextView mManageStorageTvOther;
    @BindView(R.id.manage_storage_tv_free)
    TextView mManageStorageTvFree;
    @BindView(R.id.manage_storage_ll_my_music)
    LinearLayout mLlMyMusic;
    @BindView(R.id.manager_storage_rl_clear)
    LMButton mManageStorageRlClearAppCache;
    @BindView(R.id.manager_storage_rl_clear_offline_song)
    LMButton mManageStorageRlClearOffineSong;
    @BindView(R.id.manage_storage_reference_container)
    View mViewManageStorageContainer;
    @BindView(R.id.manage_storage_tv_langit)
    TextView manage_storage_tv_langit;

    @BindView(R.id.manage_stored_ln_chart)
    LinearLayout mManageStorageLnChart;

    @BindView(R.id.text_total_size)
    TextView mTextTotalSize;

    /**
     * Both stay empty until the first stats pass has updated the labels;
     * `confirmClearOfflineSongs` skips its analytics call while either is empty.
     */
    public String usedText = "";
    public String totalText = "";

    public static ManagerStorageFragment newInstance() {
        return new ManagerStorageFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_manage_storage;
    }

    @Override
    public void initData() {
        // Must be set before `queryPackageStats`, because before Android O the reflective call is
        // invoked on this instance.
        packageManager = getHostActivity().getPackageManager();
        queryPackageStats();
    }

    @Override
    public void onBaseResume() {
        Logger.debug(TAG, "onBaseResume");
        AnalyticsLogger.logScreenView(getHostActivity(), "Storage Detail Screen", TAG);
    }

    @Override
    public void onBackClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void initViews() {
        GtmEvents.sendEvent(getContext(), "Kelola Penyimpanan", "Pengaturan");
        mLlMyMusic.setVisibility(UserOffline.isGuest() ? View.GONE : View.GONE);
        // Clicks on these five views are routed to `onSingleClick`.
        setOnClickListeners(mManageStorageRlClearAppCache,mManageStorageRlClearOffineSong,
                mManageStorageRlMyMusic, mContainerExternal, mContainerInternal);
        updateSelectedTick();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bar animation started in `onPostExecute` when the screen is destroyed.
        if (mStoreBackground != null) mStoreBackground.cancelAnimation();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.manage_storage_reference_container_internal:
                mImgTickInternal.setVisibility(View.VISIBLE);
                mImgTickExternal.setVisibility(View.INVISIBLE);
                // An empty `SDCARD_PATH` means internal storage; `updateSelectedTick` reads the
                // same key and treats empty the same way.
                PreferenceManager.getInstance().putString(PreferenceManager.Key.SDCARD_PATH, "");
                break;

            case R.id.manage_storage_reference_container_external:
                mImgTickInternal.setVisibility(View.INVISIBLE);
                mImgTickExternal.setVisibility(View.VISIBLE);
                // If no external directory is found, the ticks still switch but the stored path is
                // left as it was.
                File file = AppUtil.getExternalStorageDir();
                if (file != null)
                    PreferenceManager.getInstance().putString(PreferenceManager.Key.SDCARD_PATH, file.getAbsolutePath() + File.separator + "melonsdk" + File.separator);
                break;

            case R.id.manage_storage_rl_mymusic:
                ((LMHomeActivity) getHostActivity()).selectDownloadMenu();
                break;

            case R.id.manager_storage_rl_clear:
                confirmClearCache();
                break;

            case R.id.manager_storage_rl_clear_offline_song:
                confirmClearOfflineSongs();
                break;
        }

    }

    /**
     * Total bytes of the ExoPlayer, disk, HTTP and lyrics caches, plus the package's data, cache
     * and code sizes when `packageStats` is present.
     */
    public final double computeUsedSize() {
        double used = 0;

        used += AppUtil.getExoCacheSize();
        used += AppUtil.getDiskCacheSize();
        used += AppUtil.getHttpCacheSize();
        used += AppUtil.getLyricsCacheSize();

        if (packageStats != null)
            used += (packageStats.dataSize + packageStats.cacheSize + packageStats.codeSize);
        return used;
    }

    /**
     * Only the HTTP and lyrics caches, which back the clear-cache button.
     */
    public final double computeCacheSize() {
        double used = 0;
        used += AppUtil.getHttpCacheSize();
        used += AppUtil.getLyricsCacheSize();
        return used;
    }

    /**
     * The ExoPlayer and disk caches, which back the delete-offline-songs button.
     */
    public final double computeOfflineSize() {
        double used = 0;
        used += AppUtil.getExoCacheSize();
        used += AppUtil.getDiskCacheSize();
        return used;
    }

    /**
     * On Android O and later the task starts at once with no package stats. Before that, the
     * system callback starts it with the stats it received. If the reflective call throws, no task
     * runs and the screen keeps its previous numbers.
     */
    public final void queryPackageStats() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new StorageStatsTask(null).execute();
            } else {
                // getPackageSizeInfo is hidden, so it is called through reflection
                PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).invoke(packageManager, PACKAGE_NAME, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        new StorageStatsTask(pStats).execute();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sums free bytes on the volume holding the app's files directory and on the external
     * directory's volume when one exists. If an exception is thrown, whatever was summed before it
     * is returned.
     */
    public final double getFreeSpace(Context context) {
        double sizeStorage = 0;

        try {
            File stat = new File(context.getFilesDir().getAbsoluteFile().toString());
            sizeStorage += (double) stat.getFreeSpace();
            File externalPath = AppUtil.getExternalStorageDir();
            if (externalPath != null) {
                sizeStorage += (double) externalPath.getFreeSpace();
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
        return sizeStorage;
    }

    /**
     * Same pattern as `getFreeSpace`, but summing each volume's total capacity.
     */
    public final double getTotalSpace(Context context) {
        double sizeTotal = 0;
        try {
            File stat = new File(context.getFilesDir().getAbsoluteFile().toString());
            sizeTotal += (double) stat.getTotalSpace();
            File externalPath = AppUtil.getExternalStorageDir();
            if (externalPath != null) {
                sizeTotal += (double) externalPath.getTotalSpace();
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
        return sizeTotal;
    }

    public final double bytesToMb(double bytes) {
        // Zero or negative input gives 0. For example, 3,145,728 bytes gives 3.0. The divisor
        // 1024*1024*1024 still fits in an int.
        return bytes > 0 ? bytes / (1024 * 1024) : 0;
    }

    public final double bytesToGb(double bytes) {
        return bytes > 0 ? bytes / (1024 * 1024 * 1024) : 0;
    }

    public final String formatMb(double mb) {
        // At most two decimals with trailing zeros dropped, using the default locale's separator:
        // 3.456 gives "3.46" and 2.50 gives "2.5".
        return mb > 0 ? new DecimalFormat("#.##").format(mb) : "0";
    }

    public final String formatGb(double gb) {
        // One decimal at most: 1.54 gives "1.5".
        return gb > 0 ? new DecimalFormat("#.#").format(gb) : "0";
    }

    /**
     * The constructor stores its argument in the outer `packageStats` before `execute`, so
     * `computeUsedSize` in the background sees the stats passed in.
     */
    public class StorageStatsTask extends AsyncTask<String, String, String> {
        public StorageStatsTask(PackageStats pStats) {
            packageStats = pStats;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(final String... args) {
            // Worked case: total 64 GB, used 2 GB, free 20 GB gives other 42 GB. `langitPercent`
            // is 2/64=3.125, truncated to 3; `freePercent` is 20/64=31.25, truncated to 31;
            // `otherPercent` is 66.
            usedSize = computeUsedSize();
            cacheSize = computeCacheSize();
            freeSize = getFreeSpace(getAppContext());
            // This can come out zero or negative, and `updateStorageTexts` then leaves the "other"
            // label unchanged.
            otherSize = getTotalSpace(getAppContext()) - usedSize - freeSize;
            langitPercent = (int) ((computeUsedSize() / getTotalSpace(getAppContext())) * 100);
            totalSize = otherSize + freeSize + usedSize;

            freePercent = (int) ((getFreeSpace(getAppContext()) / getTotalSpace(getAppContext())) * 100);
            otherPercent = 100 - langitPercent - freePercent;
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (mStoreBackground != null) {
                    // The colour order (other, app, free) matches the value order passed to
                    // `setArrayValue` below, so each segment gets its own colour.
                    String colorsArray[] = {getColorHex((R.color.manager_storage_view_line_other)),
                            getColorHex(R.color.manager_storage_view_line_langit),
                            getColorHex(R.color.manager_storage_view_line_free)};
                    mStoreBackground.setArrayColor(colorsArray);
                    mStoreBackground.setArrayValue(new int[]{otherPercent, langitPercent, freePercent});

                    updateStorageTexts();
                    mStoreBackground.startAnimation();
                }
            } catch (Exception ex) {
                // Exceptions from resource lookups or view updates are only logged, leaving the
                // bar as it was.
                Logger.debug(TAG, ex.toString());
            }
        }
    }

    public final void updateStorageTexts() {
        // The task can finish after the view is gone, so nothing is updated then.
        if (getView() == null) return;

        // GB is used only above 1024 MB: 1536 MB shows as "1.5" in the GB string, while exactly
        // 1024 MB stays "1024" in the MB string.
        if(bytesToMb(usedSize) > 1024){
            usedText=String.format(Locale.getDefault(), getString(R.string.setting_tv_gb_unit), formatGb(bytesToGb(usedSize)));
            manage_storage_tv_langit.setText(" - " + usedText);
        } else {
            usedText=String.format(Locale.getDefault(), getString(R.string.setting_tv_mb_unit), formatMb(bytesToMb(usedSize)));
            manage_storage_tv_langit.setText(" - " + usedText);
        }
        // The other, free and total labels are updated only for positive sizes; otherwise they
        // keep their earlier text.
        if(otherSize > 0) {
            if (bytesToMb(otherSize) > 1024) {
                mManageStorageTvOther.setText(" - " + String.format(Locale.getDefault(), getString(R.string.setting_tv_gb_unit), formatGb(bytesToGb(otherSize))));
            } else {
                mManageStorageTvOther.setText(" - " + String.format(Locale.getDefault(), getString(R.string.setting_tv_mb_unit), formatMb(bytesToMb(otherSize))));
            }
        }
        if(freeSize > 0) {
            if (bytesToMb(freeSize) > 1024) {
                mManageStorageTvFree.setText(" - " + String.format(Locale.getDefault(), getString(R.string.setting_tv_gb_unit), formatGb(bytesToGb(freeSize))));
            } else {
                mManageStorageTvFree.setText(" - " + String.format(Locale.getDefault(), getString(R.string.setting_tv_mb_unit), formatMb(bytesToMb(freeSize))));
            }
        }
        if(totalSize > 0) {
            if (bytesToMb(totalSize) > 1024) {
                totalText = String.format(Locale.getDefault(), getString(R.string.setting_tv_gb_unit), formatGb(bytesToGb(totalSize)));
                mTextTotalSize.setText(totalText);
            } else {
                totalText = String.format(Locale.getDefault(), getString(R.string.setting_tv_mb_unit), formatMb(bytesToMb(totalSize)));
                mTextTotalSize.setText(totalText);
            }
        }
        // The cache label picks GB or MB from cacheSize; the offline label picks it from usedSize.
        String cacheSizeText = bytesToMb(cacheSize) > 1024
                ? String.format(Locale.getDefault(), getString(R.string.setting_tv_gb_unit), formatGb(bytesToGb(cacheSize)))
                : String.format(Locale.getDefault(), getString(R.string.setting_tv_mb_unit), formatMb(bytesToMb(cacheSize)));

        String offlineSizeText = bytesToMb(usedSize) > 1024
                ? String.format(Locale.getDefault(), getString(R.string.setting_tv_gb_unit), formatGb(bytesToGb(computeOfflineSize())))
                : String.format(Locale.getDefault(), getString(R.string.setting_tv_mb_unit), formatMb(bytesToMb(computeOfflineSize())));
        // Each button's text joins its label with the size, so the buttons show the amount each
        // action would remove.
        mManageStorageRlClearAppCache.setText(getString(R.string.clear_cache2) + " - " + cacheSizeText);
        mManageStorageRlClearOffineSong.setText(getString(R.string.hapus_lagu_offline) + " - " + offlineSizeText);
    }

    public final void updateSelectedTick() {
        // With no external directory, the whole storage-location chooser is hidden, and the ticks
        // are not touched.
        if (AppUtil.getExternalStorageDir() != null) {
            mViewManageStorageContainer.setVisibility(View.VISIBLE);
            if (DeviceUtils.isEmptyString(PreferenceManager.getInstance().getString(PreferenceManager.Key.SDCARD_PATH, ""))) {
                mImgTickInternal.setVisibility(View.VISIBLE);
                mImgTickExternal.setVisibility(View.INVISIBLE);
            } else {
                mImgTickInternal.setVisibility(View.INVISIBLE);
                mImgTickExternal.setVisibility(View.VISIBLE);
            }
        } else {
            mViewManageStorageContainer.setVisibility(View.GONE);
        }
    }


    /** The colour resource as "#RRGGBB", the form the storage bar parses. */
    public final String getColorHex(int colorRes) {
        // The mask drops the alpha byte and `%06X` pads to six hex digits, so 0xFF3366CC becomes
        // "#3366CC".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getAppContext(), colorRes));
    }

    public final void confirmClearCache() {
        // if size == 0 then don't display popup confirmation
        if (AppUtil.equalsDouble(this.cacheSize, 0)) return;

        AppDialogs.showYesNo(getContext(), "",
                getString(R.string.mau_hapus_cache_sekarang)
                        + getString(R.string.tenang_lagu_offline_kamu_tetap_aman),
                getString(R.string.dialog_bt_yes),
                getString(R.string.dialog_bt_no),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ExoCacheManager.clearCache(getContext());
                        NetworkClients.clearCache();

                        try {
                            // A failure here is logged and does not stop the refresh scheduled
                            // below.
                            DiskCacheManager.getInstance(getContext()).clearCache();
                        } catch (Exception ex) {
                            Logger.error(TAG, ex.getLocalizedMessage());
                        }
                        // delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPackageStats();
                            }
                        }, 500);
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    public final void confirmClearOfflineSongs() {
        // if size == 0 then don't display popup confirmation
        if (AppUtil.equalsDouble(computeOfflineSize(), 0)) return;

        AppDialogs.showYesNo(getContext(), "",
                getString(R.string.hapus_semua_lagu_offline)
                        + getString(R.string.kamu_bisa_download_lagi_nanti_kok),
                getString(R.string.dialog_bt_yes),
                getString(R.string.dialog_bt_no),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                        if(!TextUtils.isEmpty(totalText) && !TextUtils.isEmpty(usedText)) {
                            AnalyticsLogger.logClearOfflineSongs(totalText, usedText, usedText);
                        }
                        // Playback of an offline song is stopped before its files are deleted.
                        stopOfflinePlayback();
                        // The screen is refreshed only when the deletion reports success;
                        // otherwise the old sizes stay visible.
                        if (DownloadUtil.deleteOfflineSongs()) {
                            queryPackageStats();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    /**
     * Acts only when a song is playing and that song is offline. It then stops the player,
     * releases resources, empties the queue and removes the notification; a paused or streaming
     * song is left alone.
     */
    public static void stopOfflinePlayback() {
        LMMusicService musicService = LMMusicService.getInstance();
        if (musicService == null) return;

        if (musicService.isPlayerPlaying()) {
            if (musicService.getCurrentSong().isOffline()) {
                musicService.stopPlayer();
                musicService.releaseResources();
                musicService.clearQueue();
                musicService.dismissNotification();
            }
        }
    }


}
