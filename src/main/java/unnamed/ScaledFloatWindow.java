/*
 * Holds a fixed-size float buffer with x and y scale factors, a start–end range and a position
 * cursor, which subclasses fill through apply.
 */
package unnamed;

public abstract class ScaledFloatWindow<T> {

    public float scaleX = 1;
    public float scaleY = 1;
    public int start = 0;
    public int end = 0;

    public int position = 0;

    public final float[] values;

    public ScaledFloatWindow(int size) {
        values = new float[size];
    }

    public abstract void apply(T t);

    public void setStart(int start) {
        // Negative starts clamp to 0, so -3 becomes 0; setEnd does the same.
        this.start = start < 0 ? 0 : start;
    }

    public void setEnd(int end) {
        this.end = end < 0 ? 0 : end;
    }

    public void reset() {
        // Rewinds only the cursor; values, range and scale stay unchanged.
        position = 0;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int size() {
        return values.length;
    }
}
