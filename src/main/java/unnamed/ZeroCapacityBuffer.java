/*
 * A BoundedBuffer whose only constructor always passes a bound of 0.
 */
package unnamed;

public class ZeroCapacityBuffer extends BoundedBuffer {

  public ZeroCapacityBuffer() {
    super(0);
  }
}
