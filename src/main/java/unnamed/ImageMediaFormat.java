/*
 * Image media format that adds pixel height and width to the base format and folds them into
 * copying, equality, hashing and text.
 */
package unnamed;

public class ImageMediaFormat extends MediaFormat {
	public int height;
	public int width;

	@Override
	public Object clone() {
		// If super.clone is refused, a fresh instance is built; either way, size, container and
		// both dimensions are copied over explicitly.
		ImageMediaFormat copy;
		try {
			copy = (ImageMediaFormat)super.clone();
		} catch (CloneNotSupportedException e) {
			copy = new ImageMediaFormat();
		}
		copy.setSize(this.getSize());
		copy.setContainer(this.getContainer());
		copy.height = this.height;
		copy.width = this.width;
		return copy;
	}

	@Override
	public MediaFormat.MediaType2 getMediaType() {
		return MediaFormat.MediaType2.IMAGE;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// This needs an exact class match, so a subclass instance never equals an ImageMediaFormat
		// with the same fields.
		if (getClass() != obj.getClass())
			return false;
		ImageMediaFormat other = (ImageMediaFormat) obj;
		if (height != other.height)
			return false;
		if (width != other.width)
			return false;
		return true;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Example: super hash 1, height 2 and width 3 give 31*1+2 = 33, then 31*33+3 = 1026.
		result = prime * result
				+ height;
		result = prime * result
				+ width;
		return result;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int h) {
		height = h;
	}

	public void setWidth(int w) {
		width = w;
	}

	@Override
	public String toString() {
		return "ImageMediaFormat [height=" + height + ", width=" + width + "]";
	}
}
