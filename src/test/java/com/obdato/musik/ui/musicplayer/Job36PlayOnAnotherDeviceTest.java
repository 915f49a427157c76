package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.connection.socket.dialog.DeviceListDialogFragment;
import com.obdato.musik.model.ItemOptionDevice;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

import unnamed.SocketManager;

/**
 * Job 36, play on another device: a signed-in user's app joins the account's room at the socket server; a second
 * device of the same user (a phone, here the test with io.socket's client) joins and asks for the play state, and
 * the song that the app plays reaches it; its pause reaches the app, which pauses. The full player's device icon
 * lists both devices, and Remove of the phone logs it out of the room: the list, opened again, no longer holds it, and
 * its close leaves it, after the phone turns too (the list recreated with MainActivity); the phone, back, is removed
 * again while the phone turns.
 */
@RunWith(RobolectricTestRunner.class)
public class Job36PlayOnAnotherDeviceTest {

    @Test
    public void theOtherDeviceFollowsThePlayAndIsRemoved() throws Exception {
        UserSteps.signedInAs("{\"userId\":3601,\"msisdn\":\"6281200003601\",\"email\":\"tari@example.com\",\"nickname\":\"Tari\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "tari-secret-3601");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity main = Job31StreamSongTest.playFirstPopSong((MainActivity) launcher.run(AppLauncher.launcherIntent(), 8000, 60000));
        LMMusicService service = main.getMusicService();
        Job31StreamSongTest.waitFor("the app joins the account's room", () -> SocketManager.getInstance().isSocketConnected());

        AtomicReference<JSONObject> sync = new AtomicReference<>();
        AtomicBoolean loggedOut = new AtomicBoolean();
        Socket phone = IO.socket("https://socket-svc.example", phoneOptions(signIn("tari@example.com", "tari-secret-3601")));
        phone.on("player:received-sync-music", args -> sync.set((JSONObject) args[0]));
        phone.on("player:log-out", args -> loggedOut.set(true));
        phone.on(Socket.EVENT_CONNECT, args -> phone.emit("player:check-sync-music", new JSONObject()));
        phone.connect();
        try {
            Job31StreamSongTest.waitFor("the app tells the phone what it plays", () -> sync.get() != null);
            assertEquals("play", sync.get().getString("isPlay"));
            assertEquals(SocketManager.getInstance().getSocketId(), sync.get().getJSONObject("from").getString("id"));
            int songId = Integer.parseInt(sync.get().getJSONObject("song").getString("songId"));
            assertTrue("the app's queue holds the song", service.getSongIds().contains(songId));

            assertTrue(service.isPlaying());
            phone.emit("player:pause", true);
            Job31StreamSongTest.waitFor("the phone's pause pauses the app", () -> !service.isPlaying());

            MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
            UserSteps.tap(player.getView().findViewById(R.id.image_view_socket_device));
            Job31StreamSongTest.waitFor("the device list shows the account's two devices", () -> devices(main).size() == 2
                    && AppLauncher.visibleTexts(main).contains("Mobile Player  (Android_Pixel_7)"));
            RecyclerView rows = dialog(main).getView().findViewById(R.id.rcvDevice);
            for (int i = 0; i < devices(main).size(); i++) {
                ItemOptionDevice device = devices(main).get(i);
                // this device comes picked: the user unpicks it and picks the phone
                assertEquals(device.getSocketId().equals(SocketManager.getInstance().getSocketId()), device.isSelected());
                UserSteps.tap(rows.findViewHolderForAdapterPosition(i).itemView);
            }
            UserSteps.tap(dialog(main).getView().findViewById(R.id.btnDelete));
            Job31StreamSongTest.waitFor("the phone is logged out and the list closes", () -> loggedOut.get() && !phone.connected()
                    && dialog(main) == null);
            assertTrue("the app stays in the room", SocketManager.getInstance().isSocketConnected());

            UserSteps.tap(player.getView().findViewById(R.id.image_view_socket_device));
            Job31StreamSongTest.waitFor("the list, opened again, holds this device alone", () -> devices(main).size() == 1
                    && devices(main).get(0).getSocketId().equals(SocketManager.getInstance().getSocketId()));
            // the phone turns: Android recreates MainActivity, and the list with it
            main.recreate();
            Waits.until(launcher, "MainActivity recreated", () -> launcher.top() instanceof MainActivity && launcher.top() != main);
            MainActivity turned = (MainActivity) launcher.top();
            Job31StreamSongTest.waitFor("the recreated list holds this device", () -> devices(turned).size() == 1);
            UserSteps.tap(dialog(turned).getView().findViewById(R.id.img_close));
            Job31StreamSongTest.waitFor("its close leaves the list", () -> dialog(turned) == null);

            // the phone comes back, and is removed again while the phone turns: the old list's close (it waits 3 s
            // twice) leaves the app running
            Socket again = IO.socket("https://socket-svc.example", phoneOptions(signIn("tari@example.com", "tari-secret-3601")));
            again.connect();
            try {
                Job31StreamSongTest.waitFor("the phone is back", again::connected);
                UserSteps.click(turned, R.id.image_view_socket_device);
                Job31StreamSongTest.waitFor("the list holds the phone again", () -> devices(turned).size() == 2);
                for (int i = 0; i < 2; i++) {
                    UserSteps.tap(((RecyclerView) dialog(turned).getView().findViewById(R.id.rcvDevice)).findViewHolderForAdapterPosition(i).itemView);
                }
                UserSteps.tap(dialog(turned).getView().findViewById(R.id.btnDelete));
                turned.recreate();
                Waits.until(launcher, "MainActivity recreated again", () -> launcher.top() instanceof MainActivity && launcher.top() != turned);
                Job31StreamSongTest.waitFor("the phone is logged out again", () -> !again.connected());
                AppLauncher.idle(7000);
            } finally {
                again.close();
            }
        } finally {
            phone.close();
        }
    }

    /** The phone signs in to the same account, as the app does: the OAuth password grant. */
    static String signIn(String username, String password) throws Exception {
        Request request = new Request.Builder().url("https://api.music-app.example/uaa/oauth/token").post(new FormBody.Builder()
                .add("grant_type", "password").add("username", username).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("access_token");
        }
    }

    /** The socket's options as the phone's app sets them: the token and device in the query, a websocket. */
    static IO.Options phoneOptions(String token) {
        IO.Options options = new IO.Options();
        options.forceNew = true; // not the app's connection
        options.reconnection = false;
        options.transports = new String[]{"websocket"};
        options.query = "token=" + token + "&deviceId=phone-3601&deviceType=Android";
        options.extraHeaders = Collections.singletonMap("user-agent", Collections.singletonList("Android_Pixel_7"));
        return options;
    }

    static DeviceListDialogFragment dialog(MainActivity main) {
        ShadowLooper.idleMainLooper();
        DeviceListDialogFragment shown = (DeviceListDialogFragment) main.getSupportFragmentManager().findFragmentByTag(DeviceListDialogFragment.TAG);
        return shown != null && shown.isAdded() && shown.getView() != null ? shown : null;
    }

    static List<ItemOptionDevice> devices(MainActivity main) {
        return dialog(main) == null ? Collections.emptyList() : dialog(main).adapter.getDevices();
    }
}
