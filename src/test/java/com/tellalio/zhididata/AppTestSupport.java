package com.tellalio.zhididata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenberix.realeatateinfomobile.activity.R;
import android.os.Looper;

import android.support.v4.content.FileProvider;

import com.tellalio.zhididata.db.DatabaseHelper;
import com.tellalio.zhididata.utility.CheckUpdate;
import com.tellalio.zhididata.utility.WebInterface;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Starts the server stand-in once per run, points the app at it, and waits for its replies on the main looper. */
public final class AppTestSupport {
    private static StandInServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in on a free port (once) and points the app's server setting at it. Also resets the statics
     * that outlive a test in this JVM as a new process would have them: the database helper (else an earlier test's
     * saved user logs in by itself), ButterKnife's click debouncing (re-enabled by a task an earlier test may not have
     * run), CheckUpdate's busy flag (set by an unanswered update dialog) and FileProvider's roots (of an earlier
     * test's files dir).
     */
    public static synchronized StandInServer useServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(CheckUpdate.class, "isBusy", false);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        WebInterface.serverAddress = "http://127.0.0.1:" + server.port();
        return server;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Idles the main looper for a while, in which the stand-in's pending replies arrive. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Logs in through the login screen with an account of the stand-in's seed (or one registered before) and returns
     * the MainActivity it opens, started with the login's intent.
     */
    public static MainActivity logIn(String account, String password) throws Exception {
        useServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = nextStarted(login);
        if (main == null || !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("login did not open MainActivity: " + main);
        }
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Idles until the activity has started another one, and returns its intent (null if none in ten seconds). */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
