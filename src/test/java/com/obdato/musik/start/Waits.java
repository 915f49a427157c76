package com.obdato.musik.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.function.BooleanSupplier;

/** Runs the app on until what a test checks next holds, as a slower machine may take longer for each step. */
public final class Waits {

    private Waits() {
    }

    /** Lets the app run (main thread, started activities) until the condition holds; fails after 60 s. */
    public static void until(AppLauncher launcher, String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue(what + " within 60 s; shown: " + (launcher.top() == null ? "nothing"
                    : AppLauncher.visibleTexts(launcher.top())), System.currentTimeMillis() < end);
            launcher.settle(1200, 3000);
        }
    }

    /** Waits until the screen in front, of this class, is not the day's one and stands at night (Android recreated it). */
    public static <T extends Activity> T recreatedAtNight(AppLauncher launcher, Activity day, Class<T> screen) throws Exception {
        until(launcher, screen.getSimpleName() + " recreated at night", () -> screen.isInstance(launcher.top()) && launcher.top() != day
                && (launcher.top().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        return screen.cast(launcher.top());
    }

    /** The activity in front is of this class. */
    public static BooleanSupplier inFront(AppLauncher launcher, String className) {
        return () -> launcher.top() != null && launcher.top().getClass().getName().equals(className);
    }
}
