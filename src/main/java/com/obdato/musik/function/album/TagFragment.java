/*
 * Lets the user review and change the tags on one album or playlist, chosen by the fragment
 * arguments. Loading sends two requests, current tags and suggested tags; each success or failure
 * bumps loadCount, and the tag views are built only when both have answered. The user then adds
 * tags by typing, where a space, Done or Enter commits, or by tapping suggested buttons, and
 * removes them by tapping added buttons. All edits change the working list addedTags, while
 * tagContents keeps the server snapshot. Pressing done compares the two, posts new tags, deletes
 * dropped ones and leaves the screen.
 */
package com.obdato.musik.function.album;

import android.animation.LayoutTransition;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.TagContent;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.AnalyticsLogger;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ImageUtils;
import unnamed.ModelResponseListener;
import unnamed.ToastUtils;

/**
 * Screen that builds its tag button rows at runtime and answers its own tag requests through the
 * ModelResponseListener callbacks.
 */
public class TagFragment extends BaseFragment implements ModelResponseListener {


    public static final String TAG = TagFragment.class.getSimpleName();
    public static final String PLAYLIST_KEY = "playlist";
    /**
     * Longest tag text, in characters, that can be committed; a 41st character triggers
     * showLengthError instead of normal input handling.
     */
    public final static int MAX_TAG_LENGTH = 40;
    /**
     * Upper bound of buttons per row; needsNewRow can start a new row sooner when the measured row
     * is too wide.
     */
    public final static int TAGS_PER_ROW = 3;
    @BindView(R.id.tag_added_container)
    LinearLayout mTagContainer;
    @BindView(R.id.tag_suggested_container)
    LinearLayout mSuggestedContainer;
    @BindView(R.id.tag_edit_section)
    LinearLayout mEditSection;
    @BindView(R.id.tag_edit)
    LMTagEditText mEdit;
    @BindView(R.id.tag_error_section)
    LMTextView mTvErrorSection;
    @BindView(R.id.tag_done_section)
    LinearLayout mDoneSection;
    @BindView(R.id.tag_img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.tag_infor)
    LMTextView mInfor;
    @BindView(R.id.tag_tv_title)
    LMTextView mTvTitle;
    @BindView(R.id.tag_tv_name)
    LMTextView mTvName;
    @BindView(R.id.tag_tv_author_name)
    LMTextView mTvAuthortName;
    @BindView(R.id.tag_basic_infor_section)
    RelativeLayout mBasicInforSection;
    @BindView(R.id.tag_line_bellow_edit)
    View mLineBellowEdit;
    @BindView(R.id.tag_img_station)
    ImageView mImgStation;
    /**
     * String resource that is placed before typed tags in the edit box and stripped again when the
     * tag is committed.
     */
    public String tagPrefix;
    /**
     * Scaled density, used by needsNewRow to size its measuring paint at 10 sp.
     */
    public float textScale;
    public Album album;

    public enum TagListType {

        TAG_ADDED, TAG_SUGGESTED
    }

    public enum ContentType {

        TYPE_ALBUM, TYPE_PLAYLIST
    }

    public enum TagKind {
        TAG_ALBUM, TAG_ARTIST, TAG_PL, TAG_SONG
    }

    /**
     * The suggestion list is cut to this many entries before rendering.
     */
    public final static int MAX_SUGGESTED_TAGS = 10;

    /**
     * Reaching this many added tags hides the edit section and blocks taps on suggestions.
     */
    public final static int MAX_TAGS = 10;
    /**
     * Counter for view ids given to suggested buttons; it only ever goes up, so each suggested
     * button gets a different id.
     */
    public int nextViewId = 0;
    public String albumInfor;
    public Playlist playlist;
    public ContentType contentType;
    public TextWatcher editWatcher;


