package com.obdato.musik.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does under Robolectric what Android does for a launch, and no more: starts the activity that an
 * intent names (the manifest's launcher first), lets the main thread run while the app's own code
 * works (its network calls go to the replacement backend), starts each activity that the app
 * starts in turn, hands a finished activity's result to the one that asked for it, and answers a
 * permission request as a user who allows it.
 */
public final class AppLauncher {

    /** An activity on the stack and the request code it was started with (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private final List<String> shown = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private final java.util.Set<String> backOn = new java.util.HashSet<>();
    private Activity backPressed;

    /** The user presses Back once on each screen named here (simple class names). */
    public AppLauncher pressBackOn(String... names) {
        for (String name : names) {
            if (!name.trim().isEmpty()) {
                backOn.add(name.trim());
            }
        }
        return this;
    }

    /** The intent with which a home screen launches the app. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return intent;
    }

    /** The class names of the activities shown, in the order they were started. */
    public List<String> shown() {
        return shown;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /**
     * Launches the intent and runs the app until no new activity has started and the backend has answered nothing for settleMillis, or
     * until maxMillis have passed; returns the activity in front.
     */
    public Activity run(Intent intent, long settleMillis, long maxMillis) throws Exception {
        startProcess();
        start(intent, -1);
        return settle(settleMillis, maxMillis);
    }

    /** Runs the app on (after a test's clicks) as run does, with no new intent; returns the activity in front. */
    public Activity settle(long settleMillis, long maxMillis) throws Exception {
        long begin = System.currentTimeMillis();
        long lastChange = begin;
        while (System.currentTimeMillis() - begin < maxMillis) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            boolean changed = answerPermissions() | followStarts() | returnResults();
            for (Intent service : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                declared(service, true);
            }
            if (changed) {
                lastChange = System.currentTimeMillis();
            } else if (stubserver.StubBackend.lastServed > lastChange) {
                // the app is still talking to the backend: its answer may start a screen yet
                lastChange = stubserver.StubBackend.lastServed;
            } else if (pressBack(System.currentTimeMillis() - lastChange)) {
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange > settleMillis) {
                break;
            }
        }
        return top();
    }

    /**
     * Lets the main thread run for at least the given time, and on (up to 30 s more) while the backend is still
     * answering: on a slow machine an answer may come late, or be followed by the next request.
     */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end || System.currentTimeMillis() - stubserver.StubBackend.lastServed < 1000
                && System.currentTimeMillis() < end + 30000) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets the main thread run until the app has done what a test waits for, or 30 s have passed. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The user leaves the app (Home) and comes back after this time: Android stops the screen in front, saves its state and restarts it. */
    public void leaveAndComeBack(long millis) throws InterruptedException {
        stack.peek().controller.pause().stop().saveInstanceState(new android.os.Bundle());
        idle(millis);
        stack.peek().controller.restart().resume();
    }

    private static Application startedApp;

    /**
     * What Android has ready as the app's process starts (once per app): content providers, the media store, Android ID, the key
     * store, bound service (RetrofitMainThreadPlugin starts Retrofit as on Android, NewProcessPlugin drops the last app's settings).
     */
    private static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (startedApp == app) {
            return;
        }
        startedApp = app;
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class))
                    .create(info);
        }
        // Android refuses a file:// URI in an intent that leaves an app targeting 24 or later (FileUriExposedException)
        org.robolectric.util.ReflectionHelpers.callStaticMethod(android.os.StrictMode.class, "enableDeathOnFileUriExposure");
        // the device's media store (the phone's pictures), which Robolectric has not
        Robolectric.buildContentProvider(HostMediaProvider.class).create(android.provider.MediaStore.AUTHORITY);
        // Android delivers an explicit broadcast (an alarm's, say) to the manifest's receiver that it names; Robolectric
        // registers only the receivers with intent filters, so the others are registered here for such broadcasts
        android.content.pm.ActivityInfo[] receivers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        for (android.content.pm.ActivityInfo info : receivers == null ? new android.content.pm.ActivityInfo[0] : receivers) {
            boolean registered = false;
            for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                registered |= wrapper.broadcastReceiver.getClass().getName().equals(info.name);
            }
            if (!registered) {
                app.registerReceiver((android.content.BroadcastReceiver) Class.forName(info.name).getDeclaredConstructor().newInstance(),
                        new android.content.IntentFilter(), android.content.Context.RECEIVER_NOT_EXPORTED);
            }
        }
        // a device has its Android ID from the first boot
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.util.Random().nextLong()));
        }
        // the device's key store (FileCipher's downloads): the host has none, so a stand-in under its name
        java.security.Security.removeProvider("AndroidKeyStore");
        java.security.Security.addProvider(new HostKeyStoreProvider());
        // Android creates a service when an activity binds to it; Robolectric hands a binder that was set
        // beforehand, so the one service that the app binds (MainActivity.bindMusicService) is created here.
        // Robolectric keeps an earlier test's playback service and its player going: it ends here, as
        // it does with the process that ran it
        if (com.obdato.musik.service.LMMusicService.getInstance() != null) {
            com.obdato.musik.service.LMMusicService.getInstance().onDestroy();
        }
        Intent bind = new Intent(app, com.obdato.musik.service.LMMusicService.class);
        android.os.IBinder binder = Robolectric.buildService(com.obdato.musik.service.LMMusicService.class, declared(bind, true))
                .create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
    }

    /**
     * Android starts only an activity or a service that the manifest declares: one that an explicit intent names and
     * the package manager doesn't resolve is refused (Robolectric would start any class), so a test that reaches it fails.
     */
    private static Intent declared(Intent intent, boolean service) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        if (intent.getComponent() != null
                && (service ? packages.resolveService(intent, 0) : packages.resolveActivity(intent, 0)) == null) {
            String refused = "Unable to find explicit " + (service ? "service " : "activity class ")
                    + intent.getComponent().toShortString() + "; have you declared it in your AndroidManifest.xml?";
            throw service ? new IllegalStateException(refused) : new android.content.ActivityNotFoundException(refused);
        }
        return intent;
    }

    /**
     * Android creates the service that the app started and hands it the start command: the app's next start of this
     * service (others that it started before are passed over), or null while it has started none.
     */
    public static <T extends android.app.Service> org.robolectric.android.controller.ServiceController<T> startedService(Class<T> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(declared(next, true).getComponent().getClassName())) {
                return Robolectric.buildService(type, next).create().startCommand(0, 1);
            }
        }
        return null;
    }

    private void start(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> type = Class.forName(declared(intent, false).getComponent().getClassName()).asSubclass(Activity.class);
        Entry front = stack.peek();
        if (front != null && !front.controller.get().isFinishing()) {
            front.controller.pause().stop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                Entry cleared = stack.pop();
                // the one in front that finished as it started this one is paused and stopped first, as Android ends it
                if (cleared == front && front.controller.get().isFinishing()) {
                    cleared.controller.pause().stop();
                }
                cleared.controller.destroy();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Entry(controller, intent, requestCode));
        shown.add(type.getName());
        controller.setup();
    }

    /** The activities that the app started since the last look. */
    private boolean followStarts() throws Exception {
        Activity top = top();
        ShadowActivity.IntentForResult forResult = top != null ? shadowOf(top).getNextStartedActivityForResult() : null;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return false;
        }
        int requestCode = forResult != null && forResult.intent.filterEquals(next) ? forResult.requestCode : -1;
        start(next, requestCode);
        return true;
    }

    /** A finished activity leaves the stack; its result goes to the activity below. */
    private boolean returnResults() {
        boolean changed = false;
        while (!stack.isEmpty() && top().isFinishing()) {
            Entry done = stack.pop();
            Activity activity = done.controller.get();
            done.controller.pause().stop().destroy();
            changed = true;
            if (!stack.isEmpty()) {
                Entry below = stack.peek();
                if (done.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(done.intent, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                if (!below.controller.get().isFinishing()) {
                    below.controller.restart().resume();
                }
            }
        }
        return changed;
    }

    /** Back, once the screen has been in front for a second. */
    private boolean pressBack(long quietMillis) {
        Activity top = top();
        if (top == null || top == backPressed || quietMillis < 1000 || !backOn.contains(top.getClass().getSimpleName())) {
            return false;
        }
        backPressed = top;
        top.onBackPressed();
        return true;
    }

    /** A user who allows what the app asks for. */
    private boolean answerPermissions() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // as Android delivers it: the activity's pending request ends, then onRequestPermissionsResult
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, top, "dispatchRequestPermissionsResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data));
        return true;
    }

    /**
     * Android 14 refuses an app that targets it (the manifest targets 34) a receiver registered without RECEIVER_EXPORTED or
     * RECEIVER_NOT_EXPORTED unless its filter holds only the platform's protected broadcasts (here: actions "android.*");
     * Robolectric registers it. robolectric.properties names this shadow.
     */
    @org.robolectric.annotation.Implements(className = org.robolectric.shadows.ShadowContextImpl.CLASS_NAME)
    public static class ExportFlagCheck extends org.robolectric.shadows.ShadowContextImpl {
        private static void check(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter, int flags) {
            Application app = RuntimeEnvironment.getApplication();
            if (receiver == null || (flags & (android.content.Context.RECEIVER_EXPORTED | android.content.Context.RECEIVER_NOT_EXPORTED)) != 0
                    || RuntimeEnvironment.getApiLevel() < 34) {
                return;
            }
            for (int i = 0; i < filter.countActions(); i++) {
                if (!filter.getAction(i).startsWith("android.")) {
                    throw new SecurityException(app.getPackageName() + ": One of RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED should be"
                            + " specified when a receiver isn't being registered exclusively for system broadcasts");
                }
            }
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected Intent registerReceiver(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
            check(receiver, filter, 0);
            return super.registerReceiver(receiver, filter);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected Intent registerReceiver(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter, int flags) {
            check(receiver, filter, flags);
            return super.registerReceiver(receiver, filter, flags);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected Intent registerReceiver(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter, String permission,
                android.os.Handler scheduler) {
            check(receiver, filter, 0);
            return super.registerReceiver(receiver, filter, permission, scheduler);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected Intent registerReceiver(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter, String permission,
                android.os.Handler scheduler, int flags) {
            check(receiver, filter, flags);
            return super.registerReceiver(receiver, filter, permission, scheduler, flags);
        }
    }

    /** The texts that the screen shows: the activity's window, then a dialog over it. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file (needs Robolectric's native graphics). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() != width || root.getHeight() != height) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
