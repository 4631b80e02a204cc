package com.cydezo.module.vod.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.module.stream.activity.Anchors;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.danmu.VODDanmuView;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import la.ixlevel.live.callback.UserInfoCache;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A replay opened from the anchor's video list plays the backend's source and lists the video's danmaku. */
@RunWith(RobolectricTestRunner.class)
public class HorVodActivityTest {

    private final Store store = Store.seeded();
    private Store.Video video;

    @Before
    public void videoWithDanmaku() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
        Store.Account ada = store.findAccount("Ada");
        Store.Account eve = store.createUser("Eve", "13800000002", "secret1");
        video = store.addVideo(ada, "Strategy finals replay", 0, 600);
        store.addDanmaku(video, eve, "First!", 5);
        store.addDanmaku(video, eve, "What a move", 70);
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void playsTheVideoAndListsItsDanmaku() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            HorVodActivity activity = openOnDanmakuTab();
            View root = activity.getWindow().getDecorView();

            assertTrue("danmaku shown", until(() -> text(root, "First!") != null && text(root, "What a move") != null));
            // the player's controls (shown on a tap) carry the video's title
            View controls = activity.findViewById(R.id.hor_half_video_round);
            assertEquals("Strategy finals replay", ((TextView) controls.findViewById(R.id.txt_title)).getText().toString());
            TabLayout tabs = activity.findViewById(R.id.tablayout);
            assertEquals("弹幕(2)", tabs.getTabAt(1).getText().toString());
            // the first line of the play source is what the player loads
            OneVideoView player = find(activity.findViewById(R.id.vod_play), OneVideoView.class);
            assertEquals(backend.url() + "vod/" + video.videoId + "/origin.m3u8", player.getDataSource());
        }
    }

    // At a phone's size the emoji button, touched, opens the emoji panel under the input bar; its cells, the delete cell
    // too, are touched.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void sendingDanmakuNeedsLogin() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            HorVodActivity activity = openOnDanmakuTab();
            assertTrue(until(() -> text(activity.getWindow().getDecorView(), "First!") != null));

            // logged out: the login screen opens and nothing is sent
            send(activity, "gg");
            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null));
            assertEquals("com.cydezo.module.login.activity.LoginActivity", opened[0].getComponent().getClassName());
            assertEquals(2, video.danmaku.size());

            // logged in: the backend keeps it on the video and the field is cleared
            login("13800000002", "secret1");
            EditText field = send(activity, "gg");
            assertTrue(until(() -> video.danmaku.size() == 3 && field.getText().length() == 0));
            assertEquals("gg", video.danmaku.get(2).content);

            assertNull(Reach.tap(activity.findViewById(R.id.iv_emoji)));
            View panel = activity.findViewById(R.id.fl_emoji_container);
            View bar = activity.findViewById(R.id.rl_bottom);
            assertTrue(until(() -> panel.isShown() && find(panel, GridView.class) != null));
            assertEquals(panel.getTop(), bar.getBottom());
            // a touched emoji goes into the bar's field; the page's last cell, in its fifth row, deletes it
            GridView page = find(panel, GridView.class);
            assertNull(Reach.tap(page.getChildAt(0)));
            assertTrue(until(() -> ((EditText) bar.findViewById(R.id.et_content)).length() > 0));
            assertNull(Reach.tap(page.getChildAt(39)));
            assertTrue(until(() -> ((EditText) bar.findViewById(R.id.et_content)).length() == 0));
        }
    }

    // Played to its end, the replay offers the anchor's next video; a touch plays a landscape one in the same screen, whose
    // danmaku from its first seconds fly, and opens a portrait one (/vod/ver).
    // Its seconds 1-4 have no danmaku and pass with no error (on a phone RxJava's errors end the app).
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theEndOffersTheNextVideoAndOpensIt() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        RxJavaPlugins.setErrorHandler(thrown::set);
        Store.Video semis = store.addVideo(store.findAccount("Ada"), "Semis replay", 0, 300);
        for (int second : new int[] {1, 2, 4}) {
            store.addDanmaku(semis, store.findAccount("Eve"), "Semis opener", second);
        }
        Store.Video next = store.addVideo(store.findAccount("Ada"), "Finals interview", 1, 300);
        Anchors.onWifi(); // no "非WIFI" prompt pauses the replay
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            HorVodActivity activity = openOnDanmakuTab();
            TextView nextTitle = activity.findViewById(R.id.tv_auto_title);
            // the player's clock reaches the end (5 s)
            ends("the end offers Semis replay", () -> nextTitle.isShown() && "Semis replay".contentEquals(nextTitle.getText()));
            assertNull(Reach.tap(activity.findViewById(R.id.iv_auto_next)));
            VODDanmuView flying = activity.findViewById(R.id.danmu_flutter);
            ends("its danmaku of seconds 1-4 fly", () -> flies(flying, "Semis opener"));
            ends("the end offers Finals interview", () -> nextTitle.isShown() && "Finals interview".contentEquals(nextTitle.getText()));
            assertNull(thrown.get());
            assertNull(Reach.tap(activity.findViewById(R.id.iv_auto_next)));
            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null));
            assertEquals(VerVodActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals(next.videoId, opened[0].getStringExtra("vidoe_id"));
        }
    }

    // 重播, touched while the end screen counts down to the next video, plays this one again; the countdown,
    // which runs on the wall clock, no longer opens the next one.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aReplayTouchedAtTheEndPlaysTheVideoAgain() throws Exception {
        store.addVideo(store.findAccount("Ada"), "Finals interview", 1, 300);
        Anchors.onWifi();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            HorVodActivity activity = openOnDanmakuTab();
            TextView nextTitle = activity.findViewById(R.id.tv_auto_title);
            ends("the end offers Finals interview", () -> nextTitle.isShown() && "Finals interview".contentEquals(nextTitle.getText()));
            assertNull(Reach.tap(activity.findViewById(R.id.tv_auto_rebroadcast)));
            assertTrue(until(() -> !nextTitle.isShown()));
            ends("the replay ends again", nextTitle::isShown);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("still on the replay", activity.isFinishing());
            assertNull(next());
        }
    }

    // Left by back while it plays, the replay stops its player and lets the source go (it only paused, holding the decoder).
    @Test
    public void leavingTheReplayStopsItsPlayer() throws Exception {
        Anchors.onWifi();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            ARouter.getInstance().build("/vod/hor").withString("room_id", String.valueOf(video.owid))
                    .withString("vidoe_id", video.videoId).withBoolean("jump_type_anchor", false).navigation();
            Intent[] started = new Intent[1];
            assertTrue(until(() -> (started[0] = next()) != null));
            ActivityController<HorVodActivity> replay = Robolectric.buildActivity(HorVodActivity.class, started[0]).setup().visible();
            OneVideoView player = find(replay.get().findViewById(R.id.vod_play), OneVideoView.class);
            assertTrue("plays", until(player::isPlaying));

            replay.get().onBackPressed();
            assertTrue(replay.get().isFinishing());
            replay.pause().stop().destroy();
            assertTrue("stopped, no source held", until(() -> !player.isPrepared() && player.getDataSource() == null));
        }
    }

    /** Waits up to 10 s of the looper's clock, which the player's follows (a replay ends at 5 s), however busy the machine. */
    private static void ends(String what, BooleanSupplier condition) {
        assertTrue(what, until(condition) || until(condition));
    }

    private static boolean flies(VODDanmuView view, String text) {
        for (BaseDanmaku item : view.getCurrentVisibleDanmakus().getCollection()) {
            if (text.contentEquals(item.text)) {
                return true;
            }
        }
        return false;
    }

    /** A portrait replay offers 关注 only for an anchor the viewer doesn't follow; one tap follows and takes it away. */
    @Test
    public void aPortraitReplayOffersToFollowOnlyAnAnchorNotFollowed() throws Exception {
        Store.Account eve = store.findAccount("Eve");
        Store.Account ada = store.findAccount("Ada");
        Store.Account bo = store.findAccount("Bo");
        eve.follows.add(ada.uid);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000002", "secret1");
            View followed = openPortrait(store.addVideo(ada, "Finals interview", 1, 300)).findViewById(R.id.tv_follow);
            assertFalse("no follow for a followed anchor", until(followed::isShown));

            View follow = openPortrait(store.addVideo(bo, "Late show", 1, 300)).findViewById(R.id.tv_follow);
            assertTrue(until(follow::isShown));
            follow.performClick();
            assertTrue(until(() -> eve.follows.contains(bo.uid) && !follow.isShown()));
        }
    }

    /** As the anchor's video list does for a portrait video. */
    private VerVodActivity openPortrait(Store.Video video) {
        ARouter.getInstance().build("/vod/ver").withString("room_id", String.valueOf(video.owid))
                .withString("vidoe_id", video.videoId).withBoolean("jump_type_anchor", false).navigation();
        Intent[] started = new Intent[1];
        assertTrue(until(() -> (started[0] = next()) != null));
        return start(started[0]);
    }

    /** As the anchor's video list does for a horizontal video tapped in its danmaku column. */
    private HorVodActivity openOnDanmakuTab() {
        ARouter.getInstance().build("/vod/hor").withString("room_id", String.valueOf(video.owid))
                .withString("vidoe_id", video.videoId).withBoolean("jump_type_anchor", false).navigation();
        Intent[] started = new Intent[1];
        assertTrue(until(() -> (started[0] = next()) != null));
        // On a device the first frame (which makes the pager's two pages) comes before any reply; under Robolectric the
        // clock stands still while a reply travels. The stand-in's handlers wait on the store until the pages exist.
        synchronized (store) {
            HorVodActivity activity = start(started[0]);
            ViewGroup pager = activity.findViewById(R.id.viewpager);
            assertTrue(until(() -> pager.getChildCount() == 2));
            return activity;
        }
    }

    private static EditText send(HorVodActivity activity, String content) {
        EditText field = activity.findViewById(R.id.et_content);
        field.setText(content);
        activity.findViewById(R.id.iv_send).performClick();
        return field;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
