package com.cydezo.module.login.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.dalnolia.live.tv.model.LoginData;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import standin.Store;
import touch.Reach;

/** Test helper (not a test): opens screens the way the app does and waits for the backend's answers. */
public final class Screens {

    private Screens() {
    }

    /** Navigates to an ARouter path as the app does and starts the activity it asked for. */
    public static <T extends Activity> T open(String path) {
        routeOnThisApp();
        ARouter.getInstance().build(path).navigation();
        return start(awaitNext());
    }

    /** The next activity intent the app starts, waiting for it (ARouter's interceptors run on another thread). */
    public static Intent awaitNext() {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = next()) != null);
        return found[0];
    }

    /** Reach.misses of the activity's window, less the controls (by id) that the code moves off it (a step's other page). */
    public static List<String> misses(Activity activity, String... movedAway) throws Exception {
        List<String> misses = Reach.misses(activity.getWindow().getDecorView());
        for (String id : movedAway) {
            misses.removeIf(m -> m.matches("\\w+#" + id + "\\b.*"));
        }
        return misses;
    }

    /** Signs the account in as the login screen leaves the app: a backend session, the user and the token cached. */
    public static User signIn(Store store, Store.Account account) {
        String token = store.openSession(account);
        User user = new User(account.uid, account.nickname);
        user.mobile = account.mobile;
        user.authed = account.mobile == null ? 0 : 1;
        LoginData data = new LoginData();
        data.userInfo = user;
        data.token = token;
        data.sid = token;
        UserInfoCache.setCurrentUser(user);
        UserInfoCache.login(data);
        return user;
    }

    /** ARouter keeps the application it was first set up with (an earlier test's): hands it this test's. */
    public static void routeOnThisApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the slide-captcha dialog the app shows the way the provider's page does once the puzzle is solved. */
    public static void solveCaptcha() throws Exception {
        org.junit.Assert.assertTrue("captcha shown", until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        Object bridge = shadowOf((WebView) content.getChildAt(0)).getJavascriptInterface("JSInterface");
        Method callBack = bridge.getClass().getMethod("gtCallBack", String.class, String.class, String.class);
        callBack.setAccessible(true);
        callBack.invoke(bridge, "1", "{\"geetest_challenge\":\"c\",\"geetest_validate\":\"v\",\"geetest_seccode\":\"s\"}", "");
    }

    /** The next activity intent the app started (intents no activity of the app takes are skipped), or null. */
    public static Intent next() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent.getComponent() == null) {
            // a permission request or another app's screen
        }
        return intent;
    }

    /** Starts the activity of an intent the app built (created, started, resumed and visible). */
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
}
