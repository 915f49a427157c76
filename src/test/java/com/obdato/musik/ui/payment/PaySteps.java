package com.obdato.musik.ui.payment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdato.musik.start.AppLauncher;

import java.util.function.BooleanSupplier;

/** Steps of the payment jobs' tests: waiting for what the app shows after an asynchronous step, and rows by their text. */
public final class PaySteps {

    private PaySteps() {
    }

    /** Runs the app on (its activity starts and results too) until the condition holds, up to 30 s. */
    public static void waitFor(AppLauncher launcher, String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            launcher.settle(100, 300);
        }
        assertTrue(what + "; shown " + launcher.shown() + (launcher.top() == null ? ""
                : ", in front " + AppLauncher.visibleTexts(launcher.top())), condition.getAsBoolean());
    }

    /** The shown view with this id that holds (itself or within) a text view showing the text, or null. */
    public static View shownWithText(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && holdsText(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownWithText(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
