package unnamed;

/**
 * A data set drawn as bubbles: the largest bubble size, and how bubble sizes are scaled.
 */
public interface IBubbleDataSet {
  void setBubbleScale(float scale);

  float getBubbleScale();

  float getMaxSize();

  boolean isVisible();
}
