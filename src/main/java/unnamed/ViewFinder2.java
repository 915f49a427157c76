/*
 * Contract for a viewfinder overlay: setters for laser, mask and border styling, corner rounding
 * and square shape, plus getters for the framing rectangle and view size.
 */
package unnamed;

import android.graphics.Rect;

public interface ViewFinder2 {
	void setupViewFinder();

	Rect getFramingRect();

	void setLaserColor(int laserColor);

	void setMaskColor(int maskColor);

	void setBorderColor(int borderColor);

	void setBorderStrokeWidth(int borderStrokeWidth);

	void setBorderLineLength(int borderLineLength);

	void setViewFinderOffset(int offset);

	void setLaserEnabled(boolean isLaserEnabled);

	void setBorderCornerRounded(boolean isBorderCornersRounded);

	void setBorderAlpha(float alpha);

	void setBorderCornerRadius(int borderCornersRadius);

	void setSquareViewFinder(boolean isSquareViewFinder);

	int getWidth();

	int getHeight();
}
