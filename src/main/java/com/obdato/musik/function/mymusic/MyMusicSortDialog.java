/*
 * Full-screen dialog for choosing the sort field and sort order of a list of songs, albums or
 * playlists. The choice is reported through SortListener each time the dialog hides. onCreate
 * binds the views and listeners, picks a default field for the content type with ascending order,
 * and relabels the three option rows. Tapping a row selects a field that depends on the content
 * type, and tapping the row of the current field flips the order instead. Each field shows its own
 * toggle. Row clicks, toggle changes, back press and the toolbar's right button all end in hide(),
 * which passes the current field and order on.
 */
package com.obdato.musik.function.mymusic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.FragmentHelper;

public class MyMusicSortDialog extends Dialog implements LMToolbar.ToolbarActionListener,
                                                        View.OnClickListener,
                                                        CompoundButton.OnCheckedChangeListener {
    /**
     * Called from hide() with the field and order in effect at that moment, so it may fire on
     * every dismissal even when nothing changed.
     */
    public interface SortListener {
        void onSortChanged(SortField field, SortOrder order);
    }

    public enum ContentType {
        SONG, ALBUM, PLAYLIST;

        /**
         * Returns a new array on each call, in declaration order, so callers can change it without
         * affecting other callers.
         */
        public static ContentType[] all() {
            return new ContentType[] {SONG, ALBUM, PLAYLIST};
        }
    }

    public enum SortField {
        SONG_NAME, ARTIST_NAME, ALBUM_NAME, PLAYLIST_TITLE, PLAYLIST_CREATOR, TAGS, REG_DATE;

        public static SortField[] all() {
            return new SortField[] {SONG_NAME, ARTIST_NAME, ALBUM_NAME, PLAYLIST_TITLE, PLAYLIST_CREATOR, TAGS, REG_DATE};
        }

        @Override
        public String toString() {
            switch (this) {
                case SONG_NAME:
                    return "song_name";
                case ARTIST_NAME:
                    return "artist_name";
                case ALBUM_NAME:
                    return "album_name";
                case REG_DATE:
                    return "reg_date";
                case TAGS:
                    return "tag_name";
                case PLAYLIST_TITLE:
                    return "pl_name";
                case PLAYLIST_CREATOR:
                    return "nickname";
                default:
                    return "";
            }
        }
    }

    public enum SortOrder {
        ASC, DESC;

        public static SortOrder[] all() {
            return new SortOrder[] {ASC, DESC};
        }

        @Override
        public String toString() {
            switch (this) {
                case ASC:
                    return "asc";
                case DESC:
                    return "desc";
                default:
                    return "";
            }
        }
    }

    public SortListener listener;
    public ContentType contentType;
    public SortField sortField;
    public SortOrder sortOrder;
    public android.content.Context context;

    public ToggleButton songTitleToggle, albumNameToggle, artistNameToggle, dateAddedToggle;
    public LinearLayout firstOptionLayout, secondOptionLayout, thirdOptionLayout, dateAddedLayout;
    public LMTextView firstSortLabel, secondSortLabel, thirdSortLabel;
    /**
     * Set by the select methods to the toggle of the tapped row, so onClick knows which toggle to
     * flip when the same field is tapped again.
     */
    public ToggleButton currentToggle = null;
    /**
     * Reset to false at the start of every onClick, then set by a select method only when the
     * tapped row's field is already the current one.
     */
    public boolean sameFieldSelected = false;

    public LMToolbar toolbar;

    public MyMusicSortDialog(Context context, ContentType type, SortListener listener) {
        // Uses the platform's black theme with no title bar, so the layout fills the dialog.
        super(context, android.R.style.Theme_Black_NoTitleBar);

        this.listener     = listener;
        this.contentType  = type;
        this.context      = context;

        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, because findViewById searches it. The later
        // steps also rely on this order: listeners need the bound views, and initSortState shows
        // one of the toggles.
        setContentView(R.layout.lm_fragment_my_music_sort);

        // Bind views
        bindViews();
        // Bind listeners
        bindListeners();
        // Init sort state
        initSortState();
        // Update labels
        updateLabels();
    }

    private void bindViews() {
        toolbar                  = findViewById(R.id.toolbar);

        firstOptionLayout        = findViewById(R.id.my_music_btn_first);
        thirdOptionLayout        = findViewById(R.id.my_music_btn_third);
        secondOptionLayout       = findViewById(R.id.my_music_btn_second);
        dateAddedLayout          = findViewById(R.id.my_music_btn_date_added);

        songTitleToggle          = findViewById(R.id.my_music_btn_order_song_title);
        albumNameToggle          = findViewById(R.id.my_music_btn_order_album_name);
        artistNameToggle         = findViewById(R.id.my_music_btn_order_artist_name);
        dateAddedToggle          = findViewById(R.id.my_music_btn_order_date_added);

        firstSortLabel           = findViewById(R.id.my_music_sort_tv_one);
        secondSortLabel          = findViewById(R.id.my_music_sort_tv_second);
        thirdSortLabel           = findViewById(R.id.my_music_sort_tv_third);
    }

    private void bindListeners() {
        toolbar.setListener(this);

        firstOptionLayout.setOnClickListener(this);
        thirdOptionLayout.setOnClickListener(this);
        secondOptionLayout.setOnClickListener(this);
        dateAddedLayout.setOnClickListener(this);

        songTitleToggle.setOnCheckedChangeListener(this);
        albumNameToggle.setOnCheckedChangeListener(this);
        artistNameToggle.setOnCheckedChangeListener(this);
        dateAddedToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Chooses the default field for the content type and resets the order to ascending. For
     * example, SONG gives SONG_NAME, and showSortButton makes the first row's toggle visible and
     * checked, which keeps the order at ASC.
     */
    public final void initSortState() {
        switch (contentType) {
            case SONG:
                sortField = SortField.SONG_NAME;
                break;
            case ALBUM:
                sortField = SortField.ALBUM_NAME;
                break;
            case PLAYLIST:
                sortField = SortField.PLAYLIST_TITLE;
                break;
        }

        sortOrder = SortOrder.ASC;

        // Valid sort state
        if (sortField != null) {
            showSortButton(sortField, View.VISIBLE);
        }
    }

    /**
     * SONG content is not handled here, so its rows keep the texts from the layout. Album and
     * playlist content both turn the third row into a tags option.
     */
    public final void updateLabels() {
        switch (contentType) {
            case ALBUM:
                firstSortLabel.setText(context.getString(R.string.album_title));
                secondSortLabel.setText(context.getString(R.string.artist_name));
                thirdSortLabel.setText(context.getString(R.string.tags));
                break;
            case PLAYLIST:
                firstSortLabel.setText(context.getString(R.string.playlist_title));
                secondSortLabel.setText(context.getString(R.string.playlist_creator));
                thirdSortLabel.setText(context.getString(R.string.tags));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
    }

    @Override
    public void onRightButtonClick() {
        hide();
    }

    /**
     * The listener is detached while the state changes, so a change made in code does not reach
     * onCheckedChanged, which would hide the dialog. The sort order is also synced: checked means
     * ASC and unchecked means DESC.
     */
    public final void setToggleChecked(ToggleButton toggle, boolean checked) {
        if (toggle != null) {
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(checked);
            toggle.setOnCheckedChangeListener(this);
            sortOrder = checked ? SortOrder.ASC : SortOrder.DESC;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.my_music_btn_order_song_title:
            case R.id.my_music_btn_order_album_name:
            case R.id.my_music_btn_order_artist_name:
            case R.id.my_music_btn_order_date_added:
                sortOrder = (isChecked) ? SortOrder.ASC : SortOrder.DESC;
                break;
        }

        hide();
    }

    @Override
    public void onClick(View view) {
        SortField oldField = sortField;
        sameFieldSelected = false;

        switch (view.getId()) {
            case R.id.my_music_btn_first:
                selectSongTitle();
                break;
            case R.id.my_music_btn_third:
                selectAlbumOrTags();
                break;
            case R.id.my_music_btn_second:
                selectArtistName();
                break;
            case R.id.my_music_btn_date_added:
                selectDateAdded();
                break;
        }

        // Showing the new field's toggle checks it, so switching fields always restarts at
        // ascending order.
        if (oldField != sortField) {
            // Send changes to views
            showSortButton(oldField, View.GONE);
            showSortButton(sortField, View.VISIBLE);
        }

        // The order is reassigned here and then set again by setToggleChecked from the same
        // boolean, so both stay in agreement.
        if (sameFieldSelected) {
            if (sortOrder.equals(SortOrder.ASC)) {
                sortOrder = SortOrder.DESC;
                setToggleChecked(currentToggle, false);

            } else {
                sortOrder = SortOrder.ASC;
                setToggleChecked(currentToggle, true);
            }
        }

        // Dismiss dialog
        hide();
    }

    /**
     * Finds the toggle for a field. Rows are reused across content types: the first row's toggle
     * covers song names, playlist titles and album names for ALBUM content, and the third row's
     * toggle covers tags. A null field is ignored. Setting VISIBLE also checks the toggle, which
     * resets the order to ASC.
     */
    public final void showSortButton(SortField field, int visibility) {
        if (field == null) {
            return;
        }

        ToggleButton toggle = null;

        switch (field) {
            case SONG_NAME:
            case PLAYLIST_TITLE:
                toggle = songTitleToggle;
                break;
            case ALBUM_NAME:
                if (contentType == ContentType.ALBUM) {
                    toggle = songTitleToggle; // Album name should reuse song title button
                } else {
                    toggle = albumNameToggle;
                }
                break;
            case ARTIST_NAME:
            case PLAYLIST_CREATOR:
                toggle = artistNameToggle;
                break;
            case TAGS:
                toggle = albumNameToggle; // Tags use album name button
                break;
            case REG_DATE:
                toggle = dateAddedToggle;
                break;
        }

        if (toggle != null) {
            toggle.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                setToggleChecked(toggle, true);
            }
        }
    }

    /**
     * The first row means playlist title, album name or song name, depending on the content type.
     * When it is already the current field, the field is left as it is and only the flag for the
     * same field is set.
     */
    public final void selectSongTitle() {
        currentToggle = songTitleToggle;

        if (contentType == ContentType.PLAYLIST) {
            if (sortField == SortField.PLAYLIST_TITLE) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.PLAYLIST_TITLE;
            }
        } else if (contentType == ContentType.ALBUM) {
            if (sortField == SortField.ALBUM_NAME) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.ALBUM_NAME;
            }
        } else {
            if (sortField == SortField.SONG_NAME) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.SONG_NAME;
            }
        }
    }

    /**
     * The second row sorts by creator for playlists and by artist for every other content type.
     */
    public final void selectArtistName() {
        currentToggle = artistNameToggle;

        if (contentType == ContentType.PLAYLIST) {
            if (sortField == SortField.PLAYLIST_CREATOR) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.PLAYLIST_CREATOR;
            }
        } else {
            if (sortField == SortField.ARTIST_NAME) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.ARTIST_NAME;
            }
        }
    }

    /**
     * The third row sorts by album name for SONG content and by tags for ALBUM and PLAYLIST
     * content, which matches the labels set in updateLabels.
     */
    public final void selectAlbumOrTags() {
        currentToggle = albumNameToggle;

        if (contentType == ContentType.SONG) {
            if (sortField == SortField.ALBUM_NAME) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.ALBUM_NAME;
            }
        } else {
            if (sortField == SortField.TAGS) {
                sameFieldSelected = true;
            } else {
                sortField = SortField.TAGS;
            }
        }
    }

    /**
     * Date added is the same field for every content type.
     */
    public final void selectDateAdded() {
        currentToggle = dateAddedToggle;

        if (sortField == SortField.REG_DATE) {
            sameFieldSelected = true;
        } else {
            sortField = SortField.REG_DATE;
        }
    }

    @Override
    public void hide() {
        super.hide();

        if (listener != null) {
            listener.onSortChanged(sortField, sortOrder);
        }
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.handleDialog(this);
    }

    @Override
    public void onLeftButtonClick() {

    }
}
