/*
 * Data-set contract for BarEntry items that also exposes a drawable with a level, alpha, scale and
 * a visibility flag that can be changed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableItem<T extends BarEntry> extends IDataSet<T> {
	int getLevel();

	boolean isVisible();

	void setVisible(boolean visible);

	int getAlpha();

	float getScale();

	Drawable getDrawable();
}
