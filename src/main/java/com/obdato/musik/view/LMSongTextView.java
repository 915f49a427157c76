/*
 * Text view with configurable letter spacing that can append superscript HOT and PREMIUM badges.
 * It keeps the text last passed to setText in originalText and rebuilds the display from it
 * whenever applyLetterSpacing runs, which construction, setText and setSpacing trigger. On a
 * device the spacing uses platform letter spacing; in the layout editor it is emulated with scaled
 * non-breaking spaces. appendBadges then adds the badges and reports whether it already set the
 * text.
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
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.TypefaceCache;

public class LMSongTextView extends AppCompatTextView {
    /**
     * Lets the framework textAllCaps attribute be read straight from the AttributeSet.
     */
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    /**
     * Field initializers run after the super constructor returns, and TextView's constructor
     * already calls the overridden setText, so whatever it stored here is reset to null;
     * initAttributes reads the text again.
     */
    public CharSequence originalText = null;
    public boolean allCaps = false;
    public float spacing = 0f;
    public float fontScale =  1;
    public float density = 1;
    public int paddingStart = 0;
    public boolean showHot = false;
    public boolean showPremium = false;

    /**
     * Skips initAttributes, so fontScale and density stay 1 and no styled attributes are read.
     */
    public LMSongTextView(Context context) {
        super(context);
    }

    public LMSongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LMSongTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        fontScale = AppUtil.getFontScale(context);
        density = AppUtil.getDensity(context);
        paddingStart = ViewCompat.getPaddingStart(this);

        originalText = getText();

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LMText);
            // Indices 6, 3 and 5 of LMText give the font index, the font size and the spacing; a
            // missing value yields 0.
            int typefaceCode = a.getInt(6, 0);
            String fontName = AppConstants2.FONT_FILE_BY_INDEX.get(typefaceCode);
            setFontFromAsset(getContext(), fontName);
            setFontSize(a.getFloat(3, 0));
            allCaps = attrs.getAttributeBooleanValue(ANDROID_NAMESPACE, "textAllCaps", false);

            spacing = a.getFloat(5, 0f);
            applyLetterSpacing();

            a.recycle();
        }
    }

    public void applyLetterSpacing() {
        if (AppUtil.isApproxEqual(spacing, 0)) {
            if (!isInEditMode()) {
                setLetterSpacing(0f);
            }
            appendBadges(null);
            return;
        }

        if (!isInEditMode()) {
            // Spacing is divided by 11 and scaled by the font scale to give em units, so a spacing
            // of 2.2 at scale 1 gives 0.2em.
            setLetterSpacing(spacing * fontScale/11f);
            appendBadges(null);
            return;
        }

        if (TextUtils.isEmpty(originalText) || originalText.length() < 2) {
            appendBadges(null);
            return;
        }

        // In edit mode, emulate letter spacing with scaled non-breaking spaces between characters
        setAllCaps(false);
        StringBuilder finalSb;

        if (allCaps) {
            // The regex dot matches any character but a line break, so "ab" becomes NBSP a NBSP b,
            // and line breaks get no space before them.
            finalSb = new StringBuilder(originalText.toString().toUpperCase().replaceAll("(.)", "\u00a0$1"));
        } else {
            finalSb = new StringBuilder(originalText.toString().replaceAll("(.)", "\u00a0$1"));
        }

        float space = getPaint().measureText("\u00a0");
        // Ratio of the wanted gap to one space's width: with spacing 3, density 2 and a 6px space
        // it is 1.0, which lies outside the open range below, so each space gets a ScaleXSpan of
        // 1.0.
        float targetSpace = (spacing * density)/(space);

        if (targetSpace > 0.9 && targetSpace < 1.0f) {
            if (!appendBadges(new SpannableStringBuilder(finalSb))) {
                super.setText(finalSb, TextView.BufferType.NORMAL);
            }
            return;
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(finalSb);

        if (finalSb.length() > 1) {
            String endl =  System.getProperty("line.separator");
            // Spaces sit at even indices until a line break appears; there the index steps back
            // one, so the next check lands on the space right after the break.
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

        if (!appendBadges(ss)) {
            super.setText(ss, TextView.BufferType.SPANNABLE);
        }

        // Pulls the start padding in by the gap width so the leading space does not indent the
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

    @Override
    public CharSequence getText() {
        // Callers get the stored text, without inserted spaces or badges, whenever it is not
        // empty.
        return !TextUtils.isEmpty(originalText) ? originalText : super.getText();
    }

    public void setFontSize(float fontSize) {
        if (!AppUtil.isApproxEqual(fontSize, 0)) {
            // The size is scaled and rounded, so 14 at scale 1.3 becomes 18 sp; a size of 0 keeps
            // the current size.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(fontSize * fontScale));
        }
    }

    /**
     * Only stores the flag; the badge changes on the next setText or setSpacing.
     */
    public void setHot(boolean showHot) {
        this.showHot = showHot;
    }

    public void setPremium(boolean showPremium) {
        this.showPremium = showPremium;
    }

    public void setSpacing(float spacing){
        this.spacing = spacing;
        // Restoring the stored text first drops spans from the previous spacing; super.setText
        // leaves originalText as it is.
        super.setText(originalText, TextView.BufferType.NORMAL);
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

    public final boolean appendBadges(SpannableStringBuilder ss) {
        // Returns true only when it has set the text itself, which callers use to skip their own
        // setText; without a builder it starts from originalText, unspaced.
        if (!TextUtils.isEmpty(originalText) && (showHot || showPremium)) {

            if (ss == null) ss = new SpannableStringBuilder(originalText.toString());

            if (showHot) {
                String hot = "HOT";
                try {
                    // If the lookup throws, the literal label above stays.
                    hot = getContext().getString(R.string.hot);
                } catch (Exception e) {
                    // Ignored
                }
                ss.append("\u00a0");
                ss.append(hot);
                // Each badge is raised, shrunk to 70% and colored over the label only, not the
                // non-breaking space before it; the HOT badge is white.
                ss.setSpan(new SuperscriptSpan(), ss.length() - hot.length(), ss.length(), 0);
                ss.setSpan(new RelativeSizeSpan(0.7f), ss.length() - hot.length(), ss.length(), 0);
                ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), ss.length() - hot.length(), ss.length(), 0);
            }

            if (showPremium) {
                String premium = "PREMIUM";
                try {
                    premium = getContext().getString(com.lorvidor.sdk.R.string.premium);
                } catch (Exception e) {
                    // Ignored
                }
                ss.append("\u00a0");
                ss.append(premium);
                ss.setSpan(new SuperscriptSpan(), ss.length()-premium.length(), ss.length(), 0);
                ss.setSpan(new RelativeSizeSpan(0.7f), ss.length()-premium.length(), ss.length(), 0);
                ss.setSpan(new ForegroundColorSpan(0xFFFF1B92), ss.length()-premium.length(), ss.length(), 0);
            }

            super.setText(ss, TextView.BufferType.SPANNABLE);

            return true;
        }

        return false;
    }
}
