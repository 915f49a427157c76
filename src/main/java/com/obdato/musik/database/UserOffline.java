/*
 * Caches the signed-in user's profile, subscription and permission flags in the UserOffline table
 * and answers the app's questions about them. Every read goes through getCurrentUser, which finds
 * the row by the user id kept in PreferenceManager. When that row is missing, the setters create
 * one with LMApplication's user id. Each setter loads the row, changes only its own fields and
 * saves, so values written by the other setters are kept. Several checks also consult the
 * guest-login preference or the app config, so their answers can change without the row changing.
 */
package com.obdato.musik.database;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.User;

import core.base.BaseApplication;

import unnamed.DateUtils2;
import unnamed.HanselUserTracker;
import unnamed.PreferenceManager;
import unnamed.ProfilePictureDownloadTask;
import unnamed.SmartechTracker;

@Table(name = "UserOffline")
public class UserOffline extends Model {

    /**
     * Pattern of useStartDate and useEndDate: four-digit year, two-digit month and two-digit day
     * run together.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * A save that reuses a stored userId replaces that whole row under SQLite's REPLACE rule,
     * dropping the columns the new object left unset.
     */
    @Column(name = "userId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int userId;

    @Column(name = "email")
    public String email;
    @Column(name = "msisdn")
    public String msisdn;
    @Column(name = "telcoId")
    public int telcoId;
    @Column(name = "handsetId")
    public int handsetId;
    @Column(name = "webPassword")
    public String webPassword;
    @Column(name = "nickname")
    public String nickname;
    @Column(name = "gender")
    public String gender;
    @Column(name = "birthday")
    public String birthday;
    @Column(name = "provinceId")
    public int provinceId;
    @Column(name = "userType")
    public int userType;
    @Column(name = "quizId")
    public int quizId;
    @Column(name = "quizAnswer")
    public String quizAnswer;
    @Column(name = "newsMailingYN")
    public String newsMailingYN;
    @Column(name = "eventSmsYN")
    public String eventSmsYN;
    @Column(name = "receiveRoYN")
    public String receiveRoYN;
    @Column(name = "speedyId")
    public String speedyId;
    @Column(name = "status")
    public String status;
    @Column(name = "regDate")
    public String regDate;
    @Column(name = "updDate")
    public String updDate;
    @Column(name = "lastIp")
    public String lastIp;
    @Column(name = "productYN")
    public String productYN;
    @Column(name = "param1")
    public String param1;
    @Column(name = "param2")
    public String param2;
    @Column(name = "param3")
    public String param3;
    @Column(name = "autoRetentionYN")
    public String autoRetentionYN;
    @Column(name = "isGuestUserYN")
    public String isGuestUserYN;
    @Column(name = "isProfileChanged")
    public boolean isProfileChanged;
    @Column(name = "subscriptionType")
    public String subscriptionType;
    @Column(name = "useStartDate")
    public String useStartDate;
    @Column(name = "useEndDate")
    public String useEndDate;

    @Column(name = "profilePictPath")
    public String profilePictPath;

    @Column(name = "facebookId")
    public long facebookId;
    @Column(name = "facebookName")
    public String facebookName;

    @Column(name = "twitterId")
    public long twitterId;
    @Column(name = "twitterName")
    public String twitterName;

    @Column(name = "profileStatus")
    public String profileStatus;

    @Column(name = "followerNumber")
    public int followerNumber;

    @Column(name = "followingNumber")
    public int followingNumber;

    @Column(name = "lastUpdateImage")
    public String lastUpdateImage;

    /**
     * Running total kept by addPlayedTime in whatever unit its callers add; it is an int, so it
     * wraps past its maximum.
     */
    @Column(name = "playedTime")
    public int playedTime;

    /**
     * Permission flags are written together by setSkipAndDownloadFlags and read by the
     * is...Allowed checks, which answer false when no row exists.
     */
    @Column(name = "canSkipVo")
    public boolean canSkipVo;

    @Column(name = "canSkipAds")
    public boolean canSkipAds;

    @Column(name = "canDownloadOffline")
    public boolean canDownloadOffline;

    @Column(name = "canSkipSong")
    public boolean canSkipSong;

    /**
     * Raw flag from saveSubscription; isPremiumSubscriber also requires a non-guest user before
     * honouring it.
     */
    @Column(name = "isPremium")
    public boolean isPremium;
    
    @Column(name = "isMidium")
    public boolean isMidium;

    @Column(name = "isPaketBestie")
    public boolean isPaketBestie;

    /**
     * True only with a cached row, a premium non-guest user and a useEndDate that DateUtils2 does
     * not report as expired under the yyyyMMdd pattern.
     */
    public static boolean isPremiumNotExpired() {
        UserOffline userOffline = getCurrentUser();
        return userOffline != null && userOffline.isPremiumSubscriber() && !DateUtils2.isExpired(userOffline.useEndDate, DATE_FORMAT);
    }

    /**
     * The premium state the screens ask for: the same rule as isPremiumNotExpired.
     */
    public static boolean isPremium() {
        return isPremiumNotExpired();
    }

    /**
     * Compares the cached telcoId with 1 exactly; no row gives false.
     */
    public static boolean isTelcoOne() {
        UserOffline userOffline = getCurrentUser();
        return userOffline != null && userOffline.telcoId == 1;
    }

    /**
     * Copies the profile into the cached row, creating the row when missing, and saves it. Only
     * then does it start a picture download, and only for a non-empty picture path, a non-guest
     * user and a nonzero userId. Subscription, social, counter and permission fields are not part
     * of copyFromUser, so a profile save on an existing row keeps them.
     */
    public static void saveUserProfile(final User user, ProfilePictureDownloadTask.CompletionListener listener) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
        }

