/*
 * A text view for menu entries that applies a font chosen by index, a font size scaled by
 * fontScale, and letter spacing. It can also append superscript SOON and NEW tags after the text.
 * The plain text given to setText is kept separately, and refreshText rebuilds the displayed text
 * from it whenever the text, spacing or a state changes. At runtime spacing is applied as letter
 * spacing; only in the layout editor is it simulated by inserting scaled no-break spaces between
 * the characters.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.obdato.musik.AppStyleables;
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.TypefaceCache;

public class LMMenuTextView extends AppCompatTextView {

	public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	/**
	 * Holds the plain text last passed to setText, without state tags or inserted spaces; getText
	 * returns this copy so callers never see the added decoration.
	 */
	public CharSequence text = null;
	public final String fontFolder = "fonts/";

	public boolean allCaps = false;

	public float spacing = 0;

	public float fontScale = 1;

	public float density = 1;

	public int paddingStart = 0;

	public boolean soonState = false;
	public boolean newState = false;

	public LMMenuTextView(Context context) {
		super(context);
	}

	public LMMenuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LMMenuTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		fontScale = AppUtil.getFontScale(context);

		density = AppUtil.getDensity(context);

		paddingStart = ViewCompat.getPaddingStart(this);

		// The field initializers run after the superclass constructor, which may already have
		// called setText, so the stored text is reloaded here.
		text = this.getText();

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					AppStyleables.Styleable.LMText);
			// Attribute indices used are 6 for the font, 3 for the font size and 5 for spacing;
			// font index 0 is the default.
			int idx = a.getInt(6, 0);

			String fontFile = AppConstants2.FONT_FILE_BY_INDEX.get(idx);
			loadFont(this.getContext(), fontFile);

			float fontSize = a.getFloat(3, 0);
			setFontSize(fontSize);

			// textAllCaps is read straight from the android namespace; it is used only on the
			// layout-editor spacing path, which upper-cases the text by hand.
			allCaps = attrs.getAttributeBooleanValue(ANDROID_NAMESPACE, "textAllCaps", false);

			spacing = a.getFloat(5, 0);
			refreshText();

			a.recycle();
		}
	}

	public boolean loadFont(Context context, String fontFile) {
		boolean isLoadSuccess = false;
		Typeface customfont = TypefaceCache.loadTypeface(context, fontFolder + fontFile);
		if (customfont != null) {
			setTypeface(customfont);
			isLoadSuccess = true;
		}
		return isLoadSuccess;
	}

	@Override
	public CharSequence getText() {
		if (!TextUtils.isEmpty(text)) {
			return text;
		} else {
			return super.getText();
		}
	}

	public void setFontSize(float fontSize) {
		// The size 0, which is the attribute default, leaves the size from the layout; otherwise,
		// for example, 14 at fontScale 1.15 gives 16.1, which rounds to 16 sp.
		if (!AppUtil.isFloatEqual(fontSize, 0)) {
			setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(fontSize * fontScale));
		}
	}

	public void setNew(boolean isNew) {
		this.newState = isNew;
		refreshText();
	}

	public void setSoon(boolean isSoon) {
		this.soonState = isSoon;
		refreshText();
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
		refreshText();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		this.text = text;
		refreshText();
	}

	/**
	 * Acts only when text is non-empty and at least one state is set; the caller uses the return
	 * value to decide whether it still has to set text itself.
	 */
	public final boolean applyStateSpans(SpannableStringBuilder ssb) {
		boolean doReset = !TextUtils.isEmpty(text) && (soonState || newState);
		if (doReset) {
			if (ssb == null) {
				ssb = new SpannableStringBuilder(text.toString());
			}
			if (soonState) {
				String text;
				try {
					text = getContext().getString(R.string.menu_soon_state);
				} catch (Exception e) {
					text = "SOON";
				}
				// Each tag is a no-break space plus the tag word, and the spans cover only the
				// word; for example, with "Radio" and SOON, the tag spans indices 6 to 10. SOON is
				// appended before NEW when both are set.
				ssb.append("\u00A0");
				ssb.append(text);
				ssb.setSpan(new SuperscriptSpan(), ssb.length() - text.length(), ssb.length(), 0);
				ssb.setSpan(new RelativeSizeSpan(0.4f), ssb.length() - text.length(), ssb.length(), 0);

				Typeface regularFont = TypefaceCache.loadTypeface(getContext(), fontFolder +
						AppConstants2.FONT_FILE_BY_INDEX.get(2));
				ssb.setSpan(new CustomTypefaceSpan("", regularFont), ssb.length() - text.length(), ssb.length(), 0);

				ssb.setSpan(new ForegroundColorSpan(Color.WHITE), ssb.length() - text.length(), ssb.length(), 0);
			}
			if (newState) {
				String text;
				try {
					text = getContext().getString(R.string.menu_new_state);
				} catch (Exception e) {
					text = "NEW";
				}
				ssb.append("\u00A0");
				ssb.append(text);
				ssb.setSpan(new SuperscriptSpan(), ssb.length() - text.length(), ssb.length(), 0);
				ssb.setSpan(new RelativeSizeSpan(0.4f), ssb.length() - text.length(), ssb.length(), 0);

				Typeface regularFont = TypefaceCache.loadTypeface(getContext(), fontFolder +
						AppConstants2.FONT_FILE_BY_INDEX.get(2));
				ssb.setSpan(new CustomTypefaceSpan("", regularFont), ssb.length() - text.length(), ssb.length(), 0);

				ssb.setSpan(new ForegroundColorSpan(0xFFFF1B92), ssb.length() - text.length(), ssb.length(), 0);
			}
			// super.setText is used so the stored plain text is not overwritten and refreshText is
			// not triggered again.
			super.setText(ssb, BufferType.SPANNABLE);
		}
		return doReset;
	}

	public void refreshText() {
		if (AppUtil.isFloatEqual(spacing, 0)) {
			if (!isInEditMode()) {
				setLetterSpacing(0f);
			}
			applyStateSpans(null);
			return;
		}
		if (!isInEditMode()) {
			// Letter spacing is measured in ems; for example, spacing 2.2 at fontScale 1 gives 0.2
			// em.
			setLetterSpacing(spacing*fontScale / 11);
			applyStateSpans(null);
			return;
		}
		// From here on the code runs only in the layout editor with non-zero spacing.
		if (!TextUtils.isEmpty(text) && text.length() >= 2) {
			setAllCaps(false);
			StringBuilder sb;
			if (allCaps) {
				// A no-break space goes before every character; "." does not match line breaks, so
				// a line break gets no space before it.
				sb = new StringBuilder(text.toString().toUpperCase().replaceAll("(.)", "\u00A0$1"));
			} else {
				sb = new StringBuilder(text.toString().replaceAll("(.)", "\u00A0$1"));
			}
			float metric = getPaint().measureText("\u00A0");
			// scaleX stretches each inserted space to spacing*density pixels; a ratio between 0.9
			// and 1 leaves the spaces at their natural width.
			float scaleX = spacing * density / metric;
			if (scaleX > 0.9 && scaleX < 1) {
				if (!applyStateSpans(new SpannableStringBuilder(sb))) {
					super.setText(sb, BufferType.NORMAL);
				}
				return;
			}
			SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
			if (sb.length() > 1) {
				String lineSeparator = System.getProperty("line.separator");
				// Spaces sit at even indices until a line break shifts them; stepping back by one
				// realigns the loop. For example, with "ab\ncd" the loop checks 0, 2, 4 (the
				// break, so back to 3), then 5 and 7.
				for (int i = 0; i < sb.length(); i += 2) {
					if (sb.substring(i, i + 1).equalsIgnoreCase(lineSeparator)) {
						i = i - 1;
					} else if (sb.substring(i, i + 1).equalsIgnoreCase("\u00A0")) {
						ssb.setSpan(new ScaleXSpan(scaleX), i, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			}
			if (!applyStateSpans(ssb)) {
				super.setText(ssb, BufferType.SPANNABLE);
			}
			// The left padding is reduced from the start padding captured in init by
			// spacing*density pixels, which offsets the leading inserted space.
			setPadding(paddingStart - (int) (spacing*density), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		} else {
			applyStateSpans(null);
		}
	}
}
