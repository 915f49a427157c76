package com.obdato.musik.function.search;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 26, voice search: on the legacy home's search screen the user taps the microphone (allowing
 * the app to use it on the first tap) and says a song's name; the device's speech recogniser hands back the
 * words it heard, and the voice search screen shows the song that the backend finds by that name: its title,
 * artist, release year and length.
 */
@RunWith(RobolectricTestRunner.class)
public class Job26VoiceSearchTest {

    @Test
    public void theRecognisedNameShowsTheSongFound() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        click(home, R.id.layout_search);
        Waits.until(launcher, "the search screen", () -> shown(home, R.id.search_voice_icon) != null);

        click(home, R.id.search_voice_icon);
        launcher.settle(1000, 10000);
        click(home, R.id.search_voice_icon);
        ShadowActivity.IntentForResult listening = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.intent.getAction());
        shadowOf(home).receiveResult(listening.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("sephia", "sepia"))));

        AppLauncher.idleUntil(() -> shown(home, R.id.search_voice_search_result) != null
                || shown(home, R.id.search_voice_search_failed) != null);
        assertTrue("a song is found: " + AppLauncher.visibleTexts(home), shown(home, R.id.search_voice_search_result) != null);
        assertEquals("Sephia", text(home, R.id.search_voice_result_song_name));
        assertEquals(home.getString(R.string.search_voice_result_song_by_artist_name) + "Sheila on 7",
                text(home, R.id.search_voice_result_singer_name));
        String line = text(home, R.id.search_voice_result_song_duration);
        assertTrue(line, line.startsWith("2000, "));
        AppLauncher.idle(500);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) shown(activity, id)).getText().toString();
    }
}
