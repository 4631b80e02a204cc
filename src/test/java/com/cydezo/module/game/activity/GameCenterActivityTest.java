package com.cydezo.module.game.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.routerOnThisApp;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.tapItem;
import static com.dalnolia.live.tv.ui.activity.StartSteps.startAskedService;
import static com.dalnolia.live.tv.ui.activity.StartSteps.startedUntil;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.game.DownloadGameService;
import com.cydezo.module.game.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The game center lists the backend's H5 and app games; starting an H5 game opens it and records it as played. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void listsGamesAndStartsAnH5Game() throws Exception {
        Store store = Store.seeded();
        Store.Game tiles = store.game(701, "Tile Quest", 1, "Puzzle", "Match the tiles", null);
        store.game(702, "Sky Racer", 2, "Racing", "Race through the clouds", "com.example.skyracer");
        Store.Account me = store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");

            GameCenterActivity activity = open("/game/center");
            View root = activity.getWindow().getDecorView();
            assertTrue("both lists shown", until(() -> text(root, "Tile Quest") != null && text(root, "Sky Racer") != null));
            assertEquals(View.GONE, activity.findViewById(R.id.gamecenter_game_history).getVisibility());

            // tapping the H5 game's row opens the game page on the game's address and the game is recorded as played
            View row = text(activity.findViewById(R.id.gamecenter_game_h5_list), "Tile Quest");
            while (row.getId() != R.id.item_game_h5_layout) {
                row = (View) row.getParent();
            }
            row.performClick();
            List<Intent> started = startedUntil(i -> i.getStringExtra("web") != null);
            assertEquals(H5GameActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
            assertTrue(started.get(started.size() - 1).getStringExtra("web").contains("games%2Fh5%2F701"));
            assertTrue(until(() -> activity.findViewById(R.id.gamecenter_game_history).isShown()));
            assertEquals(Collections.singletonList(tiles.id), store.gameHistory(me));
        }
    }

    @Test
    public void theGameDetailPageDownloadsAnAppGame() throws Exception {
        Store store = Store.seeded();
        store.game(702, "Sky Racer", 2, "Racing", "Race through the clouds", "com.example.skyracer");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            GameCenterActivity center = open("/game/center");
            assertTrue(until(() -> text(center.findViewById(R.id.gamecenter_game_app_list), "Sky Racer") != null));

            // the app game's row opens its detail page, whose download button hands the game's APK to the app
            VerGameDetailWebActivity detail = openAppGameDetail(center, "Sky Racer");
            WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.game_detail_wv_my_adsweb)).getView();
            String apk = backend.url() + "games/apk/com.example.skyracer.apk";
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "qmtv://bridge:7/invokeNative/downloadAPK_new?data="
                    + URLEncoder.encode("{\"title\":\"Sky Racer\",\"url\":\"" + apk + "\"}", "UTF-8"));
            assertTrue(until(() -> !shadowOf(app).getAllStartedServices().isEmpty()));
            startAskedService(DownloadGameService.class);

            // queued into the shared "quanmintv" folder; the download service's answer reaches DownloadReceiver
            ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            assertTrue(until(() -> downloads.getRequestCount() == 1));
            assertTrue(until(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(new File(Environment.getExternalStoragePublicDirectory("quanmintv"), "Sky Racer.apk").length() > 0);
        }
    }

    @Test
    public void tappingDownloadTwiceQueuesTheAppGameOnce() throws Exception {
        Store store = Store.seeded();
        store.game(702, "Sky Racer", 2, "Racing", "Race through the clouds", "com.example.skyracer");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            GameCenterActivity center = open("/game/center");
            assertTrue(until(() -> text(center.findViewById(R.id.gamecenter_game_app_list), "Sky Racer") != null));
            VerGameDetailWebActivity detail = openAppGameDetail(center, "Sky Racer");
            WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.game_detail_wv_my_adsweb)).getView();
            String download = "qmtv://bridge:7/invokeNative/downloadAPK_new?data=" + URLEncoder.encode("{\"title\":\"Sky Racer\",\"url\":\""
                    + backend.url() + "games/apk/com.example.skyracer.apk\"}", "UTF-8");
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, download);
            assertTrue(until(() -> !shadowOf(app).getAllStartedServices().isEmpty()));
            startAskedService(DownloadGameService.class);
            ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            assertTrue(until(() -> downloads.getRequestCount() == 1));

            // the user taps the download button again on the same page: the game is not queued a second time
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, download);
            assertFalse("queued again", until(() -> downloads.getRequestCount() > 1));
        }
    }

    @Test
    public void aGameTakenOffTheListLeavesTheBannerWhenTheUserComesBack() throws Exception {
        Store store = Store.seeded();
        store.game(701, "Tile Quest", 1, "Puzzle", "Match the tiles", null);
        store.game(703, "Word Hunt", 1, "Puzzle", "Find the words", null);
        store.game(704, "Color Flip", 1, "Puzzle", "Flip the colours", null);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            ActivityController<GameCenterActivity> center = openCenterKeepingItsController();
            ViewGroup dots = center.get().findViewById(R.id.point_group);
            assertTrue("a banner page per H5 game", until(() -> dots.getChildCount() == 3));

            // while the user is away, Word Hunt becomes an app game; back in the game center the banner drops it
            store.game(703, "Word Hunt", 2, "Puzzle", "Find the words", "com.example.wordhunt");
            center.pause().stop().restart().start().resume();
            assertTrue(until(() -> text(center.get().findViewById(R.id.gamecenter_game_app_list), "Word Hunt") != null));
            assertEquals(2, dots.getChildCount());
            center.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void gamesAddedWhileTheUserIsAwayAreListedWhenHeComesBack() throws Exception {
        Store store = Store.seeded();
        store.game(701, "Tile Quest", 1, "Puzzle", "Match the tiles", null);
        store.game(702, "Sky Racer", 2, "Racing", "Race through the clouds", "com.example.skyracer");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            ActivityController<GameCenterActivity> center = openCenterKeepingItsController();
            View h5List = center.get().findViewById(R.id.gamecenter_game_h5_list);
            View appList = center.get().findViewById(R.id.gamecenter_game_app_list);
            assertTrue(until(() -> text(h5List, "Tile Quest") != null && text(appList, "Sky Racer") != null));

            // while the user is away, an H5 game and an app game are added; back in the game center both lists show them
            store.game(703, "Word Hunt", 1, "Puzzle", "Find the words", null);
            store.game(705, "Road Rally", 2, "Racing", "Rally on the roads", "com.example.roadrally");
            center.pause().stop().restart().start().resume();
            assertTrue(until(() -> text(h5List, "Word Hunt") != null && text(appList, "Road Rally") != null));
            center.pause().stop().destroy();
        }
    }

    /**
     * Taps the app game's row until its detail page is asked for, and starts that page. onCreate and onResume each
     * load the game center and each answer sets the list's adapter again: a row taken off the window before its click
     * runs loses the click (as on a device), and the finger taps the new row.
     */
    private static VerGameDetailWebActivity openAppGameDetail(GameCenterActivity center, String title) {
        List<Intent> started = Collections.emptyList();
        for (int tap = 0; tap < 3 && started.isEmpty(); tap++) {
            assertTrue(until(() -> text(center.findViewById(R.id.gamecenter_game_app_list), title) != null));
            tapItem(text(center.findViewById(R.id.gamecenter_game_app_list), title));
            started = startedUntil(i -> i.getStringExtra("VerGameDetailWebActivity:web") != null);
        }
        return start(started.get(0));
    }

    /** Opens the game center by its route, as open() does, and keeps its controller to send the user away and back. */
    private static ActivityController<GameCenterActivity> openCenterKeepingItsController() {
        routerOnThisApp();
        ARouter.getInstance().build("/game/center").navigation();
        Intent[] started = new Intent[1];
        assertTrue(until(() -> (started[0] = next()) != null));
        return Robolectric.buildActivity(GameCenterActivity.class, started[0]).setup().visible();
    }
}
