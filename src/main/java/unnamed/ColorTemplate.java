/*
 * Holds five fixed palettes of five opaque colours each that chart data sets can use, plus two
 * marker ints that mean "no colour" and "skip this entry's form". The class only has static
 * members and a private constructor, so it is never instantiated.
 */
package unnamed;

import android.graphics.Color;

/**
 * Colour palettes for chart data sets, and the two marker values a legend reads: COLOR_NONE (no
 * colour given) and COLOR_SKIP (an entry drawn without a form).
 */
public final class ColorTemplate {
    /**
     * Both markers have a zero alpha byte, so neither can equal a colour made by Color.rgb, which
     * always sets alpha to 255.
     */
    public static final int COLOR_NONE = 0x00112233;
    public static final int COLOR_SKIP = 0x00112234;

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(196, 224, 226), Color.rgb(150, 200, 204), Color.rgb(104, 166, 172),
            Color.rgb(70, 130, 140), Color.rgb(40, 96, 108)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(232, 70, 110), Color.rgb(250, 160, 40), Color.rgb(250, 214, 60),
            Color.rgb(100, 196, 90), Color.rgb(60, 150, 230)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 110, 170), Color.rgb(170, 120, 150), Color.rgb(200, 170, 130),
            Color.rgb(150, 190, 160), Color.rgb(130, 160, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 60), Color.rgb(240, 130, 20), Color.rgb(240, 200, 0),
            Color.rgb(60, 170, 70), Color.rgb(50, 110, 200)
    };
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 250, 150), Color.rgb(250, 250, 150), Color.rgb(250, 210, 150),
            Color.rgb(150, 220, 250), Color.rgb(250, 150, 160)
    };

    /**
     * Private so the class can't be created; use only its static members.
     */
    private ColorTemplate() {
    }

    /**
     * Builds the opaque colour again on each call instead of storing it in a field.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

}
