package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.auth.LoginUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.RouterRestart;
import tv.fennevel.api.impl.ApiFactory;

/** Test steps (not a test) for the settings, web and misc jobs: log in, open screens as the app does, wait, find text. */
public final class Steps {

    private Steps() {
    }

    /** Logs in through the app's password-login call and hands the answer to the app's own login handling. */
    public static void login(String name, String password) {
        LoginUtil.onLoginResponse(ApiFactory.create(ApiServiceSY.class)
                .loginPassword(name, password, "", "", "", "", null, null, null).blockingFirst(), null);
    }

    /**
     * Navigates to an ARouter path as the app does and starts the activity it asked for. The router is started again
     * on this test's application first (RouterRestart): it keeps the one of the first test in its statics, and the
     * app's own context-less navigation() calls would start screens there.
     */
    public static <T extends Activity> T open(String path) {
        bindRouter();
        ARouter.getInstance().build(path).navigation();
        return start(awaitNext());
    }

    static void bindRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    /** The next activity intent the app starts, waiting for it (the router's interceptors run on a pool thread). */
    public static Intent awaitNext() {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = next()) != null);
        return found[0];
    }

    /** The next activity intent the app started (intents without a component are skipped), or null. */
    public static Intent next() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent.getComponent() == null) {
            // a permission request or another app's screen
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(cls, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper in short steps (answers come back on other threads) until the condition holds, 5 s at most. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The shown TextView under root whose text contains text, or null. */
    public static TextView text(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the activity's window shows a TextView containing this text. */
    public static boolean shows(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text) != null;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
