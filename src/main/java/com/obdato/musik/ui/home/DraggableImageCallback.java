/*
 * Receives the result of a bitmap load and, on success, shows the bitmap in the home fragment's
 * imgDraggable view. It then wraps that view in a DraggableController that sticks along the x
 * axis. All view work is posted to the UI thread through the host activity. The built panel is
 * handed to a DraggableScrollListener on the fragment's tab content container, so scrolling moves
 * it out and back.
 */
package com.obdato.musik.ui.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorvidor.langitmusik.R;

import unnamed.ImageUtils;
import unnamed.DraggableController;

public class DraggableImageCallback implements ImageUtils.BitmapCallback {

    public DraggableImageCallback(final HomeFragment fragment, final View.OnClickListener listener) {
        super();
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onLoadSucceeded(String url, final Bitmap resource) {
        // A null bitmap is ignored, as is a failed load, so the view is left as it was.
        if (resource == null) {
            return;
        }
        this.fragment.getHostActivity().runOnUiThread(() -> {
            ImageView imageView = (ImageView) HomeFragment.findChildView(DraggableImageCallback.this.fragment, R.id.imgDraggable);
            // If no imgDraggable view is found when the task runs, nothing is shown and no panel
            // is built.
            if (imageView == null) {
                return;
            }
            imageView.setImageBitmap(resource);
            final DraggableController<ImageView> panel = new DraggableController.Builder<>(imageView)
                    .setStickyMode(DraggableController.Mode.STICKY_X)
                    .setAnimated(true)
                    .setListener(new EmptyDraggableListener(DraggableImageCallback.this))
                    .build();
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(listener);
            // Replaces any scroll listener already set on the container.
            DraggableImageCallback.this.fragment.mTabContentContainer.setOnScrollChangeListener(new DraggableScrollListener(DraggableImageCallback.this, panel));
        });
    }

    @Override
    public void onLoadFailed(String url) {
        // do nothing
    }

    public final HomeFragment fragment;
    public final View.OnClickListener listener;
}