    /**
     * Number of the two load requests that have answered, counting failures, so checkLoadComplete
     * can fire once both are in.
     */
    public int loadCount;
    /**
     * Sent with tagContents request paths; holds the enum name TAG_ALBUM or TAG_PL, or stays empty
     * when no content argument was given.
     */
    public String tagType;
    public int contentId;
    public List<String> addedTags;
    public List<String> suggestedTags;
    /**
     * Maps a tag to the id of the suggested button currently drawn as selected, so removing that
     * tag can find and unselect the button.
     */
    public HashMap<String, Integer> suggestedSelectedIds;
    /**
     * Maps each rendered suggested tag to its button id so typed tags can find and select the
     * matching suggestion.
     */
    public HashMap<String, Integer> tagViewIds;
    /**
     * Server-side tags from the last GET_TAG reply; saveTags compares against it and does nothing
     * while it is null.
     */
    public List<TagContent> tagContents;

    /**
     * Reused by needsNewRow for every measurement instead of allocating a new Rect and Paint each
     * time.
     */
    public Rect textBounds;
    public Paint textPaint;

    /**
     * Both factories store the info text under the same "album_infor" key, so initData reads it
     * the same way for albums and playlists.
     */
    public static TagFragment newAlbumInstance(Album album, String albumInfor) {
        TagFragment fragment = new TagFragment();
        Bundle args = new Bundle();
        args.putParcelable("album", album);
        args.putString("album_infor", albumInfor);
        fragment.setArguments(args);
        return fragment;
    }


