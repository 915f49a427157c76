/*
 * Bar-chart entry whose value is split into signed weights. y is the sum of the weights, the
 * negative and positive totals are kept apart, and each weight gets a range on the axis. Weights
 * should change only through setWeights or a weight constructor, which recompute y, the sums and
 * then the ranges; the ranges depend on the negative sum.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class SignedWeightSegments extends BarEntry {
  public float[] weights;
  public FloatRange[] ranges;
  public float negativeSum, positiveSum;
  /**
   * A null array sums to zero, so an entry built from null weights gets y = 0.
   */
  public static float sum(final float[] in) {
    if(in == null) return 0.0F;
    float sum = 0.0F;
    for (float el : in) {
      sum += el;
    }
    return sum;
  }

  @Override
  public float getY() {
    return super.getY();
  }

  public final void computeSums() {
    if(this.weights == null) {
      this.negativeSum = 0.0F;
      this.positiveSum = 0.0F;
      return;
    }
    var negSum = 0.0F;
    var possum = 0.0F;
    for (float weight : this.weights) {
      // Zero falls on the negative side here but adds nothing to either total.
      if (weight <= 0f) {
        negSum += Math.abs(weight);
      } else {
        possum += weight;
      }
    }
    this.negativeSum = negSum;
    this.positiveSum = possum;
  }

  public SignedWeightSegments(float x, float[] vals) {
    super(x, sum(vals));
    this.weights = vals;
    this.computeSums();
    this.computeSegments();
  }

  /**
   * The constructors without weights leave weights and ranges null and both sums zero.
   */
  public SignedWeightSegments(float x, float y) {
    super(x, y);
  }

  public SignedWeightSegments(float x, float[] vals, String data) {
    super(x, sum(vals), data);
    this.weights = vals;
    this.computeSums();
    this.computeSegments();
  }

  public SignedWeightSegments(float x, float y, Object data) {
    super(x, y, data);
  }


  public void computeSegments() {
    final var stacks = getWeights();

    // Null or empty weights leave ranges as they were.
    if(stacks == null || stacks.length == 0) {
      return;
    }
    this.ranges = new FloatRange[stacks.length];

    // Negative weights stack from minus the negative total up to zero, and positive weights stack
    // up from zero. Example: weights -2, 3, -1 give [-3,-1], [0,3] and [-1,0].
    var position = -getNegativeSum();
    var posOffset = 0f;
    for (int i = 0; i < this.ranges.length; ++i) {
      float value = stacks[i];
      // A zero weight takes the else branch and gets an empty range at the current positive
      // offset.
      if (value < 0f) {
        this.ranges[i] = new FloatRange(position, position + Math.abs(value));
        position += Math.abs(value);
      } else {
        this.ranges[i] = new FloatRange(posOffset, posOffset + value);
        posOffset += value;
      }
    }
  }

  @Override
  public SignedWeightSegments copy() {
    // The copy gets the same weights array reference, and setWeights recomputes its y, sums and
    // ranges from it.
    final var result = new SignedWeightSegments(getX(), getY(), getData());

    result.setWeights(this.weights);

    return result;
  }

  public float sumAfter(final int index) {
    if(this.weights == null) {
      return 0.0F;
    }

    float sum = 0.0F;
    // Walks down from the last weight and stops above index. Index -1 sums every weight, and an
    // index at or past the last one gives zero.
    for(var weightIndex = this.weights.length - 1; weightIndex > index && weightIndex >= 0; --weightIndex) {
      sum += this.weights[weightIndex];
    }

    return sum;
  }

  public float getNegativeSum() {
    return negativeSum;
  }

  public float getPositiveSum() {
    return positiveSum;
  }

  public FloatRange[] getSegments() {
    return ranges;
  }

  public float[] getWeights() {
    return weights;
  }

  public boolean hasWeights() {
    return getWeights() != null;
  }

  /**
   * Sets the weights and sets the y value to their sum.
   */

  public void setWeights(float[] data) {
    setY(sum(data));
    this.weights = data;
    computeSums();
    computeSegments();
  }
}
