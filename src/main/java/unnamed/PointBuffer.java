package unnamed;

/**
 * The screen positions of a data set's points, as x, y pairs in one array.
 */
public class PointBuffer {
    public final float[] values;

    /** A buffer for the given number of points. */
    public PointBuffer(int points) {
        values = new float[points * 2];
    }

    /** The number of values held: two for each point. */
    public int size() {
        return values.length;
    }
}
