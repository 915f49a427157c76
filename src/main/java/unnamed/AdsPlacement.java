package unnamed;

import java.util.Locale;

/**
 * Where an ad can show. AdsManager matches getPageName against the page of each ad the server's
 * ad config lists, ignoring case.
 */
public enum AdsPlacement {
    HOMEPAGE,
    HOMEPAGE_INSTERSTITIAL,
    MENU_LIVE,
    MUSIC_PLAYER_ONDEMAND,
    LIVE_PLAYER_RADIO,
    LIVE_PLAYER_PODCAST,
    LIRIK,
    ANTRIAN_LAGU,
    PLAYLIST_DETAIL,
    REKOMENDASI_UNTUKMU,
    REKOMENDASI_GENRE,
    DENGARKAN_KEMBALI,
    BARU_RILIS,
    LOGIN_PAGE,
    SIGN_UP,
    SEE_MORE_DAFTAR_RADIO_LIST,
    SEE_MORE_DAFTAR_RADIO_THUMBNAIL,
    SEE_MORE_PODCAST_LIST,
    SEE_MORE_PODCAST_THUMBNAIL,
    SEE_MORE_REKOMENDASI_PODCAST_LIVE_LIST,
    SEE_MORE_REKOMENDASI_PODCAST_LIVE_THUMBNAIL,
    SEE_MORE_REKOMENDASI_RADIO_LIST,
    SEE_MORE_REKOMENDASI_RADIO_THUMBNAIL;

    public String getPageName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
