package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cydezo.module.awesome.R;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.stream.activity.Anchors;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** My videos — each tab lists the anchor's videos in that state; the refused tab counts them and says why. */
@RunWith(RobolectricTestRunner.class)
public class VodManagerActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void tabsListTheAnchorsVideosByState() throws Exception {
        store.addVideo(eve, "Morning ride", 0, 600);
        Store.Video refused = store.addVideo(eve, "Night drive", 0, 300);
        refused.shelf = 3;
        refused.reason = "Blurry cover";
        store.addVideo(store.findAccount("Bo"), "Not mine", 0, 60);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            VodManagerActivity manager = Anchors.open("/awesome/vod/manager");
            View page = manager.getWindow().getDecorView();

            assertTrue(StartSteps.until(() -> StartSteps.shows(page, "Morning ride")));
            assertTrue(StartSteps.until(() -> StartSteps.shows(page, "未通过(1)")));
            assertTrue(StartSteps.until(() -> StartSteps.shows(page, "Blurry cover")));
            assertTrue(!StartSteps.shows(page, "Not mine"));
        }
    }

    // On the videos on show the anchor pins one (it comes back pinned), then deletes it after the confirm.
    @Test
    public void pinningAndDeletingAVideoOnShow() throws Exception {
        Store.Video ride = store.addVideo(eve, "Morning ride", 0, 600);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            VodManagerActivity manager = Anchors.open("/awesome/vod/manager");
            View page = manager.getWindow().getDecorView();
            assertTrue(StartSteps.until(() -> StartSteps.shows(page, "Morning ride")));

            manager.findViewById(R.id.tv_stick).performClick();
            assertTrue(StartSteps.until(() -> StartSteps.shows(page, "取消置顶")));
            manager.findViewById(R.id.tv_delete).performClick();
            assertTrue("confirm", StartSteps.until(() -> Anchors.confirmDialog() != null));
            Anchors.confirmDialog().findViewById(android.R.id.button1).performClick();
            assertTrue(StartSteps.until(() -> !StartSteps.shows(page, "Morning ride")));
            assertNull(store.video(ride.videoId));
        }
    }

    // Pinning a video of the second page reloads the first; scrolling on then brings the second page again.
    @Test
    public void afterPinningScrollingOnLoadsTheSecondPage() throws Exception {
        for (int i = 1; i <= 15; i++) {
            store.addVideo(eve, String.format("V%02d", i), 0, 60);
        }
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            VodManagerActivity manager = Anchors.open("/awesome/vod/manager");
            View page = manager.getWindow().getDecorView();
            RecyclerView list = manager.findViewById(R.id.recyclerView);
            assertTrue(StartSteps.until(() -> swipe(list) && StartSteps.shows(page, "V06")));

            list.findContainingItemView(BrowseSteps.text(list, "V06")).findViewById(R.id.tv_stick).performClick();
            assertTrue(StartSteps.until(() -> list.getAdapter().getItemCount() <= 6));
            assertTrue(StartSteps.until(() -> swipe(list) && StartSteps.shows(page, "V07")));
        }
    }

    /** A slow finger swipe up over half the list (no fling); always true. */
    private static boolean swipe(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 3 / 4f;
        float end = y - list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, end, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, end, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x, end, 0));
        return true;
    }
}
