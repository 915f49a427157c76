package com.obdato.musik.start;

import static org.junit.Assert.assertTrue;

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

    /** The activity in front is of this class. */
    public static BooleanSupplier inFront(AppLauncher launcher, String className) {
        return () -> launcher.top() != null && launcher.top().getClass().getName().equals(className);
    }
}
