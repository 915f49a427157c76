package com.obdato.musik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.SDKConfiguration;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.DownloadHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubBackend;
import unnamed.DrmLicenseChecker;
import unnamed.DrmRequestParams;
import unnamed.Logger2;

/**
 * A queued song downloaded as LMDownloadManagerService requests it (DrmRequestParams with the DRM
 * and lyric folders) reaches the licence check, and the licence server's refusal comes back to the
 * service's Logger2 as a failure for that song and its files, never as a granted licence.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLicenceCheckTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    @Test
    public void downloadedSongIsRefusedAtTheLicenceCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MelOnSDK.getInstance().init(new SDKConfiguration.Builder(context)
                .mapiUrl("https://mapi.service.example/mapi/").stmUrl("https://mapi.service.example/stm/")
                .rootUrl("https://www.service.example/").streamingUrl("https://dn.service.example/drm/download/")
                .downloadUrl("https://ri.service.example/drm/ri/").clientName("Test Client").clientPass("client-secret")
                .build(), false);
        MelOnSDK.getInstance().setUserInfo(new MelOnSDK.UserInfo().setUserID(1001).setUserEmail("rina@example.com")
                .setUserPassword("rina-secret-1"));

        String folder = context.getFilesDir().getAbsolutePath() + "/melonsdk/";
        RequestParams params = new DrmRequestParams(401);
        params.put("DRM_PATH", folder);
        params.put("LYRIC_PATH", folder + "lyric/");
        AtomicReference<String[]> download = new AtomicReference<>();
        MelOnSDK.getInstance().getDRMDownload(params, new DownloadHandler() {
            @Override
            public void onDataDownloadSuccessfull(String drmFilePath, String drmLyricPath) {
                download.set(new String[]{drmFilePath, drmLyricPath});
            }

            @Override
            public void onDataDownloadFailed(String errorMessage, int errorCode) {
                download.set(new String[]{"failed " + errorCode + " " + errorMessage, null});
            }
        });
        String[] files = await(download);
        assertTrue(files[0], new File(files[0]).isFile());

        List<Object> granted = new ArrayList<>();
        AtomicReference<Object[]> refused = new AtomicReference<>();
        new DrmLicenseChecker(401, files[0], files[1], new Logger2() {
            @Override
            public void logMessage(int songId, String savePath, String fileUrl) {
                granted.add(songId);
            }

            @Override
            public void logMessageWithDetail(int songId, String errorMessage, String savePath, String fileUrl) {
                refused.set(new Object[]{songId, errorMessage, savePath, fileUrl});
            }
        }).check();

        Object[] failure = await(refused);
        assertEquals(401, failure[0]);
        assertTrue((String) failure[1], ((String) failure[1]).startsWith("403 - "));
        assertEquals(files[0], failure[2]);
        assertEquals(files[1], failure[3]);
        assertTrue(granted.isEmpty());
    }
}
