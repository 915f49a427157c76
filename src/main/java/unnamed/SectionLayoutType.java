package unnamed;

/**
 * The layouts a home or live section is drawn in, as the section's typeLayout names them.
 */
public enum SectionLayoutType {
    CARD_HORIZONTAL,
    LIST_VERTICAL,
    BANNER_PREMIUM,
    CAROUSEL_AUTO,
    TOP_SECTION,
    ADZAN_REMINDER
}
