/*
 * Describes int arrays to an ArrayPool: four bytes per element, length read off the array, new
 * zero-filled arrays, and IntegerArrayPool as the tag.
 */
package unnamed;

public final class IntArrayPool implements ArrayPool<int[]> {
    public static final String TAG = "IntegerArrayPool";

    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
