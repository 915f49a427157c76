/*
 * Holds parallel arrays of gradient stop positions and colors. interpolate overwrites both arrays
 * in place with a blend of two other stop sets at one fraction.
 */
package unnamed;

public class GradientStops {

    public final float[] positions;
    public final int[] colors;

    public GradientStops(float[] positions, int[] colors) {
       this.positions = positions;
       this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    /**
     * The count comes from colors alone; interpolate indexes positions with the same index.
     */
    public int size() {
      return colors.length;
    }

    /**
     * Interpolates between two gradient stops, this will modify stops in place!
     */
    public void interpolate(
        GradientStops start,
        GradientStops end,
        float fraction
    ) {
        // Only the lengths of start and end are compared. This object's own arrays must hold at
        // least that many entries, or the writes below throw ArrayIndexOutOfBoundsException.
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
                    start.colors.length + " vs " + end.colors.length + ")");
        }
          // Each position goes through MathUtil.lerp and each color through
          // GammaColorBlender.blendArgb, both at the same fraction.
          for (int i = 0; i < start.colors.length; i++) {
            positions[i] = MathUtil.lerp(start.positions[i], end.positions[i], fraction);
            colors[i] = GammaColorBlender.blendArgb(fraction, start.colors[i], end.colors[i]);
          }
    }
}
