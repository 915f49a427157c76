package unnamed;

/**
 * The kinds of content a home or live section loads, as the section's apiObject names them.
 */
public enum SectionApiType {
    SONG,
    RECOMMENDATION_SONG,
    ALBUM,
    PLAYLIST,
    PLAYLIST_EVENT,
    GENRE_CONTENT,
    BANNER,
    BANNER_PREMIUM,
    TOP_SECTION,
    LIST_LIVE,
    RECOMMENDATION_LIVE,
    UPCOMING_SCHEDULE_LIVE
}
