package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.login.auth.LoginUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import la.ixlevel.live.callback.UserInfoCache;

import touch.Reach;
import tv.fennevel.api.impl.ApiFactory;

/** Test helper (not a test) for the anchor's screens: logs in as the app does, opens screens, waits for answers. */
public final class Anchors {

    /** The screens start() (or a test's own show) opened in this test. */
    static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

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

    /**
     * The app anchor, logged in and on Wi-Fi with the home screen's chat link, opens his live screen and goes live; it
     * returns when his chat link is in his room.
     */
    public static TakeActivity goLive(standin.StandIns servers) throws InterruptedException {
        LiveRooms.linkChat();
        TakeActivity take = open("/stream/takeactivity");
        take.findViewById(R.id.btn_start_live).performClick();
        assertTrue("anchor in his room", until(() -> servers.chat.online(UserInfoCache.getUid()) == 1));
        return take;
    }

    /**
     * The live app anchor links with a second anchor, live in a room of his own (with a chat link there): the link-mic
     * dialog's 申请连麦 opens the list of live anchors, which lists him; its invite makes the app anchor one of his
     * applicants (type 2); the list's back button hides it; his accept (create_link as him) links the two.
     */
    public static void linkWith(standin.StandIns servers, TakeActivity take, standin.Store.Account second) throws Exception {
        Dialog[] dialog = new Dialog[1];
        assertTrue("applicants dialog", until(() -> {
            take.findViewById(R.id.live_button_5).performClick();
            return (dialog[0] = TakeActivityTest.shownWith(R.id.iv_link_action)) != null;
        }));
        TakeActivityTest.touch(dialog[0].findViewById(R.id.iv_link_action));
        Fragment[] list = new Fragment[1];
        assertTrue("anchor list", until(() -> (list[0] = take.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LinkAnchorListFragment && f.isVisible()).findFirst().orElse(null)) != null));
        TakeActivityTest.tapRow(list[0].getView(), second.nickname, R.id.btn_invite);
        int first = UserInfoCache.getUid();
        assertTrue("invited", until(() -> Integer.valueOf(2).equals(servers.store.room(second.uid).applicants.get(first))));
        // the title bar's back image, first on its left
        ViewGroup bar = list[0].getView().findViewById(R.id.title_bar);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        assertTrue("list hidden", until(list[0]::isHidden));
        String accept = LiveRooms.post(servers, second, "user/rtcv2/create_link", "uid=" + first + "&type=2");
        assertTrue(accept, accept.contains("\"roomName\":\"link_" + second.uid + "_" + first + "\""));
        assertTrue("linked", until(() -> take.beautyEngine.isLinking() && take.beautyEngine.getLinkUser().uid == second.uid));
    }

    /** Fails with the lines of Reach.misses that list a shown view of these ids: a finger's touch misses it. */
    public static void reached(View root, String... ids) throws Exception {
        List<String> missed = new ArrayList<>();
        for (String miss : Reach.misses(root)) {
            for (String id : ids) {
                if (miss.split(" ")[0].replace(":", "").endsWith("#" + id)) {
                    missed.add(miss);
                }
            }
        }
        assertEquals(List.of(), missed);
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
