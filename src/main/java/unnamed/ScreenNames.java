package unnamed;

/**
 * Screen names sent with analytics events, beside those of AppConstants2 (whose members, the
 * content and filter types too, it inherits).
 */
public class ScreenNames extends AppConstants2 {
    public static final String HOME = "Beranda";
    public static final String HOMEPAGE = HOMEPAGE_SESSION_TITLE;
    public static final String PROFILE = "Profil";
    public static final String PROFILE_CATEGORY = "Profil User";
    public static final String MUSIC_PLAYER = "Play Song";
    public static final String ERROR_DIALOG = "Pop Up - Error";
}
