/*
 * Runs the app end to end against the stub backend. A VIEW intent for the album link is resolved
 * to the app's activity and launched, and the test waits until the detail fragment lists the
 * album's two songs. For the buying user, turning on the download switch starts the download
 * service. Each stored file must not begin like a plain WAV file, yet must decrypt back to one,
 * and removing both songs deletes the album's offline record. For a user who has not bought the
 * album, play leads through a dialog to the store, and the purchase the store's bridge starts must
 * end in failure with nothing bought.
 */
package com.obdato.musik.alacarte.ui;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.AlacarteAlbumOffline;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.service.AlacarteDownloadService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.FileCipher;
import unnamed.OfflineAlacarteManager;
import unnamed.PreferenceManager;

/**
 * Job 63, à la carte, its album: the album's link opens its detail screen with the backend's songs and
 * price. A buyer (the seed's Fajar) switches its download on: each song is fetched and stored encrypted with the
 * device's key (FileCipher). Another user can't play it and is sent to the store, whose purchase link starts Play's
 * purchase; Play can't sell here, so the transaction ends unpaid with the app's failure message and nothing is
 * bought.
 */
@RunWith(RobolectricTestRunner.class)
public class Job63AlaCarteAlbumTest {

    /**
     * Content id 9001 in this link is the id later looked up in the offline album table and in the
     * store's purchase link.
     */
    private static final String ALBUM_LINK = "langitmusik://alacarte/detail/9001";

    /** The app started by a VIEW intent of the link, as the system resolves it. */
    private static MainActivity open(AppLauncher launcher, String link) throws Exception {
        // The intent is resolved through the package manager with CATEGORY_BROWSABLE, so it
        // reaches whichever activity the manifest's link filter names rather than a class chosen
        // by the test.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // If no activity matches, target is null and the next line throws, so the test stops here.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        launcher.run(view, 8000, 60000);
        // All conditions are polled together because the fragment can appear before its adapter
        // holds the songs and before the album's title is drawn.
        waitFor(launcher, "the album is shown with its songs", () -> launcher.top() instanceof MainActivity
                && detail((MainActivity) launcher.top()) != null && detail((MainActivity) launcher.top()).songAdapter.getItemCount() == 2
                && AppLauncher.visibleTexts(launcher.top()).contains("Rindu Kota"));
        MainActivity main = (MainActivity) launcher.top();
        // The songs must keep the backend's order: the first is "Lampu Jalan", the second "Kereta
        // Malam".
        assertEquals(Arrays.asList("Lampu Jalan", "Kereta Malam"),
                Arrays.asList(detail(main).songs.get(0).getSongName(), detail(main).songs.get(1).getSongName()));
        assertEquals("Y", detail(main).songs.get(0).getPremiumYN());
        return main;
    }

    /**
     * Returns null instead of throwing when another fragment is on top, so waitFor can poll it.
     */
    private static AlacarteDetailFragment detail(MainActivity main) {
        Fragment fragment = main.getCurrentFragment(R.id.main_container);
        return fragment instanceof AlacarteDetailFragment ? (AlacarteDetailFragment) fragment : null;
    }

