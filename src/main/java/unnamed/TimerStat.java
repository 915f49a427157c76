package unnamed;

/**
 * The running mean of the samples recorded for one timed event.
 */
public class TimerStat {
  public float sum;
  public int count;

  public void addSample(float sample) {
    sum += sample;
    count++;
    // Halve both on overflow so the mean is kept.
    if (count == Integer.MAX_VALUE) {
      sum /= 2f;
      count /= 2;
    }
  }

  public float getValue() {
    return count == 0 ? 0f : sum / count;
  }
}
