package unnamed;

/**
 * Whether an image request plays an animated image (a GIF) or shows its first frame.
 */
public enum FetchMode {
    NO_ANIMATE, ANIMATE
}
