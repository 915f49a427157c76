/*
 * Applies a preloaded Typeface to the spanned text for both drawing and measuring, so layout
 * widths match what is drawn. It fakes any bold or italic the old font had that the new one lacks.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

/** Sets a loaded font (not only a family name) on the text it spans, keeping the text's style. */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // With no typeface, the paint is left exactly as it was.
        if (typeface == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Keeps the old style bits the new font lacks. For example, old BOLD_ITALIC (3) and new
        // BOLD (1) gives fake = 2, so only the italic is faked.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // Skews the glyphs by -0.25 to imitate italic when the font has no italic style.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
