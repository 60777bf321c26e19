package com.soltedex.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReaderServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric against the server replacement, as a user would. */
public final class AppDriver {
    private static ReaderServer server;
    private static Application freshFor;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * The server replacement on this machine, started once per test JVM (the app's hosts point at it).
     * The first call in a test also gives it a fresh app process: Robolectric keeps static fields across tests.
     */
    public static synchronized ReaderServer server() {
        if (freshFor != app()) {
            freshFor = app();
            freshProcess();
        }
        if (server == null) {
            try {
                server = ReaderServer.start(android.net.Uri.parse(app().getString(R.string.host)).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Clears what a new process of the app would not have: the app's static singletons and caches. */
    public static void freshProcess() {
        // the old process is gone: its screens end (onDestroy stops their threads and timers)
        for (ActivityController<?> old : started) {
            try {
                old.pause().stop().destroy();
            } catch (RuntimeException | LinkageError ignored) {
                // a screen that already ended
            }
        }
        started.clear();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(SpHelper.class, "mSpHelpers")).clear();
        ReflectionHelpers.setStaticField(AppSP.class, "mAppSP", null);
        ReflectionHelpers.setStaticField(AppSP.class, "mSpHelper", null);
        ReflectionHelpers.setStaticField(com.soltedex.reader.common.util.UserManager.class, "mUserManager", null);
        ReflectionHelpers.setStaticField(com.soltedex.reader.common.util.ToastUtil.class, "mToast", null);
        ReflectionHelpers.setStaticField(com.base.util.ToastUtil.class, "mToastUtil", null);
        ReflectionHelpers.setStaticField(MyApp.class, "UserToken", "");
        ReflectionHelpers.setStaticField(MyApp.class, "UserId", "");
        // screens of earlier tests stay subscribed to the buses; this launch gets its own
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.soltedex.reader.common.util.RxBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.soltedex.reader.module.db.GreenDaoManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.soltedex.reader.module.reader.manager.ReadManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(com.soltedex.reader.module.reader.manager.DownloadManager.class, "INSTANCE", null);
        com.soltedex.reader.common.Constants.isShowBannerAd = false;
        com.soltedex.reader.module.rankinglist.util.Player player = ReflectionHelpers.getStaticField(
                com.soltedex.reader.module.rankinglist.AudioBookPlayActivity.class, "mPlayer");
        if (player != null) {
            player.stop();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // the app's clock runs as a device's would, so delayed work (postDelayed loads) runs too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets pending network work settle: idles until nothing changes for a short while. */
    public static void settle() {
        idleUntil(() -> false, 600);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Taps a view as a person does: it must be shown, enabled, have a size and lie inside its window, once its
     * scrolling parent has scrolled to it; then it is clicked.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // the visible rect is clipped by every parent and by the window
        if (!view.isShown() || !view.isEnabled() || !view.getGlobalVisibleRect(seen)
                || !seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
            throw new AssertionError("a person can't tap " + (view.getId() == View.NO_ID ? view
                    : app().getResources().getResourceEntryName(view.getId())) + ": shown " + view.isShown() + ", enabled " + view.isEnabled() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px at " + at[0] + "," + at[1] + " in a window of "
                    + view.getRootView().getWidth() + "x" + view.getRootView().getHeight());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} asked Android to start, as Android would; null if none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the permission dialog that {@code activity} opened through Android, as a person does. */
    public static void answerPermissions(Activity activity, boolean grant) {
        Intent ask = shadowOf(activity).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        settle();
    }

    /** A seeded author (stubs/server seed.json): owns the seeded books. */
    public static final String AUTHOR = "13800000001";
    /** A seeded savant with 200 coins. */
    public static final String SAVANT = "13800000002";
    public static final String PASSWORD = "123456";

    /** Logs in through the app's own login screen, as a person does; returns once the app holds the login. */
    public static void loginAs(String name, String password) {
        server();
        UserLoginActivity login = start(UserLoginActivity.class, new Intent(app(), UserLoginActivity.class));
        ((EditText) login.findViewById(R.id.activity_login_userName_input)).setText(name);
        ((EditText) login.findViewById(R.id.activity_login_password_input)).setText(password);
        login.findViewById(R.id.activity_login_login_btn).performClick();
        if (!idleUntil(() -> AppSP.getInstance(app()).getLoginUserEntity() != null, 5000)) {
            throw new IllegalStateException("login failed for " + name);
        }
        settle();
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts a person sees in a view, such as a dialog's window. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of every row that a list's adapter makes, shown yet or not (a list inside a scrolling page shows its rows as a person scrolls). */
    public static String rows(android.widget.AbsListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(com.soltedex.reader.module.MainActivityTest.joined(list.getAdapter().getView(i, null, list))).append('|');
        }
        return out.toString();
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
