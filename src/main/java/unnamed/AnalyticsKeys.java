/*
 * String constants whose values read as analytics event names, parameter keys and screen titles;
 * the class has no methods and no state beyond these values. The values follow no single style:
 * some are snake_case, some camelCase, some all lower case with no separator, and the screen
 * titles are capitalised words with spaces, so a field name does not tell you the exact string.
 * Each field is a static final String set from a literal, so Java copies the value into every
 * class that reads it when that class is compiled. After changing a value, rebuild those classes
 * too, or they keep the old string.
 */
package unnamed;

/**
 * The class is public and not final, and it has the implicit public constructor, so it can be
 * instantiated or extended even though it holds only constants.
 */
public class AnalyticsKeys {
    /**
     * The leading group of keys uses camelCase values that match their field names exactly.
     */
    public static final String shalatReminder = "shalatReminder";
    public static final String shalatScheduleView = "shalatScheduleView";
    public static final String shalatScheduleClick = "shalatScheduleClick";
    public static final String shalatReminderPanelView = "shalatReminderPanelView";
    public static final String shalatReminderPanelClick = "shalatReminderPanelClick";
    public static final String shalatReminderPopUpView = "shalatReminderPopUpView";
    public static final String shalatReminderPopUpClick = "shalatReminderPopUpClick";
    public static final String islamicCalendarView = "islamicCalendarView";
    public static final String shalatReminderLocation = "shalatReminderLocation";
    public static final String activeNspClick = "activeNspClick";
    public static final String notificationEngagement = "notificationEngagement";
    /**
     * This value is snake_case, while searchQuery further down holds the camelCase "searchQuery",
     * so the two are separate keys.
     */
    public static final String searchQueryEvent = "search_query";
    /**
     * This is distinct from loginSuccess, whose value is "loginSuccess"; an event sent under one
     * name does not match the other.
     */
    public static final String loginSuccessEvent = "login_success";
    /**
     * This differs from bannerClick, whose value is the camelCase "bannerClick".
     */
    public static final String bannerClickEvent = "banner_click";
    public static final String bannerView = "bannerView";
    public static final String bannerClick = "bannerClick";
    public static final String cardClick = "card_click";
    public static final String cardDetail = "card_detail";
    public static final String presentOffer = "present_offer";
    public static final String interactButtonClick = "interact_button_click";
    public static final String paymentStatus = "payment_status";
    public static final String signInClick = "sign_in_click";
    public static final String menuClick = "menu_click";
    public static final String listenSongAgain = "listenSongAgain";
    public static final String searchClick = "searchClick";
    public static final String commentClick = "comment_click";
    public static final String popupTitle = "popup_title";
    public static final String popupClick = "popup_click";
    /**
     * These four video values are all lower case with no separator between words.
     */
    public static final String videoplay = "videoplay";
    public static final String videopause = "videopause";
    public static final String videocompletion = "videocompletion";
    public static final String videofullscreen = "videofullscreen";
    public static final String searchSuggestionClick = "searchSuggestionClick";
    public static final String recommendationSong = "recommendationSong";
    public static final String playlistPosition = "playlist_position";
    public static final String shareClicked = "share_clicked";
    /**
     * The value is "share_complete", without the d that the field name has.
     */
    public static final String shareCompleted = "share_complete";
    public static final String radiocardClick = "radiocard_click";
    /**
     * This value has underscores between every word, while sharetoClick holds "shareto_click", so
     * the two are different keys.
     */
    public static final String shareToClick = "share_to_click";
    public static final String podcastcardClick = "podcastcard_click";
    public static final String videopodcastcardClick = "videopodcastcard_click";
    public static final String buttonClick = "button_click";
    public static final String tabClick = "tab_click";
    public static final String playbuttonClick = "playbutton_click";
    public static final String playlistClick = "playlist_click";
    public static final String toggleClick = "toggle_click";
    public static final String searchBarClick = "search_bar_click";
    public static final String viewSearchResults = "view_search_results";
    /**
     * The value is "shareto_click", which is not equal to shareToClick's "share_to_click".
     */
    public static final String sharetoClick = "shareto_click";
    public static final String sendcommentClick = "sendcomment_click";
    public static final String likebuttonClick = "likebutton_click";
    public static final String chatbuttonClick = "chatbutton_click";
    public static final String rechargebuttonClick = "rechargebutton_click";
    public static final String sendgiftClick = "sendgift_click";
    public static final String callbuttonClick = "callbutton_click";
    public static final String sendgiftsuccessClick = "sendgiftsuccess_click";
    /**
     * This holds the same string as sendgiftClick, so an event recorded under either field carries
     * an identical name and cannot be told apart by it.
     */
    public static final String sendgiftClickLive = "sendgift_click";
    /**
     * The value joins a camelCase stem to a snake_case "_click" ending.
     */
    public static final String gatewayEntryClick = "lmGatewayEntry_click";
    public static final String playerloadSuccess = "playerload_success";
    public static final String playerloadFailed = "playerload_failed";
    public static final String cardLoad = "card_load";
    public static final String playlistLoad = "playlist_load";
    public static final String playComplete = "play_complete";
    /**
     * From here the values are display-style titles with spaces and capitals, rather than
     * identifiers.
     */
    public static final String radioDetailLiveChatScreen = "Radio Detail Live Chat";
    public static final String radioDetailGiftPackScreen = "Radio Detail Gift Pack";
    public static final String livePlayerScreen = "Langit Musik Live Player";
    public static final String favoriteScreen = "Favorite";
    public static final String preSelectionScreen = "preSelection Screen";
    public static final String loginScreen = "Login Screen";
    public static final String signupScreen = "Signup Screen";
    public static final String homeDashboardScreen = "Home Dashboard Screen";
    public static final String queueSongScreen = "Queue Song Screen";
    public static final String searchScreen = "Search Screen";
    public static final String gatewayEntryScreen = "LM Gateway Entry";
    public static final String myCollectionScreen = "MyCollection";
    public static final String songFavoriteScreen = "Song Favorite";
    public static final String artistScreen = "Artist";
    public static final String paymentScreen = "Payment";
    public static final String scanQRScreen = "Scan QR Screen";
    public static final String musicPlayerScreen = "Music Player Screen";
    public static final String musicRecommendationsScreen = "Music Recommendations Screen";
    public static final String playlistDetailScreen = "Playlist Detail Screen";
    public static final String playlistScreen = "Playlist Screen";
    public static final String storageDetailScreen = "Storage Detail Screen";
    public static final String shopScreen = "Shop Screen";
    public static final String podcastPlayerScreen = "Podcast Player Screen";
    public static final String redeemVoucherScreen = "Redeem Voucher Screen";
    public static final String buyTokenScreen = "Buy Token Screen";
    public static final String profileScreen = "Profile Screen";
    public static final String shareLyricScreen = "Share Lyric Screen";
    public static final String appreciationScreen = "Appreciation Screen";
    public static final String successBuyTokenScreen = "Success Buy Token Screen";
    public static final String darkModeScreen = "Dark Mode Screen";
    public static final String liveScreen = "Langit Musik Live";
    public static final String accountSettingScreen = "Account Setting Screen";
    public static final String inviteFriendScreen = "Invite Friend Screen";
    public static final String musicQualityScreen = "Music Quality Screen";
    /**
     * This value differs from loginSuccessEvent's "login_success".
     */
    public static final String loginSuccess = "loginSuccess";
    /**
     * This value differs from signUp2's "sign_up" and from signUpMethod's "sign_up_method".
     */
    public static final String signUp = "signUp";
    public static final String cache = "cache";
    public static final String totalSong = "totalSong";
    public static final String activeUser = "activeUser";
    public static final String packagePrice = "packagePrice";
    public static final String packageName = "packageName";
    public static final String selectedName = "selectedName";
    public static final String selectedOption = "selectedOption";
    public static final String successBuyAppreciation = "successBuyAppreciation";
    public static final String buyAppreciationClick = "buyAppreciationClick";
    public static final String searchQuery = "searchQuery";
    public static final String playlistChoice = "playlistChoice";
    public static final String status = "status";
    public static final String loginType = "loginType";
    public static final String successBuyPackage = "successBuyPackage";
    public static final String loginMethod = "login_method";
    public static final String errorMessage = "errorMessage";
    public static final String notificationId = "notificationId";
    public static final String selectedType = "selectedType";
    public static final String timeStamp = "timeStamp";
    public static final String redeemVoucher = "redeemVoucher";
    public static final String voucherCode = "voucherCode";
    public static final String voucherType = "voucherType";
    public static final String buyTokenClick = "buyTokenClick";
    public static final String premiumDuration = "premiumDuration";
    public static final String preSelection = "preSelection";
    public static final String sleeptimerDuration = "sleeptimerDuration";
    /**
     * The value is snake_case among mostly camelCase parameter keys.
     */
    public static final String lastUseDate = "last_use_date";
    public static final String selectedCity = "selectedCity";
    public static final String selectedProvince = "selectedProvince";
    public static final String storageMemory = "storageMemory";
    public static final String userConnection = "user_connection";
    /**
     * The value does not repeat the field name, so searching the code by value will not find this
     * field by its name.
     */
    public static final String appStorage = "langitMusikStorage";
    public static final String playType = "playType";
    /**
     * The value is "clientId", which is unrelated to the field name.
     */
    public static final String logoutClient = "clientId";
    public static final String menuName = "menuName";
    public static final String buyTokenConfirmation1 = "buyTokenConfirmation1";
    public static final String tokenPrice = "tokenPrice";
    public static final String buyTokenConfirmation2 = "buyTokenConfirmation2";
    public static final String successBuyToken = "successBuyToken";
    public static final String sourceAppreciation = "sourceAppreciation";
    public static final String giveAppreciationMusic = "giveAppreciationMusic";
    public static final String shareLyricClick = "share_lyric_click";
    /**
     * The field name has an underscore, but the value is plain camelCase.
     */
    public static final String remove_fromQueueClick = "removeFromQueueClick";
    public static final String sourceSong = "sourceSong";
    public static final String forwardSongClick = "forwardSongClick";
    public static final String pauseSongClick = "pauseSongClick";
    public static final String playSongClick = "playSongClick";
    public static final String backwardSongClick = "backwardSongClick";
    public static final String shuffleSongClick = "shuffleSongClick";
    public static final String repeatSongClick = "repeatSongClick";
    /**
     * This value has a capital T in Timer, while sleeptimerDuration's value has a lower-case t, so
     * string matching must respect case.
     */
    public static final String sleepTimerClick = "sleepTimerClick";
    public static final String lostConnection = "lostConnection";
    public static final String showLyricClick = "showLyricClick";
    public static final String fullscreenLyricClick = "fullscreenLyricClick";
    /**
     * The value is "toggle_name", not a word taken from the field name.
     */
    public static final String recommendationToggle = "toggle_name";
    public static final String addFavoriteSong = "addFavoriteSong";
    public static final String buttonName = "button_name";
    public static final String giftName = "gift_name";
    public static final String listenOfflinePlaylist = "listen_offline_playlist";
    public static final String listenOfflineSong = "listen_offline_song";
    public static final String listenOfflineAlbum = "listen_offline_album";
    public static final String searchSuggestion = "searchSuggestion";
    public static final String addToQueue = "add_to_queue";
    public static final String addToPlaylist = "add_to_playlist";
    public static final String saveSong = "save_song";
    public static final String saveAlbumn = "save_albumn";
    public static final String savePlaylist = "save_playlist";
    public static final String radioName = "radio_name";
    public static final String navigateTo = "navigateTo";
    public static final String failedBuyPremium = "failed_buy_premium";
    public static final String menuSection = "menu_section";
    public static final String chooseBuyPremium = "choose_buy_premium";
    public static final String playlistName = "playlist_name";
    /**
     * The value is "sectionName".
     */
    public static final String homeSection = "sectionName";
    /**
     * The value begins with a capital letter, unlike the other parameter keys.
     */
    public static final String country = "Country";
    public static final String dataConsumption = "data_consumption";
    public static final String purchaseFailed = "purchase_failed";
    /**
     * The value is "card_details", which differs from cardDetail's "card_detail" by the final s.
     */
    public static final String promoDetails = "card_details";
    public static final String successBuyPremium = "success_buy_premium";
    public static final String shareType = "shareType";
    public static final String popularGenre = "popularGenre";
    public static final String newRelease = "newRelease";
    public static final String musicRecommendations = "musicRecommendations";
    /**
     * The value is only "query", shorter than its field name suggests.
     */
    public static final String searchSuggestionQuery = "query";
    public static final String playlistDetailView = "playlistDetailView";
    public static final String followPlaylistClick = "followPlaylistClick";
    public static final String unfollowPlaylistClick = "unfollowPlaylistClick";
    public static final String bannerPosition = "bannerPosition";
    /**
     * The value ends in a capital "ID", while the field ends in "Id".
     */
    public static final String bannerId = "bannerID";
    public static final String cardPosition = "card_position";
    public static final String cardListName = "card_list_name";
    public static final String inviteFriends = "inviteFriends";
    /**
     * These five user keys all use snake_case values prefixed with "user_".
     */
    public static final String userCity = "user_city";
    public static final String userAge = "user_age";
    public static final String userGender = "user_gender";
    public static final String userMembershipType = "user_membership_type";
    public static final String userLanguage = "user_language";
    public static final String createPlaylistClick = "createPlaylistClick";
    public static final String playlistCreator = "playlistCreator";
    public static final String playlistListName = "playlist_list_name";
    public static final String profileView = "profileView";
    public static final String songTitle = "songTitle";
    public static final String artistName = "artistName";
    public static final String albumTitle = "albumTitle";
    /**
     * The value is "isShuffle", and repeatMode below holds "isRepeat"; neither value ends in
     * "Mode".
     */
    public static final String shuffleMode = "isShuffle";
    public static final String repeatMode = "isRepeat";
    public static final String songDuration = "songDuration";
    public static final String listeningTime = "listeningTime";
    /**
     * The value ends in a capital "ID", as do episodeId and userID.
     */
    public static final String songId = "songID";
    public static final String episodeId = "episodeID";
    public static final String episodeDuration = "episodeDuration";
    public static final String podcastName = "podcast_name";
    public static final String podcastSpeed = "podcastSpeed";
    public static final String episodeTitle = "episodeTitle";
    public static final String podcasterName = "podcasterName";
    public static final String sleepTimerPodcast = "sleepTimerPodcast";
    public static final String changePodcastSpeed = "changePodcastSpeed";
    public static final String sharePodcastClick = "sharePodcastClick";
    public static final String giveAppreciationPodcast = "giveAppreciationPodcast";
    public static final String playPodcastClick = "playPodcastClick";
    public static final String pausePodcastClick = "pausePodcastClick";
    public static final String skipForwardClick = "skipForwardClick";
    public static final String skipBackwardClick = "skipBackwardClick";
    public static final String saveOfflinePodcastClick = "saveOfflinePodcastClick";
    public static final String addToFavoritePodcast = "addToFavoritePodcast";
    /**
     * The value is "membership_type", which differs from userMembershipType's
     * "user_membership_type".
     */
    public static final String membershipType = "membership_type";
    public static final String followersCount = "followers_count";
    public static final String followingCount = "following_count";
    public static final String tagSong = "tag_song";
    public static final String tagArtist = "tag_artist";
    public static final String tagAlbum = "tag_album";
    public static final String tagPlaylist = "tag_playlist";
    public static final String userID = "userID";
    /**
     * This differs from bannerName further down, whose value is the camelCase "bannerName".
     */
    public static final String bannerNameKey = "banner_name";
    public static final String bannerSection = "banner_section";
    public static final String cardName = "card_name";
    public static final String songName = "song_name";
    public static final String shareMethod = "share_method_selected";
    /**
     * The value is "notificationAction".
     */
    public static final String noticationOpenResult = "notificationAction";
    public static final String darkMode = "darkMode";
    public static final String appVersion = "appVersion";
    public static final String beginCheckout = "begin_checkout";
    public static final String tabName = "tab_name";
    public static final String cardSection = "card_section";
    public static final String subscriptionDuration = "subscription_duration";
    public static final String songFail = "song_fail";
    public static final String addPaymentInfo = "add_payment_info";
    public static final String ecommercePurchase = "ecommerce_purchase";
    public static final String signUpFailed = "sign_up_failed";
    public static final String loginFailed = "login_failed";
    public static final String screenName = "screen_name";
    public static final String provider = "provider";
    /**
     * Here the field name is written in the same snake_case as its value.
     */
    public static final String song_artist = "song_artist";
    public static final String playlistTitle = "playlistTitle";
    public static final String adsSong = "ads_song";
    public static final String adsSong60s = "ads_song_60s";
    public static final String adsSongFullComplete = "ads_song_full_complete";
    /**
     * The three Prefix values end in an underscore, so text joined to one follows the underscore
     * directly: this value plus "X" gives "SuccessBuyFreeTrial_X".
     */
    public static final String successBuyFreeTrialPrefix = "SuccessBuyFreeTrial_";
    public static final String chooseBuyFreeTrialPrefix = "ChooseBuyFreeTrial_";
    public static final String failedBuyFreeTrialPrefix = "FailedBuyFreeTrial_";
    public static final String appreciation = "appreciation";
    /**
     * The value is "category", which differs from contentCategory's "content_category".
     */
    public static final String categoryName = "category";
    /**
     * This is camelCase, as opposed to bannerNameKey's "banner_name".
     */
    public static final String bannerName = "bannerName";
    public static final String listenHitsSong = "listenHitsSong";
    public static final String listenToOtherSong = "listenToOtherSong";
    public static final String musicQuality = "musicQuality";
    /**
     * This is the four-character text "null", not a null reference, so comparing it with a null
     * reference via equals gives false.
     */
    public static final String nullValue = "null";
    public static final String login = "login";
    /**
     * The value is snake_case "sign_up", which differs from signUp's "signUp".
     */
    public static final String signUp2 = "sign_up";
    public static final String search = "search";
    public static final String loginStatus = "loginStatus";
    public static final String genre = "genre";
    public static final String followers = "followers";
    public static final String isDownload = "isDownload";
    public static final String back = "back";
    public static final String browse = "browse";
    public static final String downloadFail = "download_fail";
    public static final String follow = "follow";
    public static final String forward = "forward";
    public static final String play = "play";
    public static final String repeat = "repeat";
    public static final String moreMenuMusicClick = "moreMenuMusicClick";
    public static final String saveOfflineSongClick = "saveOfflineSongClick";
    public static final String shareSongClick = "shareSongClick";
    public static final String endState = "end_state";
    /**
     * This screen title and the next sit among the parameter keys rather than with the other
     * titles, but they use the same spaced, capitalised style.
     */
    public static final String successBuyPackageScreen = "Success Buy Package Screen";
    public static final String shalatReminderScreen = "Shalat Reminder Screen";
    public static final String signUpMethod = "sign_up_method";
    public static final String token = "token";
    public static final String paymentMethod = "paymentMethod";
    public static final String shuffle = "shuffle";
    public static final String upgradeSubscription = "upgrade_subscription";
    public static final String createPlaylist = "create_playlist";
    public static final String showLyrics = "show_lyrics";
    public static final String moreMenuPodcastClick = "moreMenuPodcastClick";
    public static final String playPlaylistSongClick = "playPlaylistSongClick";
    public static final String accountSetting = "accountSetting";
    public static final String clearCache = "clearCache";
    public static final String scanQR = "scanQR";
    public static final String contentCategory = "content_category";
    /**
     * The value is snake_case, unlike the spaced titles of the other fields ending in Screen.
     */
    public static final String splashScreen = "splash_screen";

}
