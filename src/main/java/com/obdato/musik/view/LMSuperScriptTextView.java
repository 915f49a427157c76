/*
 * Text view with configurable letter spacing that can append one superscript label, whose text and
 * color come from styled attributes or setters. It keeps the text last passed to setText in
 * originalText and rebuilds the display from it whenever applyLetterSpacing runs, which setText
 * and each setter trigger. Spacing uses platform letter spacing on a device and scaled
 * non-breaking spaces in the layout editor. appendSuperScript adds the label only when both texts
 * are present.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.obdato.musik.AppStyleables;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.TypefaceCache;

public class LMSuperScriptTextView extends AppCompatTextView {
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    /**
     * Reset to null after TextView's constructor has already called the overridden setText, so
     * initAttributes reads the text again.
     */
    public CharSequence originalText = null;
    public boolean allCaps = false;
    public float spacing = 0f;
    public float fontScale =  1;
    public float density = 1;
    public int paddingStart = 0;
    public int superScriptColor;
    public String superScriptText;

    public LMSuperScriptTextView(Context context) {
        super(context);
    }

    public LMSuperScriptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LMSuperScriptTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        fontScale = AppUtil.getFontScale(context);
        density = AppUtil.getDensity(context);
        paddingStart = ViewCompat.getPaddingStart(this);

        originalText = getText();

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LMTextSuperScript);
            int typefaceCode = a.getInt(6, 0);
            String fontName = AppConstants2.FONT_FILE_BY_INDEX.get(typefaceCode);
            setFontFromAsset(getContext(), fontName);
            setFontSize(a.getFloat(3, 0));
            allCaps = attrs.getAttributeBooleanValue(ANDROID_NAMESPACE, "textAllCaps", false);

            spacing = a.getFloat(5, 0f);

            // The label color falls back to the current text color; the label text from index 1
            // stays null when it is unset.
            superScriptColor = a.getColor(2, getCurrentTextColor());
            superScriptText = a.getString(1);
            applyLetterSpacing();

            a.recycle();
        }
    }

    public void applyLetterSpacing() {
        if (AppUtil.isApproxEqual(spacing, 0)) {
            if (!isInEditMode()) {
                setLetterSpacing(0f);
            }
            showTextWithSuperScript();
            return;
        }

        if (!isInEditMode()) {
            // Spacing divided by 11 and scaled by font scale gives em units, so 5.5 at scale 1 is
            // 0.5em.
            setLetterSpacing(spacing * fontScale/11f);
            showTextWithSuperScript();
            return;
        }

        if (TextUtils.isEmpty(originalText) || originalText.length() < 2) {
            showTextWithSuperScript();
            return;
        }

        // In edit mode, emulate letter spacing with scaled non-breaking spaces between characters
        setAllCaps(false);
        StringBuilder finalSb;

        if (allCaps) {
            // Puts a non-breaking space before every character except line breaks.
            finalSb = new StringBuilder(originalText.toString().toUpperCase().replaceAll("(.)", "\u00a0$1"));
        } else {
            finalSb = new StringBuilder(originalText.toString().replaceAll("(.)", "\u00a0$1"));
        }

        float space = getPaint().measureText("\u00a0");
        // When the ratio of wanted gap to space width lies strictly between 0.9 and 1.0, the
        // spaces are left unscaled.
        float targetSpace = (spacing * density)/(space);

        if (targetSpace > 0.9 && targetSpace < 1.0f) {
            if (!appendSuperScript(new SpannableStringBuilder(finalSb))) {
                super.setText(finalSb, TextView.BufferType.NORMAL);
            }
            return;
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(finalSb);

        if (finalSb.length() > 1) {
            String endl =  System.getProperty("line.separator");
            // Steps two at a time over space positions and steps back one after a line break,
            // which has no space before it.
            for (int i  = 0; i < finalSb.length(); ++i, ++i) {
                if (finalSb.substring(i, i + 1).equalsIgnoreCase(endl)) {
                    --i;
                    continue;
                }
                if (finalSb.substring(i, i + 1).equalsIgnoreCase("\u00a0")) {
                    ss.setSpan(new ScaleXSpan(targetSpace), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        if (!appendSuperScript(ss)) {
            super.setText(ss, TextView.BufferType.SPANNABLE);
        }

        // Pulls the start padding in by the gap so the first inserted space does not indent the
        // text.
        setPadding(paddingStart - (int)(spacing * density), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public boolean setFontFromAsset(final Context context, final String fontName) {
        String assetPath = "fonts/" + fontName;

        Typeface tf = TypefaceCache.loadTypeface(context, assetPath);

        if (tf != null) {
            setTypeface(tf);
            return true;
        }
        return false;
    }

    public int getColorSuperScript() {
        return superScriptColor;
    }

    @Override
    public CharSequence getText() {
        // Callers get the stored text, without label or inserted spaces, whenever it is not empty.
        return !TextUtils.isEmpty(originalText) ? originalText : super.getText();
    }

    public String getTextSuperScript() {
        return superScriptText;
    }

    public void setColorSuperScript(int color) {
        this.superScriptColor = color;
        applyLetterSpacing();
    }

    public void setFontSize(float fontSize) {
        if (!AppUtil.isApproxEqual(fontSize, 0)) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(fontSize * fontScale));
        }
    }

    public void setSpacing(float spacing){
        this.spacing = spacing;
        // Every path of applyLetterSpacing rebuilds the display from originalText, so text that is
        // already spaced is not spaced twice.
        applyLetterSpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // applyLetterSpacing sets text only through super.setText, so this override is not entered
        // again.
        super.setText(text, type);
        originalText = text;
        applyLetterSpacing();
    }

    public void setTextSuperScript(String text) {
        this.superScriptText = text;
        applyLetterSpacing();
    }

    private void showTextWithSuperScript() {
        // With no label added, the stored text is set back only when the shown characters differ,
        // such as after a label or spaces were shown before.
        if (!appendSuperScript(null) && !TextUtils.equals(super.getText(), originalText)) {
            super.setText(originalText, TextView.BufferType.NORMAL);
        }
    }

    private boolean appendSuperScript(SpannableStringBuilder ss) {
        // Needs a non-empty stored text and a label that DeviceUtils.isEmptyString does not report
        // empty; returns true once it has set the text, so callers skip their own setText.
        if (!TextUtils.isEmpty(originalText) && !DeviceUtils.isEmptyString(superScriptText)) {

            if (null == ss) ss = new SpannableStringBuilder(originalText.toString());

            ss.append("\u00a0");
            ss.append(superScriptText);
            // Raises, shrinks to 70% and colors only the label, not the non-breaking space before
            // it.
            ss.setSpan(new SuperscriptSpan(), ss.length() - superScriptText.length(), ss.length(), 0);
            ss.setSpan(new RelativeSizeSpan(0.7f), ss.length() - superScriptText.length(), ss.length(), 0);
            ss.setSpan(new ForegroundColorSpan(superScriptColor), ss.length() - superScriptText.length(), ss.length(), 0);
            super.setText(ss, TextView.BufferType.SPANNABLE);
            return true;
        }

        return false;
    }
}
