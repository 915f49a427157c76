/*
 * Connects a ManagerStorageFragment to the views of its inflated layout and later lets them go.
 * The constructor looks up seventeen views in source by resource id and stores each in a field of
 * the target, and unbind sets those same seventeen fields back to null. Construction comes first,
 * and unbind may run only once per instance, because the first call clears target and the second
 * then throws. Both are marked for the UI thread.
 */
package com.obdato.musik.function.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.function.setting.View.StoreBackgroundView;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ManagerStorageFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    public ManagerStorageFragment target;

    @UiThread
    public ManagerStorageFragment_ViewBinding(ManagerStorageFragment target, View source) {
        this.target = target;

        // Each lookup passes the id, a text naming the target field and the class the field
        // expects, so a layout change that removes or retypes one of these views must be matched
        // both in ManagerStorageFragment and here.
        target.mManageStorageLnChart = ViewFinder.findRequiredViewAsType(source, R.id.manage_stored_ln_chart, "field 'mManageStorageLnChart'", LinearLayout.class);
        target.manage_storage_tv_langit = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_tv_langit, "field 'manage_storage_tv_langit'", TextView.class);
        target.mManageStorageTvOther = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_tv_other, "field 'mManageStorageTvOther'", TextView.class);
        target.mTextTotalSize = ViewFinder.findRequiredViewAsType(source, R.id.text_total_size, "field 'mTextTotalSize'", TextView.class);
        target.mManageStorageTvFree = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_tv_free, "field 'mManageStorageTvFree'", TextView.class);
        target.mManageStorageRlClearAppCache = ViewFinder.findRequiredViewAsType(source, R.id.manager_storage_rl_clear, "field 'mManageStorageRlClearAppCache'", LMButton.class);
        target.mManageStorageRlClearOffineSong = ViewFinder.findRequiredViewAsType(source, R.id.manager_storage_rl_clear_offline_song, "field 'mManageStorageRlClearOffineSong'", LMButton.class);
        // This view and the container at the reference id are fetched without a type, so their
        // fields receive a plain View.
        target.mViewLine = ViewFinder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mManageStorageRlMyMusic = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_rl_mymusic, "field 'mManageStorageRlMyMusic'", RelativeLayout.class);
        target.mStoreBackground = ViewFinder.findRequiredViewAsType(source, R.id.setting_manage_store_background, "field 'mStoreBackground'", StoreBackgroundView.class);
        target.mViewManageStorageContainer = ViewFinder.findRequiredView(source, R.id.manage_storage_reference_container, "field 'mViewManageStorageContainer'");
        target.mImgTickInternal = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_reference_img_tick_internal, "field 'mImgTickInternal'", ImageView.class);
        target.mContainerInternal = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_reference_container_internal, "field 'mContainerInternal'", LinearLayout.class);
        target.mImgTickExternal = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_reference_img_tick_external, "field 'mImgTickExternal'", ImageView.class);
        target.mContainerExternal = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_reference_container_external, "field 'mContainerExternal'", LinearLayout.class);
        target.mLlMyMusic = ViewFinder.findRequiredViewAsType(source, R.id.manage_storage_ll_my_music, "field 'mLlMyMusic'", LinearLayout.class);
        // The scroll view id is read from io.hansel.R rather than the app's own R class, so the
        // layout must carry a view with that id.
        target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerStorageFragment target = this.target;
        // A second unbind fails at once instead of nulling fields of a fragment this binding no
        // longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call sees null and throws.
        this.target = null;

        // Dropping every view reference lets the fragment outlive its view hierarchy without
        // holding the old views; code that reads these fields after unbind gets null.
        target.mManageStorageLnChart = null;
        target.manage_storage_tv_langit = null;
        target.mManageStorageTvOther = null;
        target.mTextTotalSize = null;
        target.mManageStorageTvFree = null;
        target.mManageStorageRlClearAppCache = null;
        target.mManageStorageRlClearOffineSong = null;
        target.mViewLine = null;
        target.mManageStorageRlMyMusic = null;
        target.mStoreBackground = null;
        target.mViewManageStorageContainer = null;
        target.mImgTickInternal = null;
        target.mContainerInternal = null;
        target.mImgTickExternal = null;
        target.mContainerExternal = null;
        target.mLlMyMusic = null;
        target.scrollView = null;
    }
}
