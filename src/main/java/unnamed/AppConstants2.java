package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants that the screens read both as AppConstants2 and, through AppConstants (which extends
 * this class), as AppConstants: analytics screen names, the font files and the shared-content
 * types.
 */
public class AppConstants2 {
    /** Screen names sent with analytics events. */
    public static final String HOMEPAGE_SESSION_TITLE = "Beranda";
    public static final String PROFILE_SESSION_TITLE = "Profil";
    public static final String LAGUKU_SESSION_TITLE = "Laguku";
    public static final String ALBUM_DETAIL_TITLE = "Detail Album";
    public static final String PLAYLIST_SECTION_TITLE = "Daftar Putar";
    public static final String POPUP_SESSION_TITLE = "Popup";
    public static final String AUDIO_QUALITY_SESSION_TITLE = "Kualitas Audio";
    public static final String SCREEN_ALBUM = "Album";
    public static final String SCREEN_SEARCH_SONG = "Search Song";
    public static final String SEARCH_SONG_SOURCE = "Search Song";
    public static final String REFERRAL_CODE_SCREEN = "Referral Code";
    public static final String PREVIOUS_SCREEN_NAME = "previousScreenName";
    public static final String PLAYLIST_SCREEN_CLASS = "PlaylistFragment";

    /** The payment provider sent when Google Play billing starts a subscription. */
    public static final String DEFAULT_PROVIDER = "google";

    /**
     * The font files (under assets/fonts) by the index that the LMText attributes and the code
     * use: 0 thin, 1 light, 2 regular, 3 medium, 4 semibold, 5 bold, 6 extra bold, 7 tag font.
     */
    public static final List<String> FONT_FILE_BY_INDEX = Collections.unmodifiableList(Arrays.asList(
            "poppins_thin.ttf", "poppins_light.ttf", "poppins_regular.ttf", "poppins_medium.ttf",
            "poppin_semibold.ttf", "poppins_bold.ttf", "poppins_extrabold.ttf", "ff_telkomselbatiksans_bold.ttf"));
    public static final List<String> FONT_NAMES = FONT_FILE_BY_INDEX;

    /** Which downloaded items a list shows: songs, podcast episodes (genre 11...) or both. */
    public enum SearchFilter {
        ALL, SONG, PODCAST
    }

    /** Shared content, with the text that a share starts with (its arguments: name, then owner). */
    public enum ContentType {
        SONG("Dengarkan lagu %s oleh %s di LangitMusik"),
        ALBUM("Dengarkan album %s oleh %s di LangitMusik"),
        ARTIST("Dengarkan lagu-lagu %s di LangitMusik"),
        PLAYLIST("Dengarkan playlist %s oleh %s di LangitMusik"),
        PLAYLIST_NO_CREATOR_NAME("Dengarkan playlist %s di LangitMusik"),
        PODCAST("Dengarkan podcast %s oleh %s di LangitMusik");

        private final String shareFormat;

        ContentType(String shareFormat) {
            this.shareFormat = shareFormat;
        }

        public String getShareFormat() {
            return shareFormat;
        }
    }

    /** Shared-content templates that only the playlist screens use. */
    public enum ShareTemplate {
        PLAYLIST(ContentType.PLAYLIST), PLAYLIST_NO_CREATOR_NAME(ContentType.PLAYLIST_NO_CREATOR_NAME);

        private final ContentType contentType;

        ShareTemplate(ContentType contentType) {
            this.contentType = contentType;
        }

        public String getShareFormat() {
            return contentType.getShareFormat();
        }
    }
}
