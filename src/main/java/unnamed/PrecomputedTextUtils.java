/*
 * Starts a PrecomputedText params builder from a text paint and leaves all other settings to the
 * caller.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextUtils {

    public static PrecomputedText.Params.Builder createParamsBuilder(
            TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
