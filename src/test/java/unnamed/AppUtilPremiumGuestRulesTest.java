/*
 * Tests AppUtil's entitlement checks against a UserOffline row saved for USER_ID, with
 * PreferenceManager supplying the current user id and the guest flag. Each test saves a row
 * through saveUser, sometimes changes a preference or the row, and then asserts what AppUtil
 * answers. setUp puts both preferences back before every test because some tests change them.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.SongBrief;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * AppUtil's premium, trial and guest rules read the signed-in user's row in UserOffline: premium
 * content plays only for a premium, non-guest user whose subscription has not ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilPremiumGuestRulesTest {
    /**
     * USER_ID is both the id in each saved row and the CURRENT_USER_ID preference, which is how
     * AppUtil finds the row.
     */
    private static final int USER_ID = 7;

    /** The app (LMApplication, as the manifest names it) has started ActiveAndroid and its context. */
    @Before
    public void setUp() {
        // This puts back the id that withoutASignedInUserNothingIsGranted sets to 0.
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CURRENT_USER_ID, USER_ID);
        // PreferenceManager is a singleton, so its preferences outlive a test.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
    }

    /**
     * Returns today shifted by offsetDays in UserOffline's date format. For example, day(-1) is
     * yesterday, an ended subscription, and day(3) is still running.
     */
    private static String day(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
        return new SimpleDateFormat(UserOffline.DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * guestYN takes "Y" or "N". subscriptionType follows the premium flag, and canDownloadOffline
     * is left at its default.
     */
    private static UserOffline saveUser(boolean premium, String guestYN, String useEndDate) {
        UserOffline user = new UserOffline();
        user.userId = USER_ID;
        user.isPremium = premium;
        user.isGuestUserYN = guestYN;
        user.useEndDate = useEndDate;
        user.subscriptionType = premium ? "PREMIUM" : "FREE";
        user.save();
        return user;
    }

    private static SongBrief song(String premiumYN) {
        SongBrief song = new SongBrief();
        song.setPremiumYN(premiumYN);
        return song;
    }

    @Test
    public void premiumSubscriberBeforeTheEndDatePlaysPremiumSongs() {
        saveUser(true, "N", day(3));

        assertTrue(AppUtil.isPremiumUser());
        assertFalse(AppUtil.isFreeUser());
        // canPlayPremium and isRestricted take a song's premium flag, not the user's.
        assertTrue(AppUtil.canPlayPremium("Y"));
        assertFalse(AppUtil.isRestricted("Y"));
        assertTrue(AppUtil.hasPlayableSongs(Arrays.asList(song("Y"))));
        assertFalse(AppUtil.isTrialUser());
    }

    @Test
    public void anEndedSubscriptionGrantsNothing() {
        saveUser(true, "N", day(-1));

        assertFalse(AppUtil.isPremiumUser());
        assertFalse(AppUtil.isSubscriptionValid());
        assertFalse(AppUtil.canPlayPremium("Y"));
        // A non-premium song ("N") still plays after the subscription has ended.
        assertTrue(AppUtil.canPlayPremium("N"));
        // Lower-case "y" counts as premium too, since a list of only "Y" and "y" has nothing
        // playable.
        assertFalse(AppUtil.hasPlayableSongs(Arrays.asList(song("Y"), song("y"))));
        assertTrue(AppUtil.hasPlayableSongs(Arrays.asList(song("Y"), song("N"))));
    }

    @Test
    public void aGuestIsNeverPremiumEvenWithAPremiumRow() {
        saveUser(true, "Y", day(30));

        assertTrue(AppUtil.isGuest());
        assertFalse(AppUtil.isPremiumUser());
        assertFalse(AppUtil.canPlayPremium("Y"));
        assertFalse(AppUtil.canDownload());

        // The guest login flag alone makes the user a guest, whatever the row says.
        saveUser(true, "N", day(30));
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
        assertTrue(AppUtil.isGuest());
        assertFalse(AppUtil.isPremiumUser());
    }

    @Test
    public void withoutASignedInUserNothingIsGranted() {
        saveUser(true, "N", day(30));
        // Id 0 matches no saved row, because rows use 7, so there is no signed-in user.
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);

        assertFalse(AppUtil.isPremiumUser());
        assertFalse(AppUtil.canPlayPremium("Y"));
        assertFalse(AppUtil.canSkipSong());
    }

    @Test
    public void downloadsNeedPremiumAndTheProductsDownloadRight() {
        UserOffline user = saveUser(true, "N", day(3));
        // Premium alone does not grant downloads, because saveUser leaves canDownloadOffline
        // false.
        assertFalse(AppUtil.canDownload());

        // Saving the same model again updates its row, so AppUtil reads the new right.
        user.canDownloadOffline = true;
        user.save();
        assertTrue(AppUtil.canDownload());

        // With the download right kept but premium dropped, downloads are refused again.
        user.isPremium = false;
        user.save();
        assertFalse(AppUtil.canDownload());
    }
}
