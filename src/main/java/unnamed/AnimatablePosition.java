package unnamed;

/**
 * An animatable value read from an animation's JSON; its parsers turn a JSON value, scaled to
 * the screen, into the value.
 */
public class AnimatablePosition {
  /** Turns one JSON value into an animation value, scaled by scale. */
  public interface Parser<V> {
    V parse(Object json, float scale);
  }

  /** A parser of plain values (colours, numbers). */
  public interface ValueParser<V> extends Parser<V> {
  }
}
