/*
 * Parses a four-element JSON color array into an ARGB int, taking the elements in red, green,
 * blue, alpha order.
 */
package unnamed;

import android.graphics.Color;

import org.json.JSONArray;

public class ColorArrayParser implements AnimatablePosition.ValueParser<Integer> {
    public static final ColorArrayParser INSTANCE = new ColorArrayParser();

    @Override
    public Integer parse(Object json, float scale) {
        JSONArray array = (JSONArray) json;
        int r;
        int g;
        int b;
        int a;
        if (array.length() != 4) {
            // Arrays of any other length fall back to opaque black.
            return Color.BLACK;
        } else {
            boolean allIntegers = true;
            for (int i = 0; i < array.length(); i++) {
                if (array.optDouble(i) > 1.0) {
                    allIntegers = false;
                    break;
                }
            }
            // When no element exceeds 1.0, the values are taken as fractions and scaled by 255. So
            // [1, 0.5, 0, 1] gives argb(255, 127, 255, 0)... in argb order a=255, r=255, g=127,
            // b=0, while [255, 128, 0, 255] is used as is.
            float scalar = allIntegers ? 255.0f : 1.0f;
            a = (int) (array.optDouble(3) * scalar);
            r = (int) (array.optDouble(0) * scalar);
            g = (int) (array.optDouble(1) * scalar);
            b = (int) (array.optDouble(2) * scalar);
            return Color.argb(a, r, g, b);
        }
    }
}
