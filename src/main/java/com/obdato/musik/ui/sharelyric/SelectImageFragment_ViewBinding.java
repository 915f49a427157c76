/*
 * Copies four views from the image-selection layout into `SelectImageFragment`'s fields and clears
 * them again on `unbind`. The fields it fills are the back arrow, the grid, the progress bar and
 * the note text. The binding supports one bind and one unbind, and a second `unbind` throws.
 */
package com.obdato.musik.ui.sharelyric;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SelectImageFragment_ViewBinding implements Unbinder {
    public SelectImageFragment target;

    /**
     * Every lookup happens under the given root view, so that root must be the inflated
     * `lm5_fragment_select_image` layout that contains these ids.
     */
    @UiThread
    public SelectImageFragment_ViewBinding(SelectImageFragment selectImageFragment, View view) {
        this.target = selectImageFragment;
        selectImageFragment.imageViewBack = ViewFinder.findRequiredViewAsType(view, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        selectImageFragment.recyclerViewExplore = ViewFinder.findRequiredViewAsType(view, R.id.recycler_explore, "field 'recyclerViewExplore'", RecyclerView.class);
        selectImageFragment.progressBar = ViewFinder.findRequiredViewAsType(view, R.id.proggressBar, "field 'progressBar'", ProgressBar.class);
        selectImageFragment.mTxtImageNote = ViewFinder.findRequiredViewAsType(view, R.id.text_image_not_available, "field 'mTxtImageNote'", LMTextView.class);
    }

    /**
     * Sets all four fields to null. Code that runs after this point, such as a late `loadImages`,
     * would find null views.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SelectImageFragment selectImageFragment = this.target;
        if (selectImageFragment != null) {
            this.target = null;
            selectImageFragment.imageViewBack = null;
            selectImageFragment.recyclerViewExplore = null;
            selectImageFragment.progressBar = null;
            selectImageFragment.mTxtImageNote = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
