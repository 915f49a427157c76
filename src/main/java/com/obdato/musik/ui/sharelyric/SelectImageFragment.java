/*
 * Shows a three-column grid of images on a selection screen and reports the chosen image's
 * original URL back to the caller. The image list comes from a JSON string held by
 * `SessionManager` and is parsed into `ImageModel` objects with Gson. The list is shuffled before
 * it goes to the adapter. `initViews` must create the adapter before `loadImages` runs, because
 * `loadImages` writes into `mAdapter`. A note text shows either a parse error or an empty-list
 * message.
 */
package com.obdato.musik.ui.sharelyric;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.ImageModel;
import com.obdato.musik.ui.sharelyric.adapter.SelectImageAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SessionManager;
import unnamed.SongStateActivity;

public class SelectImageFragment extends SongStateActivity {
    /**
     * Set only through `newInstance` or `setListener`. It may be null, and in that case a tap
     * still closes the screen but reports nothing.
     */
    public ImageSelectListener listener;
    public SelectImageAdapter mAdapter;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.proggressBar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_explore)
    RecyclerView recyclerViewExplore;
    @BindView(R.id.text_image_not_available)
    LMTextView mTxtImageNote;
    public List<ImageModel> images;
    public static final String LOG_TAG = SelectImageFragment.class.getSimpleName();

    public interface ImageSelectListener {
        void onImageSelected(String imageUrl);
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onRightButtonClick() {
    }

    /**
     * Static accessors used by the anonymous click handler in `initViews` to reach this instance's
     * adapter and listener.
     */
    public static SelectImageAdapter getAdapter(SelectImageFragment selectImageFragment) {
        return selectImageFragment.mAdapter;
    }

    public static ImageSelectListener getListener(SelectImageFragment selectImageFragment) {
        return selectImageFragment.listener;
    }

    /**
     * The listener is stored before the fragment is shown, so it is already in place when
     * `initViews` wires up the click handler.
     */
    public static SelectImageFragment newInstance(ImageSelectListener imageSelectListener) {
        SelectImageFragment selectImageFragment = new SelectImageFragment();
        selectImageFragment.setListener(imageSelectListener);
        return selectImageFragment;
    }

    /**
     * Starts from an empty list, so an empty or missing JSON string gives zero images and shows
     * the "no image available" note. For example, if `json` is empty, `images` stays empty and
     * `parseFailed` stays false, so the else branch shows `no_image_available`.
     */
    public final void loadImages() {
        this.images = new ArrayList<>();
        boolean parseFailed = false;
        try {
            String json = SessionManager.getImageListJson();
            if (!TextUtils.isEmpty(json)) {
                this.images = (List) new Gson().fromJson(json, new TypeToken<List<ImageModel>>() {
                }.getType());
            }
            // Shuffles on every load, so the grid order changes each time the screen opens.
            Collections.shuffle(this.images);
        } catch (Exception e) {
            e.printStackTrace();
            parseFailed = true;
            // When parsing fails, images is still the empty list, and the size check below keeps
            // this note text.
            this.mTxtImageNote.setText(getString(R.string.error_parsing_fail));
            this.mTxtImageNote.setVisibility(View.VISIBLE);
        }
        // Runs on success and on failure, so the adapter always receives the current list and the
        // progress bar is always hidden afterwards.
        this.mAdapter.setItems(this.images);
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The `parseFailed` check stops the empty-list message from replacing the parse-error
        // message set in the catch block.
        if (this.images.size() > 0) {
            this.mTxtImageNote.setVisibility(View.GONE);
        } else if (!parseFailed) {
            this.mTxtImageNote.setText(getString(R.string.no_image_available));
            this.mTxtImageNote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_select_image;
    }

    @Override
    public void initViews() {
        setSingleClickListener(this.imageViewBack);
        // Three columns. The adapter is built with `canLoadMore` off because the whole list
        // arrives at once from the session and has no further pages.
        this.recyclerViewExplore.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        SelectImageAdapter selectImageAdapter = new SelectImageAdapter(null, new SelectImageAdapter.OnItemClickListener() {
            @Override // com.obdato.musik.ui.sharelyric.adapter.SelectImageAdapter.OnItemClickListener
            public void onItemClick(int i, ImageModel imageModel) {
                // Marks the tapped position as selected first, so `getSelectedItem` below returns
                // the item that was just tapped.
                SelectImageFragment.getAdapter(SelectImageFragment.this).selectItem(i);
                if (SelectImageFragment.getListener(SelectImageFragment.this) != null && SelectImageFragment.getAdapter(SelectImageFragment.this).getSelectedItem() != null) {
                    SelectImageFragment.getListener(SelectImageFragment.this).onImageSelected(SelectImageFragment.getAdapter(SelectImageFragment.this).getSelectedItem().getOriginal());
                }
                // The screen closes after every tap, whether or not a listener received a URL.
                SelectImageFragment.this.getHostActivity().onBackPressed();
            }
        }, this.recyclerViewExplore, null);
        this.mAdapter = selectImageAdapter;
        selectImageAdapter.setCanLoadMore(false);
        this.recyclerViewExplore.setAdapter(this.mAdapter);
        loadImages();
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onBasePause() {
    }

    @Override
    public void onBaseResume() {
    }

    /**
     * Only the back arrow is registered for single clicks in `initViews`, and any other id is
     * ignored.
     */
    @Override
    public void onSingleClick(View view) {
        if (view.getId() != R.id.image_view_back) {
            return;
        }
        getHostActivity().onBackPressed();
    }

    @Override
    public void onBaseStop() {
    }

    public void setListener(ImageSelectListener imageSelectListener) {
        this.listener = imageSelectListener;
    }
}