    public static TagFragment newPlaylistInstance(Playlist playlist, String playlistInfor) {
        TagFragment fragment = new TagFragment();
        Bundle args = new Bundle();
        args.putParcelable(PLAYLIST_KEY, playlist);
        args.putString("album_infor", playlistInfor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_tag;
    }

    @Override
    public void initData() {
        // Resets all working state, so the fragment starts from empty lists even if initData runs
        // again.
        loadCount = 0;
        tagType = "";
        contentId = 0;
        addedTags = new ArrayList<>();
        suggestedTags = new ArrayList<>();
        suggestedSelectedIds = new HashMap<>();
        tagViewIds = new HashMap<>();
        albumInfor = "";
        textBounds = new Rect();
        textPaint = new Paint();
        textScale = AppUtil.getScaledDensity(getCurrentContext());
        tagPrefix = getStringResource(R.string.tag_prefix);

        // The playlist key is checked after the album key, so if both are present the playlist
        // sets contentType, tagType and contentId.
        if (getArguments() != null) {
            if (getArguments().containsKey("album")) {
                album = getArguments().getParcelable("album");
                contentType = ContentType.TYPE_ALBUM;
                tagType = TagKind.TAG_ALBUM.toString();
                contentId = album.getAlbumId();
            }
            if (getArguments().containsKey("album_infor")) {
                albumInfor = getArguments().getString("album_infor");
            }
            if (getArguments().containsKey(PLAYLIST_KEY)) {
                playlist = getArguments().getParcelable(PLAYLIST_KEY);
                contentType = ContentType.TYPE_PLAYLIST;
                tagType = TagKind.TAG_PL.toString();
                contentId = playlist.getPlaylistId();
            }
        }


    }

    @Override
    public void initListeners() {
        setupEditListeners();
        // Only the done section is registered, which is why onSingleClick ignores every other id.
        registerSingleClick(mDoneSection);
    }

    @Override
    public void loadData() {
        loadTags();
    }

    @Override
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag edit box may hold focus when the screen comes back, so the keyboard is closed
        // here.
        DeviceUtils.hideKeyboard(getCurrentContext(), mEdit);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() != R.id.tag_done_section) {
            return;
        }
        saveTags();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        // A reply that arrives after the view is gone is dropped, because the code below touches
        // views.
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            case GET_TAG:
                // The cast needs the runtime array type to be TagContent[]; setAddedTags then
                // copies only the values.
                tagContents = new ArrayList<>(Arrays.asList(((TagContent[]) models)));
                setAddedTags(models);
                // Each branch counts its reply before checkLoadComplete, so the screen renders
                // after both replies in either order.
                loadCount++;
                checkLoadComplete();
                break;
            case GET_TAG_SUGGESTED:
                setSuggestedTags(models);
                loadCount++;
                checkLoadComplete();
                break;
        }

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        if (getView() == null) {
            return;
        }
        // Failures also count toward the two expected replies, so a failed request still lets the
        // screen render and hide the loading state.
        switch (requestType) {
            case GET_TAG:
            case GET_TAG_SUGGESTED:
                loadCount++;
                checkLoadComplete();
                break;
        }
    }

    /**
     * Both requests are fired at once; their replies are joined through loadCount, not by call
     * order.
     */
    public final void loadTags() {
        requestTagList();
        requestSuggestedTags();
    }

    public final void requestTagList() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        // The content kind and id are the path arguments of every tag request, so they must be set
        // in initData before this runs.
        sendRequest(TAG, false, ApiRequest.RequestType.GET_TAG, new Object[]{tagType, contentId}, params, this);

    }

    public final void requestSuggestedTags() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.GET_TAG_SUGGESTED, new Object[]{tagType, contentId}, params, this);
    }

    /**
     * Fire-and-forget; onModelsLoaded has no case for POST_TAG, so the reply is not handled here.
     */
    public final void postTag(String tag) {

        RequestParams params = new DefaultRequestParams();
        params.put("contentTag", tag);
        params.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.POST_TAG, new Object[]{tagType, contentId}, params, this);

    }

    /**
     * The id comes from a TagContent in the server snapshot, so only tags loaded from the server
     * can be deleted.
     */
    public final void deleteTag(int id) {
        RequestParams params = new DefaultRequestParams();
        params.put("contentTagId", id);
        params.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.DELETE_TAG, new Object[]{tagType, contentId}, params, this);
    }

    public final void removeTagView(LinearLayout container, RelativeLayout tagView, String tag) {

        // The tag view is removed only if it still belongs to the row; an emptied row is also
        // removed from the added container so no blank row keeps its bottom margin.
        if (container.indexOfChild(tagView) != -1) {
            container.removeView(tagView);
            if (container.getChildCount() == 0 && mTagContainer.indexOfChild(container) != -1) {
                mTagContainer.removeView(container);
            }

        }

        if (addedTags.contains(tag)) {
            // List.remove(Object) drops only the first equal entry.
            addedTags.remove(tag);

            // If this tag was picked from a suggestion, that suggested button is drawn unselected
            // again so the user can pick it once more.
            if (suggestedSelectedIds.containsKey(tag)) {
                RelativeLayout suggestedTagRemoved = mSuggestedContainer.findViewById(suggestedSelectedIds.get(tag));

                if (suggestedTagRemoved != null) {
                    setSuggestedSelected(suggestedTagRemoved, tag, false);
                }
            }

        }

        // After a removal the count is below MAX_TAGS, so the edit section that hideEditWhenFull
        // may have hidden is shown again.
        if (!mEditSection.isShown()) {
            mEditSection.setVisibility(View.VISIBLE);
        }
    }

    public final void setupEditListeners() {
        editWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher detaches itself while it handles input, because the handlers call
                // setText and would otherwise run this method again on their own edits.
                mEdit.removeTextChangedListener(this);
                int length = s.toString().length();
                String tagText = s.toString();
                // Example: with 41 characters the text goes to showLengthError; with 40 or fewer
                // it goes to handleTextInput.
                if (length > MAX_TAG_LENGTH) {
                    showLengthError(s, start, length, tagText);

                } else {
                    handleTextInput(length, tagText);
                }
                mEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mEdit.addTextChangedListener(editWatcher);

        // Done on the soft keyboard and the Enter key both go through onEditorAction, which
        // commits the current text.
        mEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId, EditorInfo.IME_ACTION_DONE));
        mEdit.setOnKeyListener((v, keyCode, event) -> onEditorAction(keyCode, KeyEvent.KEYCODE_ENTER));
        mEdit.setSelectionChangeListener((selStart, selEnd) -> {

            // Keeps the cursor off position 0 by moving it to the end whenever it lands there, so
            // typing continues after the text already in the box.
            if (selStart == 0) {
                mEdit.setSelection(mEdit.getText().toString().length());
            }
        });
    }

    /**
     * Acts only when the action or key code equals the expected one and the box is not empty. It
     * always returns false, so the event is not consumed and default handling still runs.
     */
    public final boolean onEditorAction(int input, int expected) {

        if (input == expected && !DeviceUtils.isEmptyString(mEdit.getText().toString())) {

            // Over-long text is not committed; only the keyboard is closed so the length error
            // stays visible.
            if (mEdit.getText().length() > MAX_TAG_LENGTH) {
                DeviceUtils.hideKeyboard(getCurrentContext(), getView());
            } else {
                // The watcher is detached while the tag is committed, so clearing the box in
                // addTagFromInput does not reach handleTextInput.
                mEdit.removeTextChangedListener(editWatcher);
                addTagFromInput();
                mEdit.addTextChangedListener(editWatcher);
            }
        }

        return false;
    }

    public final void bindSuggestedClick(String tag, RelativeLayout layout) {

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate check uses the trimmed text, and addTagToContainer trims again, so
                // a suggestion with stray spaces matches an added tag without them.
                String tagTemp = tag.trim();
                if (addedTags.contains(tagTemp)) {
                    return;
                }

                if (addedTags.size() >= MAX_TAGS) {
                    ToastUtils.showToastText(getCurrentContext(), String.format(getString(R.string.tag_error_message_max_tag), MAX_TAGS), Toast.LENGTH_SHORT);
                    return;
                }

                // The button is marked before the tag is added, and the new added button is
                // animated from the tapped suggestion's position.
                setSuggestedSelected(layout, tag, true);
                RelativeLayout addedButton = addTagToContainer(tag);

                animateTagFlight(v, addedButton);
                hideEditWhenFull();
                refreshTagVisibility();
            }
        });
    }

    /**
     * Tapping an added tag removes it; container is the row it was inflated into.
     */
    public final void bindDeleteClick(String tag, RelativeLayout layout, LinearLayout container) {

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeTagView(container, layout, tag);
                refreshTagVisibility();
            }
        });
    }

    public final RelativeLayout addTagToContainer(CharSequence tag) {

        // The trimmed tag is stored in addedTags before the view is built, so createTagButton and
        // later checks see the new entry.
        addedTags.add(tag.toString().trim());
        LinearLayout row;
        // Either starts a new row or appends to the last row of the added container; both paths
        // return the new button so callers can animate it.
        if (needsNewRow(tag.toString())) {
            row = createRowLayout();
            mTagContainer.addView(row);
            return createTagButton(tag.toString().trim(), TagListType.TAG_ADDED, row);

        } else {
            row = ((LinearLayout) mTagContainer.getChildAt(mTagContainer.getChildCount() - 1));
            return createTagButton(tag.toString().trim(), TagListType.TAG_ADDED, row);
        }
    }

    private void refreshTags() {
        // Suggestions already added, ignoring case, are dropped first, and only then is the list
        // cut to 10, so up to 10 new suggestions can show.
        removeSuggestedDuplicates();

        if (suggestedTags.size() > MAX_SUGGESTED_TAGS) {
            suggestedTags.subList(MAX_SUGGESTED_TAGS, suggestedTags.size()).clear();
        }
        // Both id maps are cleared because createTagButton and setSuggestedSelected fill them
        // again during rendering.
        tagViewIds.clear();
        suggestedSelectedIds.clear();
        renderTagList(addedTags, mTagContainer, TagListType.TAG_ADDED);
        renderTagList(suggestedTags, mSuggestedContainer, TagListType.TAG_SUGGESTED);
        refreshTagVisibility();
        // Without album or playlist arguments contentType stays null and no header is filled.
        if (contentType == null) {
            return;
        }

        switch (contentType) {
            case TYPE_ALBUM:
                showAlbumHeader();
                break;
            case TYPE_PLAYLIST:
                showPlaylistHeader();
                break;
        }

    }

    /**
     * Fills full rows of TAGS_PER_ROW in list order; example: 7 tags give rows of 3, 3 and 1, each
     * added to the container after it is filled.
     */
    public final void renderTagList(List<String> tags, LinearLayout container, TagListType listType) {
        LinearLayout rowLayout;
        for (int i = 0; i < tags.size(); i = i + TAGS_PER_ROW) {
            rowLayout = createRowLayout();
            for (int j = 0; j < TAGS_PER_ROW; j++) {
                if (tags.size() > i + j) {
                    createTagButton(tags.get(i + j), listType, rowLayout);

                }
            }
            container.addView(rowLayout);
        }
    }

    /**
     * Inflates one button into rowLayout and returns it, or null for an unmatched type. Both
     * branches rely on View.inflate with a root returning that root, so the new button is its last
     * child.
     */
    public final RelativeLayout createTagButton(String tag, TagListType listType, LinearLayout rowLayout) {

        RelativeLayout layout = null;
        switch (listType) {
            case TAG_SUGGESTED:
                LinearLayout container = (LinearLayout) View.inflate(getCurrentContext(), R.layout.lm_view_tag_btn_suggested, rowLayout);
                layout = ((RelativeLayout) container.getChildAt(container.getChildCount() - 1));
                // Suggested buttons get ids from nextViewId so they can be found later with
                // findViewById through tagViewIds.
                layout.setId(nextViewId++);

                tagViewIds.put(tag, layout.getId());

                // A suggestion that is already an added tag is drawn selected as soon as it is
                // built.
                if (addedTags.contains(tag)) {
                    setSuggestedSelected(layout, tag, true);
                }
                bindSuggestedClick(tag, layout);
                break;
            case TAG_ADDED:
                LinearLayout wrapper = (LinearLayout) View.inflate(getCurrentContext(), R.layout.lm_view_tag_btn_added_delete, rowLayout);
                layout = ((RelativeLayout) wrapper.getChildAt(wrapper.getChildCount() - 1));
                // The inflate call returns the row itself, so the delete handler gets the row and
                // can remove it once it is empty.
                bindDeleteClick(tag, layout, wrapper);
                break;
        }

        if (layout == null) {
            return null;
        }

        // Every button gets wrap-content size with the tag_margin_end gap on its right;
        // needsNewRow and computeRowOffset use the same dimension.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int marginEnd = getResources().getDimensionPixelSize(R.dimen.tag_margin_end);
        param.rightMargin = marginEnd;
        setTagButtonText(layout, tag);
        layout.setLayoutParams(param);

        return layout;
    }

    public final LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(getCurrentContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows center their buttons; clipChildren is off and a LayoutTransition is set, which let
        // the flight animation draw outside the row and let removals animate.
        layout.setGravity(Gravity.CENTER);

        int marginBottom = getResources().getDimensionPixelSize(R.dimen.tag_margin_bottom);
        param.bottomMargin = marginBottom;
        layout.setLayoutParams(param);
        layout.setClipChildren(false);

        LayoutTransition transition = new LayoutTransition();
        layout.setLayoutTransition(transition);
        return layout;
    }

    public final void addTagFromInput() {

        // Example: the box shows the prefix followed by "rock n"; the prefix and every space are
        // removed, leaving "rocknroll"-style joined text, here "rockn".
        String tag = mEdit.getText().toString().trim();


        if (tag.contains(tagPrefix)) {
            tag = tag.replace(tagPrefix, "");
        }

        if (tag.contains(" ")) {
            tag = tag.replace(" ", "");
        }

        //Check if tag already exists in container
        if (isNotAdded(tag)) {

            RelativeLayout addedButton = addTagToContainer(tag);

            mEdit.setText("");
            // The underline goes back to its idle color because the box has just been cleared.
            mLineBellowEdit.setBackgroundColor(ContextCompat.getColor(getCurrentContext(), R.color.artist_ranking));

            animateTagFlight(mEdit, addedButton);

            // Matching here is exact; once refreshTags has run, every entry left in suggestedTags
            // was rendered, so tagViewIds has an id for it.
            if (suggestedTags.contains(tag)) {
                RelativeLayout viewRemoved = mSuggestedContainer.findViewById(tagViewIds.get(tag));

                if (viewRemoved != null) {
                    setSuggestedSelected(viewRemoved, tag, true);
                }
            }
        } else {
            // On a duplicate the text is put back with the prefix so the user can edit it, and the
            // method returns before the full-limit and visibility checks.
            String errorText = String.format(getResources().getString(R.string.tag_message_error), tag);
            ToastUtils.showToastText(getCurrentContext(), errorText, Toast.LENGTH_SHORT);
            setEditText(tagPrefix + tag);
            return;
        }

        hideEditWhenFull();
        refreshTagVisibility();
    }

    public final void hideEditWhenFull() {
        // At 10 tags the edit section is hidden; removeTagView shows it again.
        if (addedTags.size() >= MAX_TAGS) {
            mEditSection.setVisibility(View.GONE);
            DeviceUtils.hideKeyboard(getCurrentContext(), getView());
        }
    }

    public final boolean isNotAdded(String tag) {
        return !addedTags.contains(tag);
    }

    public final void refreshTagVisibility() {
        // The added container is hidden when it holds no tags, so an empty block does not take up
        // space.
        if (addedTags.size() == 0) {
            mTagContainer.setVisibility(View.GONE);
        } else {
            mTagContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void showPlaylistHeader() {
        if (playlist == null) {
            return;
        }
        ImageUtils.loadUrlOrFileUid(playlist.getPlaylistLImgPath(), mImgAvatar);
        // Only the playlist header sets the title line; the album header leaves it as the layout
        // defines it.
        mTvTitle.setText(getString(R.string.tag_playlist).toUpperCase());
        mTvAuthortName.setText(playlist.getCreatorNickname());
        mTvName.setText(playlist.getPlaylistName());
        mInfor.setText(albumInfor);
    }

    public final void showAlbumHeader() {
        if (album == null) {
            return;
        }
        ImageUtils.loadUrlOrFileUid(album.getAlbumMImgPath(), mImgAvatar);
        mTvAuthortName.setText(album.getMainArtistName());
        mTvName.setText(album.getAlbumName());
        mInfor.setText(albumInfor);
    }


    /**
     * Runs for input up to MAX_TAG_LENGTH, with the watcher detached. It first restores the hint
     * text and color, which showLengthError may have replaced.
     */
    public final void handleTextInput(int length, String tagText) {
        mTvErrorSection.setText(getResources().getString(R.string.tag_hint));
        mTvErrorSection.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.tag_suggested_text));
        // A single whitespace character is cleared, so a tag cannot start with a space.
        if (length == 1 && tagText.trim().isEmpty()) {
            mEdit.setText("");
        } else if (length != 0) {
            int spaceIndex = tagText.indexOf(' ');

            // A space with text on both sides commits the tag. Example: "ab cd" has its space at
            // index 2, and 0 < 2 < 4, so addTagFromInput joins it to "abcd".
            if (spaceIndex < length - 1 && spaceIndex > 0) {
                addTagFromInput();
            } else {

                char c = tagText.charAt(length - 1);
                mLineBellowEdit.setBackgroundColor(ContextCompat.getColor(getCurrentContext(), R.color.tag_color));
                // Example: "ab " ends in a space, so "ab" is committed; "ab" gets the prefix in
                // front if it lacks it; "ab!" is cut back to "ab" because the last character is
                // neither letter nor digit.
                if (c == ' ') {
                    addTagFromInput();
                } else if (Character.isAlphabetic(c) || Character.isDigit(c)) {
                    if (!tagText.contains(tagPrefix)) {
                        setEditText(tagPrefix + tagText);
                    }

                } else {
                    setEditText(tagText.subSequence(0, length - 1));
                }
            }
        } else {
            mLineBellowEdit.setBackgroundColor(ContextCompat.getColor(getCurrentContext(), R.color.artist_ranking));
        }
    }

    public final void showLengthError(CharSequence s, int start, int length, String tagText) {
        // Reaching 41 characters with a space in the text commits the tag, the same as a space at
        // normal length; any other overflow shows the length error.
        if (length == MAX_TAG_LENGTH + 1 && tagText.contains(" ")) {
            addTagFromInput();
        } else {
            mTvErrorSection.setText(getResources().getString(R.string.tag_message_error_length));
            mTvErrorSection.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.tag_message_error));

            if (length > MAX_TAG_LENGTH + 1) {
                // Rebuilds the text without the character at index start.
                mEdit.setText(s.toString().substring(0, start) + s.subSequence(start + 1, s.length()));
            }
            DeviceUtils.hideKeyboard(getCurrentContext(), getView());
        }
    }

    public final void setSuggestedSelected(RelativeLayout viewToSelect, String tag, boolean selected) {
        LMTextView tvTag = viewToSelect.findViewById(R.id.tag_added_btn);
        if (tvTag != null) {
            if (selected) {
                tvTag.setBackground(ContextCompat.getDrawable(getCurrentContext(), R.drawable.tag_shape_suggested_selected));
                tvTag.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.artist_color_white));
                // The selected id is recorded so removeTagView can later find this button and
                // unselect it.
                suggestedSelectedIds.put(tag, viewToSelect.getId());
            } else {
                tvTag.setBackground(ContextCompat.getDrawable(getCurrentContext(), R.drawable.tag_shape_suggested));
                tvTag.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.tag_suggested_text));

                // Unselecting removes the tag's entry, so suggestedSelectedIds lists only buttons
                // drawn as selected.
                if (suggestedSelectedIds.containsKey(tag)) {
                    suggestedSelectedIds.remove(tag);
                }
            }
        }
    }

    public final void setTagButtonText(RelativeLayout frame, String text) {

        if (frame != null) {
            LMTextView tv = frame.findViewById(R.id.tag_added_btn);

            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    public final void setEditText(CharSequence s) {
        mEdit.setText(s);
        // The cursor goes to the end so the next typed character follows the text that was set.
        mEdit.setSelection(s.length());
    }


    public final void animateTagFlight(View startView, RelativeLayout end) {

        if (end != null) {
            // The end button is already laid out in its row, so the start point is computed as an
            // offset from where the button sits.
            LinearLayout endRow = (LinearLayout) end.getParent();
            int[] startPos = {0, 0};
            int[] endPos = {0, 0};
            int[] basePos = {0, 0};
            startView.getLocationOnScreen(startPos);
            end.getLocationOnScreen(endPos);
            mBasicInforSection.getLocationOnScreen(basePos);

            float startX;
            float endX;
            float startY;
            float endY;

            int tagCount = endRow.getChildCount();
            // Example: a lone 100 px button in a 600 px container gives (600 - 100) / 2 = 250; the
            // division is on ints, so an odd difference drops half a pixel.
            if (tagCount == 1) {
                endX = (mTagContainer.getWidth() - endRow.getChildAt(tagCount - 1).getWidth()) / 2;
            } else {
                endX = computeRowOffset(endRow);
            }

            // From the edit box the flight starts at the middle of the edit section; from a
            // suggestion it starts at that button's horizontal center, both shifted by endX.
            if (startView instanceof EditText) {
                startX = (mEditSection.getWidth() / 2) - endX;
            } else {
                startX = startPos[0] - endX + startView.getWidth() / 2;
            }

            // The vertical start is the start view's screen offset from the header section, minus
            // the header and tag container heights, plus the start view's own height.
            startY = startPos[1] - basePos[1] - mBasicInforSection.getHeight() - mTagContainer.getHeight() + startView.getHeight();

            endY = end.getY();


            // The from and to values are offsets from the button's own layout position, and the
            // animation runs for 1000 ms.
            Animation animation = new TranslateAnimation(startX, end.getX(), startY, endY);

            animation.setDuration(1000);
            end.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    int[] loc = {0, 0};
                    end.getLocationOnScreen(loc);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Returns true if any server tag matches, or false when none does; tagContents must not be
     * null, which saveTags checks before calling.
     */
    public final boolean containsTagContent(String tag) {

        for (TagContent content : tagContents) {

            // The match is trimmed and case-insensitive, so a tag that differs from a server tag
            // only in case is not posted again. The delete check below also matches the trimmed
            // value without regard to case.
            if (content.getValue().trim().equalsIgnoreCase(tag)) {
                return true;
            }
        }

        return false;
    }

    public final void saveTags() {
        // Existing tags have not been loaded
        if (tagContents == null) {
            return;
        }
        // Each working tag not found among the server tags is posted and also logged to analytics.
        for (String tag : addedTags) {

            if (!containsTagContent(tag)) {
                postTag(tag);
                trackTagAnalytics(tag);
            }
        }

        // Each server tag that no longer appears in the working list is deleted by its server id.
        for (TagContent tag : tagContents) {

            boolean kept = false;
            for (String added : addedTags) {
                if (added.equalsIgnoreCase(tag.getValue().trim())) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                deleteTag(tag.getId());
            }
        }
        // The screen closes right after the requests are sent, without waiting for their replies.
        getBaseActivity().onBackPressed();
    }

    /**
     * A null array leaves the list as it was; otherwise the list is replaced with the untrimmed
     * values of every TagContent entry.
     */
    public final void setAddedTags(BaseModel[] tagContents) {
        if (tagContents != null) {
            addedTags.clear();
            for (BaseModel tag : tagContents) {

                if (tag instanceof TagContent) {
                    addedTags.add(((TagContent) tag).getValue());
                }
            }
        }

    }

    /**
     * Same rules as setAddedTags, applied to the suggestion list.
     */
    public final void setSuggestedTags(BaseModel[] tagSuggested) {
        if (tagSuggested != null) {
            suggestedTags.clear();
            for (BaseModel tag : tagSuggested) {

                if (tag instanceof TagContent) {
                    suggestedTags.add(((TagContent) tag).getValue());
                }
            }
        }
    }

    public final void removeSuggestedDuplicates() {

        // Matches are gathered first and removed after the loop, because removing from
        // suggestedTags while iterating it would throw.
        List<String> removedTags = new ArrayList<>();
        for (String tag : suggestedTags) {

            for (String added : addedTags) {
                if (tag.equalsIgnoreCase(added)) {
                    removedTags.add(tag);
                    break;
                }
            }
        }
        suggestedTags.removeAll(removedTags);
    }


    public final void checkLoadComplete() {
        // Two is the number of load requests; when both have answered, the lists are rendered, the
        // full limit is applied and the loading view is hidden.
        if (loadCount == 2) {
            refreshTags();
            hideEditWhenFull();
            hideLoading();
        }
    }

    public final boolean needsNewRow(String tag) {

        // An empty container always needs a first row.
        if (mTagContainer.getChildCount() == 0) {
            return true;
        }

        if (mTagContainer.getChildAt(mTagContainer.getChildCount() - 1) instanceof LinearLayout) {
            LinearLayout row = ((LinearLayout) mTagContainer.getChildAt(mTagContainer.getChildCount() - 1));

            if (row.getChildCount() >= TAGS_PER_ROW) {
                return true;
            }
            // The new tag's text is measured at 10 sp, and four times that width stands in for the
            // width its button will need.
            textPaint.setTextSize(textScale * 10.0F);
            textPaint.getTextBounds(tag, 0, tag.length(), textBounds);

            // Example: text width 30, buttons of 100 and 120 px, margin 8: 120 + 108 + 128 = 356,
            // plus the station image width, compared with the row width.
            float rowWidth = 4 * textBounds.width();

            for (int i = 0; i < row.getChildCount(); i++) {
                rowWidth += row.getChildAt(i).getWidth() + getResources().getDimensionPixelSize(R.dimen.tag_margin_end);
            }

            if ((rowWidth + mImgStation.getWidth()) >= row.getWidth()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns how far the last button's left edge is from the row's right end when the buttons are
     * centered. Example: row 600, buttons 100 and 120, margin 8: content 228, start (600 - 228) /
     * 2 = 186, result 600 - (186 + 120) = 294.
     */
    public final float computeRowOffset(LinearLayout row) {

        if (row.getChildCount() == 0) {
            return 0;
        }

        int marginEnd = getResources().getDimensionPixelSize(R.dimen.tag_margin_end);

        int textWidth = 0;
        for (int i = 0; i < row.getChildCount(); i++) {

            textWidth += row.getChildAt(i).getWidth();
            // The margin is added between buttons only, not after the last one.
            if (i != row.getChildCount() - 1) {
                textWidth += marginEnd;
            }
        }

        int marginStart = (row.getWidth() - textWidth) / 2;

        return row.getWidth() - (marginStart + row.getChildAt(row.getChildCount() - 1).getWidth());
    }

    public final void trackTagAnalytics(String tag) {
        // The boolean is true for albums and false for playlists; an empty content name is logged
        // as the text "null".
        switch (contentType) {

            case TYPE_ALBUM:
                if (album != null) {
                    AnalyticsLogger.logTagClick(true, "tag_album", TextUtils.isEmpty(album.getAlbumName()) ? "null" : album.getAlbumName(), tag);
                }
                break;
            case TYPE_PLAYLIST:
                if (playlist != null) {
                    AnalyticsLogger.logTagClick(false, "tag_playlist", TextUtils.isEmpty(playlist.getPlaylistName()) ? "null" : playlist.getPlaylistName(), tag);
                }
                break;
        }

    }
}
