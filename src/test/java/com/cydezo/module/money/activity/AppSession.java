package com.cydezo.module.money.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.auth.LoginUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import la.ixlevel.live.callback.UserInfoCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the wallet tests share: logging in as the app does, opening screens as the router does, waiting for replies. */
public final class AppSession {

    private AppSession() {
    }

    /** Password login through the login screen's view model; the reply is cached by LoginUtil as after a login. */
    public static void login(String name, String password) throws InterruptedException {
        // An earlier test's user and session outlive it in UserInfoCache's statics, where a new process has none:
        // isLoggedIn would hold before this login's reply, and the screens would read that earlier user.
        UserInfoCache.logout();
        new LoginViewModel().loginByPassword(name, password, "", "", "", "")
                .subscribe(LoginUtil::onLoginSuccess, Throwable::printStackTrace);
        settle(UserInfoCache::isLoggedIn);
        if (!UserInfoCache.isLoggedIn()) {
            throw new AssertionError("login failed");
        }
    }

    /** Navigates as the app does and builds the activity the router started. */
    public static Activity open(String path) throws Exception {
        routeFromThisApp();
        ARouter.getInstance().build(path).navigation();
        return follow();
    }

    /** Builds the next activity the app starts (the router starts it from another thread); null when none comes. */
    public static Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 30);
        Intent intent = next[0];
        if (intent == null) {
            return null;
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(() -> false, 5);
        return activity;
    }

    /**
     * The router is set up once per test JVM sandbox and keeps the first test's application: screens it starts
     * later go through this test's application instead, as they would in a running app.
     */
    public static void routeFromThisApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() throws InterruptedException {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> false, 2);
    }

    public static void settle(BooleanSupplier done) throws InterruptedException {
        settle(done, 50);
    }

    /** Runs the main looper in 100 ms steps until done (the backend's replies arrive on other threads). */
    public static void settle(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
