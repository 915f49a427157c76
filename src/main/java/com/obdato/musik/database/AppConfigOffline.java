/*
 * Caches the server app config locally, one row per user keyed by userId, with every value kept as
 * text. getCurrent looks up the row for the user id stored in preferences, and each static getter
 * goes through it: text getters fall back to "", numeric getters parse with Integer.parseInt and
 * fall back to a fixed default, and flag getters compare with "true" and default to true.
 * saveConfig reuses the current row or starts a new one, copies an AppConfig into it through
 * updateFromConfig, and saves it. Three numeric getters return -1 before reading the row when
 * UserOffline.isPremiumNotExpired() is true.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AppConfig;

import unnamed.Logger;
import unnamed.PreferenceManager;

@Table(name = AppConfigOffline.TABLE_NAME)
public class AppConfigOffline extends Model {

    public static final String TABLE_NAME = "AppConfigOffline";

    /**
     * Unique with the REPLACE conflict action, so inserting a row whose userId already exists
     * replaces that user's row in SQLite instead of adding a second one.
     */
    @Column(name = "userId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int userId;

    /**
     * Numeric limits and ids are stored as strings exactly as received and become ints only in the
     * getters, so a malformed value shows up only at read time.
     */
    @Column(name = "FREEMIUM_MAX_SONG_SKIP_NUMBER")
    public String freemiumMaxSongSkipNumber;

    @Column(name = "FREEMIUM_HOUR_PERIOD_MAX_SONG_SKIP")
    public String freemiumHourPeriodMaxSongSkip;

    @Column(name = "NUMBER_OF_SONG_PER_VO")
    public String numberOfSongPerVo;

    @Column(name = "NUMBER_OF_MIN_SONG_PL")
    public String numberOfMinSongPL;

    @Column(name = "PREMIUM_PROD_CATE_ID")
    public String premiumProdCateId;

    @Column(name = "FREEMIUM_PROD_CATE_ID")
    public String freemiumProdCateId;

    @Column(name = "SKIP_VO_PROD_CATE_ID")
    public String skipVoProdCateId;

    @Column(name = "SKIP_ADS_PROD_CATE_ID")
    public String skipAdsProdCateId;

    @Column(name = "OFFLINE_PROD_CATE_ID")
    public String offlineProdCateId;

    @Column(name = "SKIP_SONG_PROD_CATE_ID")
    public String skipSongProdCateId;

    @Column(name = "SHOW_TOP_HITS_TOP_SECTION")
    public String showTopHitsTopSection;

    @Column(name = "SHOW_TOP_INDONESIA_RADIO_TOP_SECTION")
    public String showTopIndonesiaRadioTopSection;

    @Column(name = "SHOW_RECOMMENDED_PLAYLIST_TOP_SECTION")
    public String showRecommendedPlaylistTopSection;

    @Column(name = "SMARTSHUFFLE_LOCK_TIMER")
    public String smartshuffleLockTimer;

    @Column(name = "SMARTSHUFFLE_PLAY_OTHER")
    public String smartShufflePlayOther;

    @Column(name = "MIDIUM_PROD_CATE_ID")
    public String midiumProdCateId;

    @Column(name = "GROUP_PROD_CATE_ID")
    public String groupProdCateId;

    @Column(name = "FREE_TRIAL_PLAY_CNT")
    public String freeTrialPlayCnt;

    @Column(name = "BESTIE_GROUP_PROD_ID")
    public String bestieGroupProdId;

    @Column(name = "BESTIE_DUO_PROD_ID")
    public String bestieDuoProdId;

    @Column(name = "DUO_PROD_CATE_ID")
    public String duoProdCateId;

    @Column(name = "ALACARTE_SHOW_ADS")
    public String alacarteShowAds;

    @Column(name = "paymentProdId")
    public String paymentProdId;

    /**
     * Removes every user's row, not only the current user's.
     */
    public static void deleteAll() {
        new Delete().from(AppConfigOffline.class).execute();
    }

    /**
     * Returns null when no user id is stored (the preference reads as 0) or when no row exists for
     * that id; every getter below treats null as "use the default".
     */
    public static AppConfigOffline getCurrent() {
        int userId = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);
        if (userId == 0)
            return null;
        // executeSingle yields the first matching row or null; the unique userId column keeps the
        // match to at most one row.
        return new Select().from(AppConfigOffline.class).where("userId = ? ", userId).executeSingle();
    }

    /**
     * Like the other String getters, returns "" only when there is no current row; a row whose
     * column is null returns null.
     */
    public static String getBestieDuoProdId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.bestieDuoProdId;
        }
        return "";
    }

    /**
     * Defaults to 5. A stored "3" gives 3; a stored null or "abc" makes parseInt throw
     * NumberFormatException, which is logged and leaves 5.
     */
    public static int getFreeTrialPlayCnt() {
        AppConfigOffline appConfigOffline = getCurrent();
        int defValue = 5;
        if (appConfigOffline != null) {
            try {
                defValue = Integer.parseInt(appConfigOffline.freeTrialPlayCnt);
            } catch (NumberFormatException e) {
                Logger.error("AppConfigOffline", "getFreeTrialPlayCnt Exception: " + e.getMessage());
            }
        }
        return defValue;
    }

    public static String getBestieGroupProdId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.bestieGroupProdId;
        }
        return "";
    }

    /**
     * Premium users get -1 without touching the database; otherwise the stored value is parsed,
     * giving 0 when there is no row or the text is not an integer.
     */
    public static int getHourPeriodMaxSongSkip() {
        // Checked first, so a premium user gets -1 even when no row is stored.
        if (UserOffline.isPremiumNotExpired()) {
            return -1;
        }

        int defaultValue = 0;
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            try {
                defaultValue = Integer.parseInt(appConfigOffline.freemiumHourPeriodMaxSongSkip);
            } catch (NumberFormatException e) {
                Logger.error("AppConfigOffline", "getHourPeriodMaxSongSkip Exception: " + e.getMessage());
            }
        }
        return defaultValue;
    }

    /**
     * Same shape as getHourPeriodMaxSongSkip: -1 for premium, else the parsed
     * freemiumMaxSongSkipNumber, or 0.
     */
    public static int getMaxSongSkipNumber() {
        if (UserOffline.isPremiumNotExpired()) {
            return -1;
        }
        
        int defaultValue = 0;
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            try {
                defaultValue = Integer.parseInt(appConfigOffline.freemiumMaxSongSkipNumber);
            } catch (NumberFormatException e) {
                Logger.error("AppConfigOffline", "getMaxSongSkipNumber Exception: " + e.getMessage());
            }
        }
        return defaultValue;
    }

    public static String getMidiumProdCateId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.midiumProdCateId;
        }
        return "";
    }

    /**
     * Not gated on premium; defaults to 10 when there is no row or the value does not parse.
     */
    public static int getNumberOfMinSongPL() {
        AppConfigOffline appConfigOffline = getCurrent();
        int defValue = 10;
        if (appConfigOffline != null) {
            try {
                defValue = Integer.parseInt(appConfigOffline.numberOfMinSongPL);
            } catch (NumberFormatException e) {
                Logger.error("AppConfigOffline", "getNumberOfMinSongPL Exception: " + e.getMessage());
            }
        }
        return defValue;
    }

    /**
     * -1 for premium, else the parsed numberOfSongPerVo, with 0 on a missing row or unparsable
     * text.
     */
    public static int getNumberOfSongPerVo() {
        if (UserOffline.isPremiumNotExpired()) {
            return -1;
        }

        int defaultValue = 0;
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            try {
                defaultValue = Integer.parseInt(appConfigOffline.numberOfSongPerVo);
            } catch (NumberFormatException e) {
                Logger.error("AppConfigOffline", "getNumberOfSongPerVo Exception: " + e.getMessage());
            }
        }
        return defaultValue;
    }

    public static String getOfflineProdCateId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.offlineProdCateId;
        }
        return "";
    }

    public static String getPaymentProdId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.paymentProdId;
        }
        return "";
    }

    public static String getPremiumProdCateId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.premiumProdCateId;
        }
        return "";
    }

    public static String getSkipAdsProdCateId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.skipAdsProdCateId;
        }
        return "";
    }

    public static String getSkipSongProdCateId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.skipSongProdCateId;
        }
        return "";
    }

    public static String getSkipVoProdCateId() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.skipVoProdCateId;
        }
        return "";
    }

    /**
     * Defaults to 60 when there is no row or the text does not parse, for example "" or "1.5".
     */
    public static int getSmartshuffleLockTimer() {
        AppConfigOffline appConfigOffline = getCurrent();
        int defValue = 60;
        if (appConfigOffline != null) {
            try {
                defValue = Integer.parseInt(appConfigOffline.smartshuffleLockTimer);
            } catch (NumberFormatException e) {
                Logger.error("AppConfigOffline", "getSmartshuffleLockTimer Exception: " + e.getMessage());
            }
        }
        return defValue;
    }

    public static String getSmartShufflePlayOther() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null) {
            return appConfigOffline.smartShufflePlayOther;
        }
        return "";
    }

    /**
     * The flag getters return true for a missing row or a null column. Otherwise only the exact,
     * case-sensitive text "true" gives true, so "TRUE" or "1" give false.
     */
    public static boolean isAlacarteShowAds() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null && appConfigOffline.alacarteShowAds != null) {
            return appConfigOffline.alacarteShowAds.equals("true");
        }
        return true;
    }

    public static boolean isShowRecommendedPlaylistTopSection() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null && appConfigOffline.showRecommendedPlaylistTopSection != null) {
            return appConfigOffline.showRecommendedPlaylistTopSection.equals("true");
        }
        return true;
    }

    public static boolean isShowTopHitsTopSection() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null && appConfigOffline.showTopHitsTopSection != null) {
            return appConfigOffline.showTopHitsTopSection.equals("true");
        }
        return true;
    }

    public static boolean isShowTopIndonesiaRadioTopSection() {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline != null && appConfigOffline.showTopIndonesiaRadioTopSection != null) {
            return appConfigOffline.showTopIndonesiaRadioTopSection.equals("true");
        }
        return true;
    }

    /**
     * Reads through getCurrent, so when no user id is in preferences a new row is always created
     * here, with its userId taken from LMApplication instead of from preferences. save() inserts
     * it, and any existing row with that userId is replaced through the unique constraint.
     */
    public static void saveConfig(String paymentProdId, AppConfig config) {
        AppConfigOffline appConfigOffline = getCurrent();
        if (appConfigOffline == null) {
            appConfigOffline = new AppConfigOffline();
            appConfigOffline.userId = LMApplication.getInstance().getUserId();
        }
        appConfigOffline.updateFromConfig(paymentProdId, config);
        appConfigOffline.save();
    }

    /**
     * Copies every AppConfig value into this instance without saving it; the caller persists it
     * with save(), as saveConfig does.
     */
    public void updateFromConfig(String paymentProdId, AppConfig config) {
        // Set before the null check, so a null config still updates paymentProdId while every
        // other column keeps its previous value, or stays null on a new row.
        this.paymentProdId = paymentProdId;
        if (config == null)
            return;

        numberOfMinSongPL = config.getNumberOfMinSongPL();
        numberOfSongPerVo = config.getNumberOfSongPerVo();
        premiumProdCateId = config.getPremiumProdCateId();
        freemiumProdCateId = config.getFreemiumProdCateId();
        freemiumMaxSongSkipNumber = config.getFreemiumMaxSongSkipNumber();
        freemiumHourPeriodMaxSongSkip = config.getFreemiumHourPeriodMaxSongSkip();
        skipVoProdCateId = config.getSkipVoProdCateId();
        skipAdsProdCateId = config.getSkipAdsProdCateId();
        offlineProdCateId = config.getOfflineProdCateId();
        skipSongProdCateId = config.getSkipSongProdCateId();
        showTopHitsTopSection = config.getShowTopHitsTopSection();
        showTopIndonesiaRadioTopSection = config.getShowTopIndonesiaRadioTopSection();
        showRecommendedPlaylistTopSection = config.getShowRecommendedPlaylistTopSection();
        smartshuffleLockTimer = config.getSmartshuffleLockTimer();
        smartShufflePlayOther = config.getSmartShufflePlayOther();
        midiumProdCateId = config.getMidiumProdCateId();
        groupProdCateId = config.getGroupProdCateId();
        freeTrialPlayCnt = config.getFreeTrialPlayCnt();
        bestieGroupProdId = config.getBestieGroupProdId();
        bestieDuoProdId = config.getBestieDuoProdId();
        duoProdCateId = config.getDuoProdCateId();
        alacarteShowAds = config.getAlacarteShowAds();
    }
}
