package com.obdato.musik.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubBackend;

/**
 * The start command (README): starts the replacement backend with its seed data, launches the
 * manifest's launcher activity through the manifest's Application, lets the app go where it goes,
 * then prints the activity in front with its visible texts and writes a PNG of its screen.
 * Not a test (surefire runs it only when named): {@code mvn -B test -Dtest=AppHost
 * -Dsurefire.failIfNoSpecifiedTests=false}, with optionally {@code -Dhost.data=URI} (a deep link,
 * delivered as the system delivers a VIEW intent), {@code -Dhost.extras=key=value,...} (string
 * extras), {@code -Dhost.back=Name,...} (the user presses Back once on these screens, by simple
 * class name), {@code -Dhost.png=FILE} and {@code -Dhost.seconds=N}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppHost {

    @Test
    public void launch() throws Exception {
        System.out.println("stub server on " + StubBackend.start());
        Intent intent = AppLauncher.launcherIntent();
        String data = System.getProperty("host.data", "");
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("host.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        AppLauncher launcher = new AppLauncher().pressBackOn(System.getProperty("host.back", "").split(","));
        long max = Long.getLong("host.seconds", 60) * 1000;
        Activity top = launcher.run(intent, Math.min(10000, max), max);
        System.out.println("activities started: " + String.join(" > ", launcher.shown()));
        System.out.println("showing: " + top.getClass().getName());
        for (String text : AppLauncher.visibleTexts(top)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("host.png", "target/start-screen.png"));
        AppLauncher.screenshot(top, png);
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
