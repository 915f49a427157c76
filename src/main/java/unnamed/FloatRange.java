/*
 * Holds two mutable float bounds and classifies values against them; the range excludes lower and
 * includes upper.
 */
package unnamed;

public final class FloatRange {

    public float lower;
    public float upper;

    public FloatRange(float lower, float upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * With bounds 1 and 2, the value 1 is neither in range nor below lower, while 2 is in range.
     */
    public boolean inRange(float value) {
        return value > lower && value <= upper;
    }

    public boolean isAboveUpper(float value) {
        return value > upper;
    }

    public boolean isBelowLower(float value) {
        return value < lower;
    }
}
