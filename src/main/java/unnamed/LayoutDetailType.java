package unnamed;

/**
 * The detail screen a section's "see all" opens, as the section's typeLayoutDetail names it. NONE
 * means the section has no detail screen.
 */
public enum LayoutDetailType {
    NONE
}
