/*
 * Runs ServiceConfigHelper.applyAppConfig for one Service against a fixed AppConfig and then reads
 * the stored user through UserOffline.getCurrentUser. setUp initialises ActiveAndroid and saves
 * user 1001 so there is a signed-in user to update. apply captures the AsyncTask work the helper
 * queues, runs it, and drains the main looper before reading the row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AppConfig;
import com.obdato.musik.model.Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 68 (premium polling): ServiceConfigHelper is the only writer of the premium state. A
 * service product's category id is matched against the app config's id lists; the match decides
 * premium, midium and the skip and download flags that the rest of the app reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMApplication.class)
public class Job68PremiumStateTest {

    /**
     * Category 20 is in the premium list and all three skip lists, while 30 is in the midium list
     * and the skip-song list only. No list here grants downloads, so canDownloadOffline stays
     * false in both tests.
     */
    static final String CONFIG = "{\"PREMIUM_PROD_CATE_ID\":\"10,20\",\"MIDIUM_PROD_CATE_ID\":\"30\","
            + "\"SKIP_ADS_PROD_CATE_ID\":\"20\",\"SKIP_VO_PROD_CATE_ID\":\"20\",\"SKIP_SONG_PROD_CATE_ID\":\"20,30\"}";

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
    }

    /**
     * The use period runs to 20991231, so a premium match counts as not expired.
     */
    static Service service(String categoryId) {
        Service service = new Service();
        service.setPaymentProdId("P" + categoryId);
        service.setPaymentProdCateId(categoryId);
        service.setUseStartDate("20200101");
        service.setUseEndDate("20991231");
        return service;
    }

    static UserOffline apply(Service service) {
        // saveSubscription writes on an AsyncTask: its work is held here and run once the helper
        // returns, as the caller's thread goes on first.
        List<Runnable> background = new ArrayList<>();
        // The executor collects the task's work instead of running it, so nothing is written until
        // apply runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        final boolean[] finished = {false};
        ServiceConfigHelper.applyAppConfig(service, new Gson().fromJson(CONFIG, AppConfig.class),
                new ServiceConfigHelper.ServiceCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // A failed application would fail the test inside the callback.
                        assertTrue(result);
                    }

                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                });
        // onFinish has already run by the time applyAppConfig returns, before the save has
        // happened.
        assertTrue(finished[0]);
        // The helper queues exactly one background task, the subscription save.
        assertEquals(1, background.size());
        background.get(0).run();
        // Idling lets the task's main-thread completion run before the row is read.
        ShadowLooper.idleMainLooper();
        UserOffline user = UserOffline.getCurrentUser();
        assertNotNull(user);
        return user;
    }

    @Test
    public void aServiceInThePremiumListMakesThePremiumState() throws Exception {
        UserOffline user = apply(service("20"));
        assertTrue(user.isPremium);
        assertFalse(user.isMidium);
        assertEquals("PREMIUM", user.subscriptionType);
        assertTrue(user.canSkipAds && user.canSkipVo && user.canSkipSong);
        assertFalse(user.canDownloadOffline);
        assertTrue(UserOffline.isPremiumNotExpired());
    }

    @Test
    public void aServiceOnlyInTheMidiumListStaysFree() throws Exception {
        UserOffline user = apply(service("30"));
        assertFalse(user.isPremium);
        assertTrue(user.isMidium);
        assertEquals("FREE", user.subscriptionType);
        assertFalse(user.canSkipAds || user.canSkipVo);
        assertTrue(user.canSkipSong);
        // A midium-only service is not premium, so isPremiumNotExpired is false despite the future
        // end date.
        assertFalse(UserOffline.isPremiumNotExpired());
    }
}
