package unnamed;

/**
 * The flag a cue point carries when it was taken from the SDK's cache rather than the live
 * stream; it is written as an AMF0 boolean.
 */
public class CachedFlag extends AmfBoolean {
  public CachedFlag(boolean cached) {
    super(cached);
  }
}
