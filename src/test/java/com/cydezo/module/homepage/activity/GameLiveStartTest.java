package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.module.homepage.R;
import com.cydezo.module.stream.activity.Anchors;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Home's start-live menu → mobile game: the game app when installed, else the game-live web page. */
@RunWith(RobolectricTestRunner.class)
public class GameLiveStartTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");

    @Before
    public void setUp() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
        eve.realName = true;
        store.putConfig("switch_group", List.of(Map.of("switch_id", "mobilegame_switch", "switch_value", "1")));
    }

    @After
    public void restore() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void withoutTheGameAppTheGameLivePageOpens() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            Intent next = tapGameLive(backend);
            assertEquals(WebUrls.BootUrls.QMMG_LIVE_URL, next.getStringExtra("web"));
            assertTrue("a stream was issued", eve.streamKey != null);
        }
    }

    @Test
    public void withTheGameAppItsSplashGetsTheSession() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.dalnolia.live.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        try (BackendServer backend = BackendServer.start(store)) {
            Intent next = tapGameLive(backend);
            assertEquals("com.dalnolia.live.game", next.getComponent().getPackageName());
            assertEquals(UserInfoCache.getToken(), next.getStringExtra("UserInfoCache:Token"));
            assertTrue(next.getStringExtra("UserInfoCache").contains("Eve"));
        }
    }

    /** Logs in, opens home (which learns the game switch from the backend), reopens it and taps start-live → game. */
    private Intent tapGameLive(BackendServer backend) {
        EnvConfig.setBackend(backend.url());
        Anchors.login("13900000002", "secret2");
        Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
        Robolectric.buildActivity(HomepageActivity.class, homeIntent).setup();
        assertTrue(StartSteps.until(() -> RoomAppConfig.getInstance().isTipShown()));
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, homeIntent).setup().visible().get();
        StartSteps.started();
        ViewGroup menu = home.findViewById(R.id.aaeb);
        // children are laid out last button first: the toggle is the last child, the game button (index 2) the second
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(menu.getChildCount() - 3).performClick();
        Predicate<Intent> screen = i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith("HomepageActivity");
        return StartSteps.startedUntil(screen).stream().filter(screen).findFirst().orElseThrow();
    }
}
