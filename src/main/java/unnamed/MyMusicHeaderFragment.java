/*
 * Adds an All / Offline tab header next to a fragment's content and switches subclasses between
 * online and offline content. onCreateView inflates the header, wires its two tabs and inserts it
 * into contentView's parent just after contentView. A tab click or setOfflineModeAndRefresh sets
 * offlineMode, restyles the tabs, then calls showOnlineContent or showOfflineContent. The styling
 * and visibility methods do nothing while header is null, which covers any call made before
 * onCreateView has built it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

public abstract class MyMusicHeaderFragment extends BaseFragment {

    /**
     * Starts as false, so the All tab is the active one until the user or setOfflineModeAndRefresh
     * changes it.
     */
    public boolean offlineMode = false;
    public LMTextView allTab, offlineTab;
    public LinearLayout header;

    public void setHeaderVisibility(int visibility) {
        if (header != null) {
            header.setVisibility(visibility);
        }
    }

    public abstract void showOnlineContent();
    public abstract void showOfflineContent();

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Unlike the tab clicks, this calls the show method even when the mode is unchanged, so it can
     * be used to reload the current content.
     */
    public void setOfflineModeAndRefresh(boolean offlineMode) {
        this.offlineMode = offlineMode;
        updateTabStyles();
        if (offlineMode) {
            showOfflineContent();
        } else {
            showOnlineContent();
        }
    }

    // Highlights the active tab and dims the other one.
    public final void updateTabStyles() {
        if (header == null)
            return;
        // The active tab gets new_releases_white with font entry 4, and the other gets
        // new_releases_blue with entry 2. Both tabs are always set, so switching mode never leaves
        // two tabs styled alike.
        if (offlineMode) {
            offlineTab.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_white));
            offlineTab.setFontFromAsset(getFragmentContext(), AppConstants.FONT_FILE_BY_INDEX.get(4));
            allTab.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            allTab.setFontFromAsset(getFragmentContext(), AppConstants.FONT_FILE_BY_INDEX.get(2));
        } else {
            allTab.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_white));
            allTab.setFontFromAsset(getFragmentContext(), AppConstants.FONT_FILE_BY_INDEX.get(4));
            offlineTab.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            offlineTab.setFontFromAsset(getFragmentContext(), AppConstants.FONT_FILE_BY_INDEX.get(2));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header is only built when the base class has set contentView; otherwise header stays
        // null and the other methods skip their view work.
        if (contentView != null) {
            // Insert the header right after the content view in its parent
            ViewGroup parent = (ViewGroup) contentView.getParent();
            int index = parent.indexOfChild(contentView);
            // Places the header right after contentView, e.g. contentView at child 2 puts the
            // header at 3; if contentView is not a child of that parent, the header goes first at
            // 0.
            if (index == -1) index = 0;
            else index++;

            // rootContainer only supplies layout parameters here (attachToRoot is false); the
            // header is attached to parent by addView further down.
            header = (LinearLayout) inflater.inflate(R.layout.lm_layout_my_music_header, rootContainer, false);
            allTab = header.findViewById(R.id.my_music_header_tv_all);
            offlineTab = header.findViewById(R.id.my_music_header_tv_offline_music);

            allTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the tab that is already active is ignored, so the content is not
                    // reloaded.
                    if (!offlineMode) return;
                    offlineMode = false;
                    updateTabStyles();
                    showOnlineContent();
                }
            });

            offlineTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (offlineMode) return;
                    offlineMode = true;
                    updateTabStyles();
                    showOfflineContent();
                }
            });


            // Added only after both tabs have their listeners.
            parent.addView(header, index);
        }
        return view;
    }
}
