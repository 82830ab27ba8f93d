package com.prileLin.jxt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import EventBus.EventBase;
import Helper.DatabaseHelper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubserver.StubServer;

/** Starts the stub server afresh on the port the app's strings name, and gives each test a fresh database and bus. */
@Config(shadows = {AppTestBase.ShadowSdkSandboxActivityAuthority.class, AppTestBase.ShadowWallpaper.class})
public abstract class AppTestBase {

    public static final int PORT = 8099;

    /** Every event posted on the app's bus during the test, by message. */
    protected final List<EventBase> events = new ArrayList<>();

    public void onEventMainThread(EventBase e) {
        events.add(e);
    }

    @Before
    public void freshState() throws Exception {
        startServer("stubs/server/data.json");
        reset(DatabaseHelper.class, "instance", null);
        reset(EventBus.class, "defaultInstance", new EventBus());
        EventBus.getDefault().register(this);
    }

    /** Starts the stub server afresh with this data file. */
    protected static void startServer(String dataFile) throws Exception {
        stopServer();
        System.getProperties().put(StubServer.class.getName(), new StubServer(PORT, dataFile));
    }

    /** Starts the stub server afresh on a copy of the data file that this changes, kept as target/copyName. */
    protected static void startServer(String copyName, java.util.function.UnaryOperator<String> change) throws Exception {
        String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data.json")), "UTF-8");
        java.nio.file.Files.write(java.nio.file.Paths.get("target", copyName), change.apply(data).getBytes("UTF-8"));
        startServer("target/" + copyName);
    }

    /** Stops the stub server, so that every request finds no one answering. */
    protected static void stopServer() throws Exception {
        // Each Robolectric sandbox loads its own copy of the classes, so the running server is
        // kept where all of them see it.
        Object running = System.getProperties().remove(StubServer.class.getName());
        if (running != null)
            running.getClass().getMethod("stop").invoke(running);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(this);
    }

    private static void reset(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Logs the data file's first student in through LoginTask, as the login screen does, from a
     * plain screen that it gives back, and clears the events.
     */
    protected android.app.Activity login() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new SelvoRo.LoginTask(activity, null, "S01", "1001", "123456", false).execute();
        waitForEvent("LOGIN_SUCCESS");
        events.clear();
        return activity;
    }

    /**
     * Logs the data file's student 2001 (no card, no teachers) in through LoginTask over the saved
     * student, as a later login on the login screen does, from a plain screen.
     */
    protected void loginSecondStudent() {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Helper.HttpHelper.setPreferences("AppToken", "", from);
        new SelvoRo.LoginTask(from, new Model.StudentDao(from).getStudent(), "S02", "2001", "abc123", false).execute();
        waitForEvent("LOGIN_SUCCESS");
    }

    /** Item i of a list or grid, as its adapter makes it. */
    protected static android.view.View row(android.widget.AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Pulls a pull-to-refresh list down (from the start) or up (from the end), as a finger would. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase list, boolean up) throws Exception {
        Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 listener =
                (com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f.get(list);
        if (up)
            listener.onPullUpToRefresh(list);
        else
            listener.onPullDownToRefresh(list);
    }

    /** The text of a text view (or button) inside a view. */
    protected static String text(android.view.View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a text view (or button) on a screen. */
    protected static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a date button and sets that day in the date picker it opens. */
    protected static void pickDate(android.view.View button, int year, int month, int day) {
        button.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the first event with this message not yet waited for, and takes it from the list. */
    protected EventBase waitForEvent(String msg) {
        waitUntil(() -> event(msg) != null);
        EventBase e = event(msg);
        events.remove(e);
        return e;
    }

    private EventBase event(String msg) {
        for (EventBase e : new ArrayList<>(events))
            if (e.getMsg().equals(msg))
                return e;
        return null;
    }

    /**
     * The host asks its package manager, which can't answer, whether an activity that
     * MainActivity's LocalActivityManager launches is an SDK sandbox one; it never is.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class ShadowSdkSandboxActivityAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
            return false;
        }
    }

    /**
     * The host's own wallpaper shadow names a class its SDK 35 jar lacks and can't load; this one
     * stands in for it: there is no wallpaper to draw.
     */
    @Implements(android.app.WallpaperManager.class)
    public static class ShadowWallpaper {
        @Implementation
        protected android.graphics.drawable.Drawable getDrawable() {
            return null;
        }
    }
}
