package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class GameLiveActivityTest {

    // A game room opened from a list shows the room's title and category as the backend's room info gives them.
    // At a phone's size a finger reaches the toolbar's buttons, 关注 (which follows) and the bottom menu in
    // portrait, and the chat input (which opens the chat bar) in landscape. 星光 opens the star-light page.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void gameRoomShowsItsRoomInfo() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(0);
        Store.Account viewer = store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            com.cydezo.module.homepage.BrowseSteps.login("13800000001", "secret1");
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            Intent intent = LiveRooms.nextStarted();
            assertEquals(GameLiveActivity.class.getName(), intent.getComponent().getClassName());

            GameLiveActivity activity = LiveRooms.openShown(GameLiveActivity.class, intent);
            TextView title = activity.findViewById(R.id.txt_toolbar_title);
            LiveRooms.await(() -> title.getText().length() > 0);
            assertEquals("Evening strategy", title.getText().toString());
            assertEquals("Strategy", ((TextView) activity.findViewById(R.id.img_channel)).getText().toString());

            assertEquals(List.of(), LiveRooms.missed(activity, "btn_toolbar_tv", "btn_toolbar_setting",
                    "btn_toolbar_share", "check_focus", "tv_bottom_menu_input", "iv_bottom_menu_gift", "iv_bottom_menu_more"));
            assertNull(Reach.tap(activity.findViewById(R.id.check_focus)));
            LiveRooms.await(() -> viewer.follows.contains(room.owid));
            assertNull(Reach.tap(activity.findViewById(R.id.tv_star_light)));
            LiveRooms.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof WebPopupWindow);
            PopupWindow page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            LiveRooms.await(page::isShowing);
            String url = ((QMWebView) page.getContentView().findViewById(R.id.popup_webview)).getUrl();
            assertTrue(url, url.startsWith(WebUrls.BootUrls.STARSHINE_URL + "?rid="));
            page.dismiss();

            LiveRooms.turn(activity, "+land");
            TextView input = activity.findViewById(R.id.etBottomMenuInputLand);
            assertEquals(List.of(), LiveRooms.missed(activity, "etBottomMenuInputLand"));
            assertNull(Reach.tap(input));
            LiveRooms.await(() -> activity.findViewById(R.id.recreation_send_barrage_land).isShown());
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // A viewer sets the brightness by a slide on the left of the full-screen game player and comes back to the room
    // later: a fling on the volume side (the right) keeps that brightness, so the next slide starts from it.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aVolumeFlingKeepsTheBrightness() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(0);
        store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            com.cydezo.module.homepage.BrowseSteps.login("13800000001", "secret1");
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity first = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.turn(first, "+land");
            slide(first, 0.25f, 500);
            float light = PreferenceHelper.getInstance("Constant").getFloat("light");
            assertTrue("" + light, light > 0);
            LiveRooms.leave(first);

            RuntimeEnvironment.setQualifiers("+port");
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity again = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.turn(again, "+land");
            slide(again, 0.75f, 40);
            assertEquals(light, PreferenceHelper.getInstance("Constant").getFloat("light"), 0.01f);
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    /** A finger slides up over the room's window at this fraction of its width, lifting after ms (40: a fling). */
    private static void slide(android.app.Activity room, float across, long ms) {
        View root = room.getWindow().getDecorView();
        float x = root.getWidth() * across;
        float y = root.getHeight() * 3 / 4f;
        float to = root.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + ms / 2, MotionEvent.ACTION_MOVE, x, (y + to) / 2, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, x, to, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + (ms > 100 ? 500 : 10), MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A viewer comes back to a game room after its backend went away; the anchor's info, fetched again,
    // fails, and that ends no chain with an error nobody handles (on a phone RxJava's errors end the app).
    @Test
    public void comingBackWhenTheAnchorInfoFailsIsNoCrash() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        RxJavaPlugins.setErrorHandler(thrown::set);
        try {
            Store store = Store.seeded();
            ActivityController<GameLiveActivity> room;
            try (BackendServer backend = BackendServer.start(store)) {
                EnvConfig.setBackend(backend.url());
                LiveRooms.newProcess();
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(store.rooms().get(0).owid).setCategoryId(3).openGameLive();
                room = Robolectric.buildActivity(GameLiveActivity.class, LiveRooms.nextStarted());
                room.create().start().postCreate(null).resume().get().onWindowFocusChanged(true);
                TextView title = room.get().findViewById(R.id.txt_toolbar_title);
                LiveRooms.await(() -> title.getText().length() > 0);
                room.pause().stop();
            }
            // the room comes back to the front: its anchor header fetches the anchor's info again
            room.restart().start().resume();
            long end = System.currentTimeMillis() + 3_000;
            while (thrown.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNull(thrown.get());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            EnvConfig.setBackend(null);
        }
    }
}