    /** The backend's answer to a GET with the app's access token. */
    private static String get(String url) throws Exception {
        // Asks the stub backend directly with the bearer token the app stored, bypassing the app's
        // clients, so the test sees the backend's own state.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer "
                + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""));
        // For status 400 or above the body comes from the error stream, because getInputStream
        // throws for those codes; either body is returned for the caller to search.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aBoughtAlbumsSongsDownloadEncrypted() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4080,\"msisdn\":\"6281200004080\",\"email\":\"fajar@example.com\",\"nickname\":\"Fajar\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "fajar-secret-4080");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity main = open(launcher, ALBUM_LINK);
        AlacarteDetailFragment album = detail(main);
        // The price of 25000 comes from the backend; the same value must later appear in the
        // offline album record.
        assertEquals(25000, album.album.getPrice());
        assertTrue(album.isAlbumPurchased());

        click(main, R.id.switch_download);
        // the system creates the service that the app starts, a moment later: the app's thread that waits for it sees it
        Thread.sleep(1000);
        // Keeps the controller of the service the app started so it can be destroyed when the test
        // ends.
        ServiceController<AlacarteDownloadService> service = AppLauncher.startedService(AlacarteDownloadService.class);
        // Polls the database rows because the songs are downloaded by the service, not on the
        // test's thread.
        waitFor(launcher, "both songs are stored", () -> AlacarteSongOffline.findBySongId(4901) != null
                && AlacarteSongOffline.findBySongId(4902) != null);
        assertTrue(album.switchDownload.isChecked());
        assertEquals(25000, AlacarteAlbumOffline.findByContentId(9001).price);
        for (int songId : new int[]{4901, 4902}) {
            File stored = new File(AlacarteSongOffline.findBySongId(songId).downloadedFilePath);
            // A WAV file has "RIFF" at bytes 0 to 3 and "WAVE" at bytes 8 to 11, so 12 bytes are
            // enough to tell plain audio from the stored file; copyOf pads with zeros if the file
            // is shorter.
            byte[] head = Arrays.copyOf(Files.readAllBytes(stored.toPath()), 12);
            assertFalse("stored encrypted", Arrays.equals(Arrays.copyOf(head, 4), "RIFF".getBytes(StandardCharsets.US_ASCII)));
            // The stored file is decrypted with the IV file kept beside it; the decrypted bytes
            // must carry both WAV markers.
            File plain = FileCipher.decryptFile(stored, FileCipher.getIvFile(stored));
            byte[] audio = Files.readAllBytes(plain.toPath());
            assertArrayEquals("RIFF".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf(audio, 4));
            assertArrayEquals("WAVE".getBytes(StandardCharsets.US_ASCII), Arrays.copyOfRange(audio, 8, 12));
        }
        // the song menu's removal of both songs takes the album offline no more
        OfflineAlacarteManager.removeOfflineSong(main, 4901);
        // The album record is checked only after both removals, not between them.
        OfflineAlacarteManager.removeOfflineSong(main, 4902);
        assertNull(AlacarteAlbumOffline.findByContentId(9001));
        service.destroy();
    }

    @Test
    public void anUnboughtAlbumsPurchaseEndsUnpaid() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4070,\"msisdn\":\"6281200004070\",\"email\":\"eka@example.com\",\"nickname\":\"Eka\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "eka-secret-4070");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity main = open(launcher, ALBUM_LINK);
        // This user does not own album 9001, so the download section must not be shown at all.
        assertFalse(detail(main).isAlbumPurchased());
        assertTrue("no download for an album not bought", shown(main, R.id.section_download) == null);

        // play: the album is paid content, and the sheet's button leads to the store
        click(main, R.id.linear_play_all);
        // The sheet's text is the paid-content string resource, a newline, then the album's title
        // and its artist.
        waitFor(launcher, "the paid-content sheet", () -> AppLauncher.visibleTexts(main).contains(
                main.getString(R.string.maaf_ini_adalah_konten_ala_carte_berbayar) + "\nRindu Kota - Nadin Amizah"));
        // The OK button is found in the latest dialog's decor view, because dialog views are not
        // part of the activity's view tree.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        // Waits for both the fragment and its view, because the WebView is looked up inside that
        // view next.
        waitFor(launcher, "the store opens", () -> main.getCurrentFragment(R.id.main_container) instanceof AlacarteFragment
                && main.getCurrentFragment(R.id.main_container).getView() != null);
        WebView page = main.getCurrentFragment(R.id.main_container).getView().findViewById(R.id.web_view);

        // the store's page asks the app to buy the album, as its buy button does
        int served = StubBackend.SERVED.size();
        ((AlacarteFragment.JsBridge) shadowOf(page).getJavascriptInterface("Android")).openDeeplink("langitmusik://alacarte/purchase/9001");
        String failed = main.getString(R.string.alacarte_payment_failed_title);
        // Three conditions must hold: the failure title is on screen, the backend received the
        // submit request, and the activity's transaction id is empty again.
        waitFor(launcher, "the purchase fails and the backend ends its transaction", () -> AppLauncher.visibleTexts(main).contains(failed)
                && StubBackend.SERVED.subList(served, StubBackend.SERVED.size()).contains("/v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmalacarte/submit")
                && main.transactionId.isEmpty());
        // The purchase must also have sent the init request after the bridge call.
        assertTrue(StubBackend.SERVED.subList(served, StubBackend.SERVED.size()).contains("/v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmalacarte/init"));
        // The backend itself must still report the album as not purchased and the user's library
        // as empty.
        assertTrue(get("https://api.music-app.example/v2/services/lmalacartesvc/api/v1/alacarte/content/9001").contains("\"isPurchased\":false"));
        assertTrue(get("https://api.music-app.example/v2/services/lmalacartesvc/api/v1/alacarte/library").contains("\"totalItems\":0"));
        // Dismisses the failure dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
    }
}
