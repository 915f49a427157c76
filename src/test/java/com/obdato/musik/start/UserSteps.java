package com.obdato.musik.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceManager;

/** What a user does on a screen in the jobs' tests: taps and typing on the views shown, and an earlier sign-in. */
public final class UserSteps {

    private UserSteps() {
    }

    /** What an earlier sign-in left: the user's profile, id and password, and the signed-in flag. */
    public static void signedInAs(String userJson, String password) throws Exception {
        User user = new Gson().fromJson(userJson, User.class);
        UserOffline.saveUserProfile(user, null);
        String webPassword = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest(password.getBytes(StandardCharsets.UTF_8)));
        LMApplication.getInstance().saveUserWithAuth(user.getUserId(), user.getMsisdn(), webPassword, null);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
    }

    /** The seed's user Rina (1001), signed in. */
    public static void signedInAsRina() throws Exception {
        signedInAs("{\"userId\":1001,\"msisdn\":\"6281200000001\",\"email\":\"rina@example.com\",\"nickname\":\"Rina\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "rina-secret-1");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = shown(activity, id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " is shown: " + AppLauncher.visibleTexts(activity),
                view != null);
        tap(view);
    }

    /** A tap on the view with this id within a part of the screen (the bottom menu, say). */
    public static void click(View part, int id) {
        View view = shown(part, id);
        assertTrue(part.getResources().getResourceEntryName(id) + " is shown", view != null);
        tap(view);
    }

    /** When the last tap came, on the app's clock. */
    private static long lastTap;

    /**
     * A tap on a view as a user makes it: the view is shown, the user scrolls it into the screen, and it takes room there
     * (a width and a height above 0) before it takes the tap, once the screen has laid it out. A finger's taps come at
     * least 400 ms apart on the app's clock (its screens drop a tap within 300 ms of the last), however fast the machine.
     */
    public static void tap(View view) {
        long since = android.os.SystemClock.uptimeMillis() - lastTap;
        if (since >= 0 && since < 400) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(400 - since, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        String name = view.getId() == View.NO_ID || (view.getId() & 0xff000000) == 0 ? view.toString()
                : view.getResources().getResourceEntryName(view.getId());
        if (view.getRootView().isLayoutRequested()) {
            // the frame that lays out what was just shown comes before the user's finger
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // the screen as the finger lands: a view that the frame took away (its screen replaced) takes no tap
        assertTrue(name + " is shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(name + " takes room on the screen (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                        && seen.width() > 0 && seen.height() > 0);
        lastTap = android.os.SystemClock.uptimeMillis();
        view.performClick();
    }

    /** The view with this id that the screen shows (a covered screen may hold one too), or null. */
    public static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /**
     * The laid-out row of the list that shows this text, brought into the screen as the user scrolls to it (the screen
     * drawn before, as a frame shows it, so that a page that the user switched to has come in); it must then show within
     * the screen.
     */
    public static View row(RecyclerView list, String text) {
        drawFrame(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
                Rect seen = new Rect();
                assertTrue(text + "'s row shows on the screen", row.isShown() && row.getGlobalVisibleRect(seen) && seen.height() > 0);
                return row;
            }
        }
        throw new AssertionError("no row of the list shows " + text + ": " + texts(list));
    }

    /** The view stands whole on the screen as a frame draws it (the page that the user switched to comes in frame by frame). */
    public static boolean framed(Activity activity, int id) {
        drawFrame(activity.getWindow().getDecorView());
        View view = shown(activity, id);
        Rect seen = new Rect();
        return view != null && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth();
    }

    /** The view shows and stands whole on the screen, every pixel of it within the window's visible bounds. */
    public static boolean wholeOnScreen(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** A finger's swipe up the middle of the part of the view that the screen shows, from near its bottom to near its top, a move each frame: the window hands the touches to what is drawn there. */
    public static void swipeUp(View view) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        drag(view, seen.centerX(), seen.top + seen.height() * 0.7f, 0, -seen.height() * 0.6f);
    }

    /** A finger's drag on the screen from (x, y) by (dx, dy), a move each frame: the window hands the touches to what is drawn there. */
    public static void drag(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * step / 10, y + dy * step / 10, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static void drawFrame(View screen) {
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The texts that the view and the views in it show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
