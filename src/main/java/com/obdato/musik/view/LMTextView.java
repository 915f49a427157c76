/*
 * A text view that adds letter spacing, font-scaled text size, asset fonts read from XML
 * attributes, and colored or tappable hashtag spans. Every setText call stores the text in
 * originalText and reapplies spacing. getText returns that stored text, so in edit mode, where
 * spacing is emulated with inserted no-break spaces, callers still get the unspaced text. Hashtag
 * styling starts with setHastagEnabler: it stores the hashtag, color, listener and extra word
 * characters, then scans the text, wraps each '#' run in a span and bolds the first match of the
 * stored hashtag.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import com.obdato.musik.AppStyleables;
import com.obdato.musik.view.HashtagSpan.HashtagTapListener;

import unnamed.AppConstants;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.TypefaceCache;

public class LMTextView extends AppCompatTextView implements HashtagTapListener {

    /**
     * Namespace used in readAttributes to read textAllCaps straight from the attribute set rather
     * than through the LMText styleable.
     */
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    /**
     * Receives taps that hashtag spans report through onHashtagClick.
     */
    public interface HashtagClickListener {
        void onHashtagClick(String hashtag);
    }

    /**
     * Last text passed to setText; getText returns it when non-empty, and the edit-mode branch of
     * applySpacing builds its spaced text from it.
     */
    public CharSequence originalText = null;
    public boolean allCaps = false;
    public float spacing = 0f;
    public float density = 1.0f;
    public float fontScale = 1.0f;
    /**
     * Start padding captured at construction; the edit-mode branch subtracts the spacing from this
     * stored value, so repeated calls do not pile up the shift.
     */
    public int paddingStart = 0;

    public int hashtagColor;
    public String hashtag;
    /**
     * Characters that count as part of a hashtag besides letters and digits; null until
     * setHastagEnabler runs, and findHashtagEnd needs it set.
     */
    public List<Character> hashtagExtraChars;
    public HashtagClickListener hashtagListener;

    /**
     * Skips readAttributes, so density, font scale and start padding keep their defaults and no
     * font or spacing is applied.
     */
    public LMTextView(Context context) {
        super(context);
    }

    public LMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * A spacing of 0 leaves the text untouched. Outside edit mode, letter spacing is (spacing *
     * fontScale) / 11 em; for example, spacing 2 at font scale 1 gives about 0.182 em.
     */
    private void applySpacing() {
        if (!AppUtil.floatEquals(spacing, 0f)) {
            if (isInEditMode()) {
                // In edit mode the spacing is emulated with scaled no-break spaces between the characters
                if (TextUtils.isEmpty(originalText) || originalText.length() < 2) {
                    // Fewer than two characters are left as set.
                    return;
                }
                // Turns off the view's caps transformation; when allCaps is set, the string is
                // upper-cased directly in the builder instead.
                setAllCaps(false);

                StringBuilder builder;
                if (allCaps) {
                    // The regex puts a no-break space before every character except line
                    // terminators, which '.' does not match; for example "ab" becomes NBSP a NBSP
                    // b.
                    builder = new StringBuilder(originalText.toString().toUpperCase()
                            .replaceAll("(.)", "\u00A0$1"));
                } else {
                    builder = new StringBuilder(originalText.toString()
                            .replaceAll("(.)", "\u00A0$1"));
                }

                float space = getPaint().measureText("\u00A0");
                // Scale that stretches each no-break space to the wanted gap; for example spacing
                // 2 at font scale 1 with a 4 px space gives 0.5.
                float scaleSpace = ((spacing * fontScale) / space);

                // A scale just under 1 is shown with plain spaces and no spans, and the padding
                // adjustment below is skipped.
                if (scaleSpace > 0.9 && scaleSpace < 1) {
                    super.setText(builder, BufferType.NORMAL);
                    return;
                }

                SpannableString spanned = createScaledText(builder, scaleSpace);
                // super.setText is used so the overridden setText does not overwrite originalText
                // with the spaced text and run this method again.
                super.setText(spanned, BufferType.SPANNABLE);

                // fix padding for finish spacing
                setPadding(paddingStart - (int) (spacing * fontScale),
                        getPaddingTop(), getPaddingRight(), getPaddingBottom());
            } else {
                setLetterSpacing((spacing * fontScale) / 11f);
            }
        }
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Captured before any attribute is applied, because setFontSize and applySpacing read
        // fontScale.
        density = AppUtil.getDensity(context);
        fontScale = AppUtil.getFontScale(context);
        paddingStart = ViewCompat.getPaddingStart(this);

        // Field initializers run after super() returns and reset originalText, allCaps and
        // spacing, so the text already on the view is read back here.
        originalText = getText();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LMText);

            // The integer picks a font file from FONT_FILE_BY_INDEX; it reads 0 when the attribute
            // is absent.
            int type = ta.getInt(6, 0);
            String fontName = AppConstants.FONT_FILE_BY_INDEX.get(type);
            setFontFromAsset(getContext(), fontName);

            float textSize = ta.getFloat(3, 0);
            // A missing size reads as 0, which setFontSize ignores, so the inherited size stays.
            setFontSize(textSize);
            allCaps = attrs.getAttributeBooleanValue(ANDROID_NAMESPACE, "textAllCaps", false);
            spacing = ta.getFloat(5, 0);

            // Runs after allCaps and spacing are read, since applySpacing uses both.
            applySpacing();

            ta.recycle();
        }
    }

    public void setSpacing(float spacing) {
        // applySpacing does nothing for zero, so going from non-zero to zero outside edit mode
        // must clear letter spacing here; in edit mode the spaced text stays until the next
        // setText.
        if (AppUtil.floatEquals(spacing, 0f) && !AppUtil.floatEquals(this.spacing, 0f)
                && !isInEditMode()) {
            setLetterSpacing(0f);
        }
        this.spacing = spacing;
        applySpacing();
    }

    @NonNull
    private SpannableString createScaledText(StringBuilder builder, float scale) {
        SpannableString spanned = new SpannableString(builder);
        // Expects applySpacing's output, where each character at an odd index follows a no-break
        // space at the even index before it.
        if ((builder.length() > 1)) {

            String systemSeparator = System.getProperty("line.separator");

            // Steps over space-character pairs; a line separator has no space before it, so i -= 1
            // plus the step of 2 moves one place and realigns. For "a\nb", built as NBSP a \n NBSP
            // b, indices 0 and 3 get spans.
            for (int i = 0; i < builder.length(); i += 2) {
                String ch = builder.substring(i, i + 1);
                if (ch.equalsIgnoreCase(systemSeparator)) {
                    i -= 1;
                } else if (ch.equalsIgnoreCase("\u00A0")) {
                    spanned.setSpan(new ScaleXSpan(scale), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return spanned;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The framework stores the text first; applySpacing then redraws from originalText in edit
        // mode, or sets letter spacing otherwise.
        super.setText(text, type);
        originalText = text;
        applySpacing();
    }

    // TEXT SPECIFIC METHODS

    @Override
    public CharSequence getText() {
        // An empty stored text falls back to the framework buffer, which also covers calls made
        // before originalText is assigned.
        if (!TextUtils.isEmpty(originalText)) {
            return originalText;
        } else {
            return super.getText();
        }
    }

    public void setFontSize(float size) {
        // The size is multiplied by the font scale, rounded and then taken as sp; for example, 14
        // at font scale 1.1 gives 15 sp.
        if (!AppUtil.floatEquals(size, 0f)) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(size * fontScale));
        }
    }

    public boolean setFontFromAsset(Context context, String fontFile) {
        // Returns false and keeps the current typeface when the cache gives no font for fonts/
        // plus the file name.
        Typeface tf = TypefaceCache.loadTypeface(context, "fonts/" + fontFile);
        if (tf != null) {
            setTypeface(tf);
            return true;
        }
        return false;
    }

    public final SpannableStringBuilder applyHighlight(CharSequence text) {
        // The builder keeps spans already on text, so hashtag spans from earlier passes carry
        // over.
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        String fontName = AppConstants.FONT_FILE_BY_INDEX.get(6);

        // Blank hashtags, and text with no case-insensitive match, come back without new spans.
        if (!TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(hashtag) && hashtag.length() > 0
                && !hashtag.trim().equals("")
                && text.toString().toLowerCase().contains(hashtag.toLowerCase())) {

            final String lowerText = getText().toString().toLowerCase();
            final String lowerWord = hashtag.toLowerCase();
            // Only the first match is styled, searched in getText(); for example "Play #Rock" with
            // hashtag "#rock" spans 5 to 10.
            final int startIndex = lowerText.indexOf(lowerWord);

            strBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    startIndex, startIndex + lowerWord.length(), 0);

            // Bold is always applied; the extra typeface only when its file is mapped and loads.
            if (fontName != null) {
                Typeface tf = TypefaceCache.loadTypeface(getContext(), "fonts/" + fontName);
                if (tf != null) {
                    strBuilder.setSpan(new CustomTypefaceSpan("", tf),
                            startIndex, startIndex + lowerWord.length(), 0);
                }
            }
        }
        return strBuilder;
    }

    // HASHTAG SPECIFIC METHODS

    public void setHastagEnabler(String hashtag, int color, HashtagClickListener listener,
                                 char... extraCharacters) {

        this.hashtagColor = color;
        this.hashtagListener = listener;
        // Each call starts a new list, so extra characters from an earlier call are dropped.
        this.hashtagExtraChars = new ArrayList<>();

        this.hashtag = hashtag;
        if (extraCharacters != null) {
            for (char c : extraCharacters) {
                this.hashtagExtraChars.add(c);
            }
        }

        if (this.hashtagListener != null) {
            // The link movement method passes taps to clickable spans in the text, and the
            // transparent highlight hides the press background.
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }

        setColorsToAllHashTags(getText());
    }

    /**
     * Scans once; each '#' gets a span up to findHashtagEnd, and the scan resumes there, which is
     * always past the '#', so the loop advances. A '#' in the last position is not scanned.
     */
    private void setColorsToAllHashTags(@NonNull CharSequence str) {
        int last = 0;

        int i = 0;
        while (i < str.length() - 1) {
            char current = str.charAt(i);

            if (current == '#') {
                last = i;
                int f = findHashtagEnd(str, i);
                // Each call rebuilds from getText(), which returns the previous pass's spanned
                // text, so spans accumulate while str keeps the indices.
                applyHashtagSpan(i, f);
                // continue at the character that ended the hashtag
                i = f;
            } else {
                i++;
            }
        }

        // last stays 0 when no '#' exists or the last one is at index 0; then only the highlight
        // is applied, which applyHashtagSpan already does in the hashtag passes.
        if (last == 0) {
            setText(applyHighlight(getText()));
        }
    }

    // Returns the index of the first character after the hashtag that starts at start
    public final int findHashtagEnd(@NonNull CharSequence str, int start) {
        // For example "#rock-on" ends at 5, or at 8 when '-' is an extra character.
        for (int i = start + 1; i < str.length(); ++i) {
            char el = str.charAt(i);
            if (!Character.isLetterOrDigit(el) && !hashtagExtraChars.contains(el)) {
                return i;
            }
        }
        return str.length();
    }

    public final void applyHashtagSpan(int start, int end) {
        SpannableStringBuilder strBuilder = applyHighlight(getText());
        Object span;

        // With a listener the span reports taps to this view's onHashtagClick; without one it only
        // colors.
        if (hashtagListener != null) {
            span = new HashtagSpan(hashtagColor, this);
        } else {
            span = new ForegroundColorSpan(hashtagColor);
        }

        strBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(strBuilder, BufferType.SPANNABLE);
    }

    @Override
    public void onHashtagClick(String hashtag) {
        // Read once into a local so the null check and the call use the same listener.
        HashtagClickListener listener = this.hashtagListener;
        if (listener != null) {
            listener.onHashtagClick(hashtag);
        }
    }
}
