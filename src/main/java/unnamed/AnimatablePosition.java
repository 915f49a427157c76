package unnamed;

/**
 * An animatable value read from an animation's JSON: a fixed value or keyframes, from which the
 * running animation is made. Its parsers turn a JSON value, scaled to the screen, into a value.
 */
public interface AnimatablePosition<K, A> {
  AnimationValue<K, A> createAnimation();

  boolean isStatic();

  /** Turns one JSON value into an animation value, scaled by scale. */
  interface Parser<V> {
    V parse(Object json, float scale);
  }

  /** A parser of plain values (colours, points, numbers). */
  interface ValueParser<V> extends Parser<V> {
  }
}
