package unnamed;

/**
 * A source of random integers.
 */
public interface RandomSource {

  /**
   * How n bounds the returned value is left to each implementation.
   */
  int nextInt(int n);
}