        userOffline.copyFromUser(user);
        userOffline.save();

        try {
            // A user counts as a guest if the row says Y in any letter case or the guest-login
            // preference is set, the same rule as isGuest.
            boolean isGuest = "Y".equalsIgnoreCase(userOffline.isGuestUserYN);

            if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false))
                isGuest = true;

            if (user.getProfilePictPath() != null && !TextUtils.isEmpty(user.getProfilePictPath()) && !isGuest && userOffline.userId != 0) {
                Context context = BaseApplication.getAppContext();
                // The stored picture path becomes the fileuid query value of the image address.
                String imageUrl = String.format("https://www.music-service.example/image.do?fileuid=%s", user.getProfilePictPath());
                ProfilePictureDownloadTask profilePictureDownloadTask = new ProfilePictureDownloadTask(context, imageUrl, listener);
                profilePictureDownloadTask.execute();
            }
        } catch (Exception ex) {
            // Any failure while deciding on or starting the download is printed and swallowed; the
            // profile is already saved by then.
            ex.printStackTrace();
        }
    }

    /**
     * Like the other single-field setters below, a missing row is created under LMApplication's
     * user id before the field is set. If that id is 0, the row goes under 0, which getCurrentUser
     * never reads back.
     */
    public static void setFacebookInfo(long facebookId, String facebookName) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
        }

        userOffline.facebookId = facebookId;
        userOffline.facebookName = facebookName;
        userOffline.save();
    }

    public static void setFollowerNumber(int count) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
        }

        userOffline.followerNumber = count;
        userOffline.save();
    }

    public static void setFollowingNumber(int count) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
        }

        userOffline.followingNumber = count;
        userOffline.save();
    }

    /**
     * A missing row starts at 0, so the first call stores the amount itself; for example adding 30
     * and then 45 leaves 75.
     */
    public static void addPlayedTime(int amount) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
            userOffline.playedTime = 0;
        }

        userOffline.playedTime += amount;
        userOffline.save();
    }

    /**
     * All four flags are overwritten together, so callers must pass the full set every time.
     */
    public static void setSkipAndDownloadFlags(boolean canSkipVo, boolean canSkipAds, boolean canDownloadOffline, boolean canSkipSong) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
        }

        userOffline.canSkipVo = canSkipVo;
        userOffline.canSkipAds = canSkipAds;
        userOffline.canDownloadOffline = canDownloadOffline;
        userOffline.canSkipSong = canSkipSong;
        userOffline.save();
    }

    public static void setProfileStatus(String profileStatus) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
        }

        userOffline.profileStatus = profileStatus;
        userOffline.save();
    }

    /**
     * The task runs on the caller's thread, so the row is saved before this returns: the callers read
     * it next (the config's callbacks, the home's deactivation check), and the flags that
     * ServiceConfigHelper saves next would otherwise race it, each save keeping the other's old
     * fields (a paying user then read as free).
     */
    public static void saveSubscription(final boolean isPremium, final String useStartDate, final String useEndDate, final boolean isMidium, final boolean isPaketBestie) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                UserOffline userOffline = getCurrentUser();

                if (userOffline == null) {
                    userOffline = new UserOffline();
                    userOffline.userId = LMApplication.getInstance().getUserId();
                }
                // Downgrade path: the quality preferences are cleared only when the cached row was
                // a premium non-guest user before this save, so a repeated free result or a
                // guest's row leaves them alone.
                if (!isPremium) {
                    if (userOffline.isPremiumSubscriber()) {
                        AudioQualityOptionOffline.clearQualityPrefs();
                        PreferenceManager.getInstance().setBoolean(PreferenceManager.PrefKey.IS_AUDIO_QUALITY_OPTION_DEFAULT_TO_MEDIUM_OPTIMIZED, false);
                    }
                }
                userOffline.isPremium = isPremium;
                // getSubscriptionType reads this label and falls back to FREE when there is no row
                // or no label.
                userOffline.subscriptionType = isPremium ? "PREMIUM" : "FREE";
                userOffline.useStartDate = useStartDate;
                userOffline.useEndDate = useEndDate;

                userOffline.isMidium = isMidium;

                userOffline.isPaketBestie = isPaketBestie;

                userOffline.save();
                return null;
            }
        };
        // With Runnable::run as the executor, the task body is called directly instead of being
        // handed to a background thread.
        asyncTask.executeOnExecutor(Runnable::run);
    }

    public static void setTwitterInfo(long twitterId, String twitterName) {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) {
            userOffline = new UserOffline();
            userOffline.userId = LMApplication.getInstance().getUserId();
        }

        userOffline.twitterId = twitterId;
        userOffline.twitterName = twitterName;
        userOffline.save();
    }

    public static boolean isDownloadAllowed() {
        UserOffline userOffline = getCurrentUser();

        return userOffline != null && userOffline.canDownloadOffline;
    }

    public static boolean isSkipAdsAllowed() {
        UserOffline userOffline = getCurrentUser();

        return userOffline != null && userOffline.canSkipAds;
    }

    public static boolean isAlacarteAllowed() {
        // Needs both the stored content flag and a config that does not show ads for that content;
        // the user row is not read.
        boolean hasAlacarte = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.HAS_ALACARTE_CONTENT, false);
        return !AppConfigOffline.isAlacarteShowAds() && hasAlacarte;
    }

    public static boolean isSkipSongAllowed() {
        UserOffline userOffline = getCurrentUser();

        return userOffline != null && userOffline.canSkipSong;
    }

    public static boolean isSkipVoAllowed() {
        UserOffline userOffline = getCurrentUser();

        return userOffline != null && userOffline.canSkipVo;
    }

    public static void deleteAll() {
        new Delete().from(UserOffline.class).execute();
    }

    public static String getFirebaseIdToken() {
        // The two token getters fall back to an empty string, while getCurrentIndihomeId below
        // returns null when unset.
        return PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_ID_TOKEN, "");
    }

    public static String getFirebaseProvider() {
        return PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, "");
    }

    public static String getCurrentIndihomeId() {
        return PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.CURRENT_INDIHOME_ID, null);
    }

    /**
     * Returns 0 when no user row is cached.
     */
    public static int getPlayedTime() {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null) return 0;

        return userOffline.playedTime;
    }

    public static String getSubscriptionType() {
        UserOffline userOffline = getCurrentUser();

        if (userOffline == null || TextUtils.isEmpty(userOffline.subscriptionType)) {
            return "FREE";
        }
        return userOffline.subscriptionType;
    }

    public static UserOffline getCurrentUser() {
        // 0 is both the preference default and the value for no user; no query runs then.
        int userId = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);

        if (userId == 0)
            return null;

        return new Select()
                .from(UserOffline.class)
                .where("userId = ? ", userId)
                .executeSingle();
    }

    /**
     * After a login: pushes the cached user's attributes to the tracking libraries (nothing when
     * no user is cached).
     */
    public static void refreshOfflineData() {
        if (getCurrentUser() == null) {
            return;
        }
        SmartechTracker.updateUserProfile(BaseApplication.getAppContext());
        HanselUserTracker.syncUserAttributes();
    }

    public static boolean isGuest() {
        UserOffline userOffline = getCurrentUser();
        // Evaluates as (row exists and says Y) or (preference set), so the guest-login preference
        // alone makes this true even with no cached row.
        return userOffline != null && "Y".equalsIgnoreCase(userOffline.isGuestUserYN) || PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
    }

    public static boolean isTariff200() {
        // Exact, case-sensitive comparison of the config's product id; the group checks below do
        // the same against each listed code.
        if (AppConfigOffline.getPaymentProdId().equals("T200")) {
            return true;
        }

        return false;
    }

    public static boolean isTariffGroup190() {
        if (AppConfigOffline.getPaymentProdId().equals("T190") ||
                AppConfigOffline.getPaymentProdId().equals("T192") ||
                AppConfigOffline.getPaymentProdId().equals("T196") ||
                AppConfigOffline.getPaymentProdId().equals("T198")
                ) {
            return true;
        }
        return false;
    }

    public static boolean isTariff199() {
        if (AppConfigOffline.getPaymentProdId().equals("T199")) {
            return true;
        }
        return false;
    }

    public static boolean isTariffGroup189() {
        if (AppConfigOffline.getPaymentProdId().equals("T189") ||
                AppConfigOffline.getPaymentProdId().equals("T191") ||
                AppConfigOffline.getPaymentProdId().equals("T193") ||
                AppConfigOffline.getPaymentProdId().equals("T194") ||
                AppConfigOffline.getPaymentProdId().equals("T195") ||
                AppConfigOffline.getPaymentProdId().equals("T197")) {
            return true;
        }
        return false;
    }

    public static boolean isIndihomeUser() {
        return PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
    }

    public static boolean isFacebookLogin() {
        return PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGIN_FACEBOOK, false);
    }

    public static boolean isGoogleLogin() {
        return PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGIN_GOOGLE, false);
    }

    /**
     * Copies only the profile columns; a null user leaves the object unchanged. userId comes from
     * the user, so saving a fresh object for an id that is already stored replaces that row.
     */
    public void copyFromUser(User user) {
        if (user == null) return;
        this.userId = user.getUserId();
        this.email = user.getEmail();
        this.msisdn = user.getMsisdn();
        this.telcoId = user.getTelcoId();
        this.handsetId = user.getHandsetId();
        this.webPassword = user.getWebPassword();
        this.nickname = user.getNickname();
        this.gender = user.getGender();
        this.birthday = user.getBirthday();
        this.provinceId = user.getProvinceId();
        this.userType = user.getUserType();
        this.quizId = user.getQuizId();
        this.quizAnswer = user.getQuizAnswer();
        this.newsMailingYN = user.getNewsMailingYN();
        this.eventSmsYN = user.getEventSmsYN();
        this.receiveRoYN = user.getReceiveRoYN();
        this.speedyId = user.getSpeedyId();
        this.status = user.getStatus();
        this.regDate = user.getRegDate();
        this.updDate = user.getUpdDate();
        this.autoRetentionYN = user.getAutoRetentionYN();
        this.lastIp = user.getLastIp();
        this.productYN = user.getProductYN();
        this.param1 = user.getParam1();
        this.param2 = user.getParam2();
        this.param3 = user.getParam3();
        this.isGuestUserYN = user.getIsGuestUserYN();
    }

    public String getProfilePictPath() {
        // Never returns null: a null or empty path becomes an empty string.
        if (!TextUtils.isEmpty(profilePictPath)) {
            return profilePictPath;
        }
        return "";
    }

    public String getRegDateFormatted() {
        // regDate is read as a milliseconds string and useEndDate below as yyyyMMdd text; both
        // come out as day, short month name and year.
        return DateUtils2.formatMillisString(regDate, "d MMM yyyy");
    }

    public String getUseEndDateFormatted() {
        return DateUtils2.convertDateFormat(useEndDate, DATE_FORMAT, "d MMM yyyy");
    }

    public boolean isMidiumEligible(){
        // Uses the raw isPremium flag and ignores useEndDate, so a user flagged premium with an
        // expired end date is still not eligible here.
        return !isPremium && !"Y".equalsIgnoreCase(isGuestUserYN) && !PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false) && isMidium;
    }

    public boolean isPaketBestieEligible(){
        // Unlike the check above, this ignores the premium flag.
        return !"Y".equalsIgnoreCase(isGuestUserYN) && !PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false) && isPaketBestie;
    }

    public boolean isPremiumSubscriber(){
        // Does not look at useEndDate; isPremiumNotExpired adds that test.
        return isPremium && !"Y".equalsIgnoreCase(isGuestUserYN) && !PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
    }
}
