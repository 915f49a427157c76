package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.obdato.musik.AppStyleables;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.TypefaceCache;

/**
 * Button whose font, sp size and letter spacing come from the LMText attributes. On a device
 * spacing is letter spacing; in the layout editor it is emulated by a scaled no-break space before
 * each character.
 */
public class LMButton extends AppCompatButton {
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    public CharSequence cachedText = null;

    public boolean allCaps = false;
    public float spacing = 0;
    public float fontScale = 1f;
    public float horizontalScale = 1f;

    public int paddingStart = 0;

    public LMButton(Context context) {
        super(context);
    }

    public LMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LMButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // Initialize the View instance
    public final void init(Context context, AttributeSet set) {
        this.fontScale = AppUtil.getFontScale(context);
        this.horizontalScale = AppUtil.getHorizontalScale(context);
        this.paddingStart = ViewCompat.getPaddingStart(this);
        // Field initializers run after the super constructor and reset cachedText to null, so the
        // text already set on the widget is read again here.
        this.cachedText = getText();

        if (set != null) {
            TypedArray a = context.obtainStyledAttributes(set, AppStyleables.Styleable.LMText);

            int fontIndex = a.getInt(6, 0);
            String fontName = AppConstants2.FONT_FILE_BY_INDEX.get(fontIndex);

            // Load and set fonts
            loadFont(getContext(), fontName);

            setFontSize(a.getFloat(3, 0));

            // Text Style
            this.allCaps = set.getAttributeBooleanValue(ANDROID_NAMESPACE, "textAllCaps", this.allCaps);
            this.spacing = a.getFloat(5, 0);
            this.applySpacing();
            a.recycle();
        }
    }

    public boolean loadFont(Context context, String fontName) {
        Typeface tf = TypefaceCache.loadTypeface(context, "fonts/" + fontName);
        if (tf != null) {
            this.setTypeface(tf);
            return true;
        }

        return false;
    }

    /**
     * Returns the desired text
     *
     * @return {@link CharSequence} containing the instance text
     */
    @Override
    public CharSequence getText() {
        // Returns the text last passed to setText, not the spaced copy shown in edit mode; the
        // widget's own text is used only while that cache is empty.
        if (!TextUtils.isEmpty(this.cachedText))
            return this.cachedText;

        return super.getText();
    }

    /**
     * Sets the text size in sp, scaled by the font scale. A size of 0 is ignored.
     *
     * @param size
     */
    public void setFontSize(float size) {
        if (!AppUtil.isFloatEqual(size, 0)) {
            // Rounded to whole sp: size 14 at font scale 1.1 gives 15.4, which is set as 15.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(size * fontScale));
        }
    }

    /**
     * Sets the letter spacing and applies it to the current text
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        if (AppUtil.isFloatEqual(spacing, 0) && !isInEditMode())
            this.setLetterSpacing(0);
        this.applySpacing();
    }

    /**
     * Allows effectively updating the instance text value
     *
     * @param text   {@link CharSequence} to be set as the instance text
     * @param bufferType {@link android.widget.TextView.BufferType}
     */
    @Override
    public void setText(CharSequence text, BufferType bufferType) {
        super.setText(text, bufferType);

        this.cachedText = text;
        this.applySpacing();
    }

    private void applySpacing() {
        if (AppUtil.isFloatEqual(this.spacing, 0))
            return;

        if (!isInEditMode()) {
            // Letter spacing is in ems: spacing 2.2 at font scale 1 gives 0.2.
            float normalized = this.spacing * fontScale / 11;
            this.setLetterSpacing(normalized);
            return;
        }

        // In edit mode the spacing is emulated with scaled non-breaking spaces
        if (TextUtils.isEmpty(this.cachedText) || this.cachedText.length() < 2) {
            return;
        }

        this.setAllCaps(false);

        // StringBuilder for building the string with spaces instead of giving spaces
        StringBuilder originalText;
        if (this.allCaps) {
            // Every character except a line break gets a no-break space in front: "ab" becomes
            // no-break space, a, no-break space, b.
            originalText = new StringBuilder(this.cachedText.toString().toUpperCase().replaceAll("(.)", "\u00A0$1"));
        } else {
            originalText = new StringBuilder(this.cachedText.toString().replaceAll("(.)", "\u00A0$1"));
        }

        // Ratio of the wanted gap to one no-break space: spacing 3 with horizontal scale 1 and a 6
        // px space gives 0.5.
        float scaleXValue = spacing * horizontalScale / getPaint().measureText("\u00A0");

        // A scale close to 1 needs no spans
        if( scaleXValue > 0.9 && scaleXValue < 1 ){
            // Calls super.setText so cachedText keeps the unspaced text and applySpacing is not
            // re-entered.
            super.setText(originalText, BufferType.NORMAL);
            return;
        }
        else{
            // Create a SpannableString from the text plus spaces
            SpannableString finalText = buildSpannedText(originalText, scaleXValue);
            // Apply the operation before executing removing the padding.
            super.setText(finalText, BufferType.SPANNABLE);
            // Remove the padding introduced by fake spacing. Otherwise performs a visual 'jump' to the right
            int deltaPadding = (int) (spacing * horizontalScale);
            // Uses the padding read at init, so repeated calls do not keep shifting the text
            // further left.
            this.setPadding( this.paddingStart - deltaPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public final SpannableString buildSpannedText(StringBuilder originalText, float scaleXValue){
        // Create a SpannableString from the text plus spaces
        final SpannableString finalText = new SpannableString(originalText);

        if( originalText.length() > 1 ) {
            final String line_separator = System.getProperty("line.separator");
            String spacer = "\u00A0";
            for (int c = 0; c < originalText.length(); c += 2) {
                if( originalText.substring(c, c + 1).equalsIgnoreCase(line_separator) ){
                    // A line break gets no spacer before it, so step back one to land on the
                    // spacer after it at the next step of two.
                    c--;
                }else if (originalText.substring(c, c + 1).equalsIgnoreCase(spacer)) {
                    finalText.setSpan(new ScaleXSpan(scaleXValue), c, c + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        return finalText;
    }
}
