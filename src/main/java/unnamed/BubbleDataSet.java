/*
 * Holds bubble entries plus a visibility flag, a bubble scale and the largest entry size.
 * calcMinMax scans the entries once, passing each to the inherited updateMinMax and tracking
 * maxSize for getMaxSize, while copy rebuilds the set from per-entry copies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BubbleDataSet extends EntryDataSet<BubbleEntry> implements IBubbleDataSet {
	public boolean visible = true;
	public float maxSize;
	public float bubbleScale = 2.5f;

	public BubbleDataSet(List<BubbleEntry> values, String label) {
		super(values, label);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setBubbleScale(float size) {
		this.bubbleScale = DensityUtils.dpToPx(size);
	}

	@Override
	public float getMaxSize() {
		return this.maxSize;
	}

	@Override
	public void calcMinMax() {
		if (this.values == null) return;

		if (values.isEmpty()) return;

		yMax = -Float.MAX_VALUE;
		yMin = Float.MAX_VALUE;
		xMax = -Float.MAX_VALUE;
		xMin = Float.MAX_VALUE;
		this.maxSize = 0f;

		for (BubbleEntry e : this.values) {
			updateMinMax(e);
			float size = e.getSize();
			if (size > this.maxSize) {
				this.maxSize = size;
			}
		}
	}

	@Override
	public float getBubbleScale() {
		return this.bubbleScale;
	}

	@Override
	public DataSet<BubbleEntry> copy() {
		List<BubbleEntry> yVals = new ArrayList<>();
		for (int i = 0; i < this.values.size(); i++) {
			yVals.add(this.values.get(i).copy());
		}
		BubbleDataSet copied = new BubbleDataSet(yVals, getLabel());
		copied.colors = colors;
		copied.highlightColor = highlightColor;
		return copied;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

}
