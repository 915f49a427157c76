/*
 * Shrinks and fades pager pages by their position offset. The scale falls from 1 to MIN_SCALE as
 * the absolute position reaches 0.2, and the alpha falls from 1 to MIN_ALPHA by 0.1. A sideways
 * shift is set from the difference between the horizontal and vertical margins.
 */
package unnamed;

import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer {
    public static final float MIN_SCALE = 0.9f;
    public static final float MIN_ALPHA = 0.8f;

    @Override
    public void transformPage(View view, float position) {
        float widthTwoSide;
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // For a 1000 by 2000 page at position -0.1: the scale is 0.95, the margins are 25 across
        // and 50 down, so the page shifts by -25. The alpha factor is 0.9, which gives an alpha of
        // exactly MIN_ALPHA, 0.8.
        float alphaFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position / 2));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        if (position < 0) {
            widthTwoSide = (horzMargin - vertMargin);
        } else {
            widthTwoSide = -horzMargin + vertMargin;
        }

        // Scale the page down (between MIN_SCALE and 1)
        view.setTranslationX(widthTwoSide);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        // Fade the page relative to its position.
        view.setAlpha(MIN_ALPHA +
                (alphaFactor - MIN_SCALE) /
                        (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
