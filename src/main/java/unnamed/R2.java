/*
 * Holds compile-time int constants for resources, with one nested class per resource kind:
 * animations, attributes, colors, dimensions, ids, layouts, strings, styles and styleables. Every
 * field is static final, so its value is inlined wherever it is referenced, and a changed value
 * takes effect only after the callers are recompiled. The styleable arrays list attribute ids, and
 * the matching index constants give each attribute's position in its array.
 */
package unnamed;

public final class R2 {
    public static final class anim {
        public static final int emoji_slide_down = 2130771997;
        public static final int emoji_slide_up = 2130771998;
    }

    /**
     * The styleable arrays below repeat these literal values instead of referring to these fields,
     * so a change here must be copied there by hand.
     */
    public static final class attr {
        public static final int emojiBackground = 2130969058;
        public static final int emojiDivider = 2130969060;
        public static final int emojiIcons = 2130969061;
        public static final int emojiSize = 2130969062;
        public static final int mentionTextBackgroundColor = 2130969495;
        public static final int mentionTextColor = 2130969496;
        public static final int selectedMentionTextBackgroundColor = 2130969737;
        public static final int selectedMentionTextColor = 2130969738;
    }

    public static final class color {
        public static final int emoji_background = 2131100212;
        public static final int emoji_black = 2131100213;
        public static final int emoji_divider = 2131100214;
        public static final int emoji_gray20 = 2131100215;
        public static final int emoji_gray70 = 2131100216;
        public static final int emoji_grey_900 = 2131100217;
        public static final int emoji_icons = 2131100218;
        public static final int emoji_white = 2131100219;
    }

    public static final class dimen {
        public static final int emoji_grid_view_column_width = 2131166123;
        public static final int emoji_grid_view_spacing = 2131166124;
    }

    /**
     * Values are not one contiguous run (rich_editor and the later ids sit far from the emoji
     * ones), so always use the field rather than computing one id from another.
     */
    public static final class id {
        public static final int emojiPopupWindowSkinPopupContainer = 2131362528;
        public static final int emojiViewDivider = 2131362529;
        public static final int emojiViewPager = 2131362530;
        public static final int emojiViewTab = 2131362531;
        public static final int rich_editor = 2131364211;
        public static final int suggestions_list = 2131364532;
        public static final int text_counter = 2131364634;
        public static final int text_editor = 2131364642;
    }

    public static final class layout {
        public static final int editor_fragment = 2131558473;
        public static final int editor_view = 2131558474;
        public static final int emoji_adapter_item = 2131558475;
        public static final int emoji_popup_window_skin = 2131558476;
        public static final int emoji_view = 2131558477;
        public static final int emoji_view_category = 2131558478;
    }

    public static final class string {
        public static final int define_emoji = 2131952082;
        public static final int library_emoji_author = 2131952488;
        public static final int library_emoji_isOpenSource = 2131952489;
        public static final int library_emoji_libraryDescription = 2131952490;
        public static final int library_emoji_libraryName = 2131952491;
        public static final int library_emoji_libraryVersion = 2131952492;
        public static final int library_emoji_libraryWebsite = 2131952493;
        public static final int library_emoji_licenseId = 2131952494;
        public static final int library_emoji_owner = 2131952495;
        public static final int library_emoji_repositoryLink = 2131952496;
        public static final int library_emoji_year = 2131952497;
    }

    public static final class style {
        public static final int emoji_fade_animation_style = 2132018357;
        public static final int emoji_slide_animation_style = 2132018358;
    }

    /**
     * Each int[] lists attribute ids in order, and each Name_attr constant is that attribute's
     * index in the Name array.
     */
    public static final class styleable {
        /**
         * Every emoji-related array holds the single value of attr.emojiSize, so each of these
         * indices is 0.
         */
        public static final int EmojiAutoCompleteTextView_emojiSize = 0;
        public static final int EmojiButton_emojiSize = 0;
        public static final int EmojiEditText_emojiSize = 0;
        public static final int EmojiMultiAutoCompleteTextView_emojiSize = 0;
        public static final int EmojiTextView_emojiSize = 0;
        /**
         * MentionsEditText lists mentionTextBackgroundColor, mentionTextColor,
         * selectedMentionTextBackgroundColor and selectedMentionTextColor in that order, matching
         * indices 0 to 3. For example, MentionsEditText[1] is 2130969496, the value of
         * attr.mentionTextColor.
         */
        public static final int MentionsEditText_mentionTextBackgroundColor = 0;
        public static final int MentionsEditText_mentionTextColor = 1;
        public static final int MentionsEditText_selectedMentionTextBackgroundColor = 2;
        public static final int MentionsEditText_selectedMentionTextColor = 3;
        /**
         * RichEditorView holds the same four ids in the same order, so its indices equal the
         * MentionsEditText ones.
         */
        public static final int RichEditorView_mentionTextBackgroundColor = 0;
        public static final int RichEditorView_mentionTextColor = 1;
        public static final int RichEditorView_selectedMentionTextBackgroundColor = 2;
        public static final int RichEditorView_selectedMentionTextColor = 3;
        public static final int[] EmojiAutoCompleteTextView = {2130969062};
        public static final int[] EmojiButton = {2130969062};
        public static final int[] EmojiEditText = {2130969062};
        public static final int[] EmojiMultiAutoCompleteTextView = {2130969062};
        public static final int[] EmojiTextView = {2130969062};
        /**
         * Keep element order in step with the index constants above; reordering one without the
         * other makes an index point at the wrong attribute.
         */
        public static final int[] MentionsEditText = {2130969495, 2130969496, 2130969737, 2130969738};
        public static final int[] RichEditorView = {2130969495, 2130969496, 2130969737, 2130969738};
    }
}
