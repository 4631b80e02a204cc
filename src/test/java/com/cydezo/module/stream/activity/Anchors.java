package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.login.auth.LoginUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.fennevel.api.impl.ApiFactory;

/** Test helper (not a test) for the anchor's screens: logs in as the app does, opens screens, waits for answers. */
public final class Anchors {

    /** The screens start() opened in this test. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private Anchors() {
    }

    /** Signs in with a password through the login module's API and keeps the session as the app does. */
    public static void login(String name, String password) {
        LoginUtil.onLoginResponse(ApiFactory.create(com.cydezo.module.login.ApiServiceSY.class)
                .loginPassword(name, password, "", "", "", "", "", "", "").blockingFirst(), null);
    }

    /** Puts the device on Wi-Fi (Robolectric's default network is mobile data, which the start page warns about). */
    public static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Navigates to an ARouter path as the app does and starts the activity it asked for. The context is named: ARouter
     * keeps the Application of the first test that initialised it.
     */
    public static <T extends Activity> T open(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return start(awaitNext());
    }

    /** The next activity intent the app starts, waiting for it (ARouter may answer on another thread). */
    public static Intent awaitNext() {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = next()) != null);
        return found[0];
    }

    /** The next activity intent the app started (permission requests are skipped), or null. */
    public static Intent next() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent.getComponent() == null && intent.getData() == null) {
            // a permission request
        }
        return intent;
    }

    /** Starts the activity of an intent the app built (created, started, resumed and visible). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            STARTED.add(controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user leaves every screen start() opened: each finishes and the system pauses, stops and destroys it, so a
     * live left on (its keepalive and chat link) does not reach the next test's servers.
     */
    public static void leaveAll() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** Runs the main looper in short steps until the condition holds, 5 s at most. */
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

    /** The shown dialog with a positive button (a confirm), or null. */
    public static Dialog confirmDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) {
                return dialog;
            }
        }
        return null;
    }
}
