package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.report.PushTokenProvider;
import com.cydezo.lib.widget.badgeview.BadgeTextView;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.find.FindTabManager;
import com.cydezo.module.homepage.index.fragment.RecommendTabFragment;
import com.cydezo.module.homepage.recreation.fragment.RecreationRecommendFragment;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.search.ui.activity.SearchActivity2;
import com.dalnolia.live.tv.ui.activity.StartSteps;
import com.dalnolia.live.tv.ui.fragment.home.MineFragment;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.socket.SocketStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Home's five tabs; recommend, game, recreation and discover show what the backend holds, me the user's page. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    private final Store store = Store.seeded();

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    // At a phone's size: after the first-run guide's two taps, a finger reaches what 推荐 shows, its search box too.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void fiveTabsShowTheBackendsLists() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.putConfig("app_discover", List.of(Map.of("title", "Weekly star", "link", backend.url() + "act/week", "default", "0")));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();

            // recommend: the live rooms of every category
            assertTrue(shows(home, "Evening strategy") && shows(home, "Songs on request"));
            View guide = home.findViewById(R.id.fl_guide);
            Reach.tap(guide);
            shadowOf(Looper.getMainLooper()).idle();
            Reach.tap(guide);
            StartSteps.until(() -> !guide.isShown());
            List<String> misses = Reach.misses(home.getWindow().getDecorView());
            // the pages beside 推荐 (关注, 全部) have search boxes of their own, which the pager keeps off the window
            misses.removeIf(m -> m.startsWith("LinearLayout#ll_search: ") && m.endsWith("no touch reaches it"));
            assertEquals(List.of(), misses);
            assertNull(Reach.tap(recommendSearchBox(home)));
            Predicate<Intent> search = i -> i.getComponent() != null && SearchActivity2.class.getName().equals(i.getComponent().getClassName());
            assertTrue(StartSteps.startedUntil(search).stream().anyMatch(search));
            // game: the game tab's top category and its live room
            home.findViewById(R.id.ll_tab_game).performClick();
            assertTrue(shows(home, "Games") && shows(home, "Evening strategy"));
            // recreation: the pastime tab's top category and its live room
            home.findViewById(R.id.ll_tab_recreation).performClick();
            assertTrue(shows(home, "Pastime") && shows(home, "Songs on request"));
            // discover: one page for each tab of the backend's app_discover section (home loads it at start)
            assertTrue(StartSteps.until(() -> !FindTabManager.getInstance().getTabs().isEmpty()));
            home.findViewById(R.id.ll_tab_find).performClick();
            assertTrue(shows(home, "Weekly star"));
            // me: the user's own page
            home.findViewById(R.id.ll_tab_me).performClick();
            assertTrue(StartSteps.until(() -> mineShown(home)));
        }
    }

    // The recommend page shows the banners the Store holds for the index tab (config section "index.banner") above its
    // list, and a tapped banner opens its link.
    @Test
    public void recommendPageShowsTheStoresBanner() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            String link = "fennevel://mobile.app/gameentrance";
            store.putConfig("index.banner", List.of(Map.of("title", "Game week", "type", "app", "link", link,
                    "thumb_frontnew", backend.url() + "img/banner/front.png", "thumb_backnew", backend.url() + "img/banner/back.png")));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            assertTrue(shows(home, "Evening strategy"));
            Banner[] banner = new Banner[1];
            assertTrue(StartSteps.until(() -> (banner[0] = home.findViewById(R.id.banner)) != null
                    && banner[0].getViewPager().getAdapter() != null && banner[0].getViewPager().getAdapter().getCount() == 1));
            StartSteps.started();
            banner[0].getViewPager().getChildAt(0).performClick();
            assertTrue(StartSteps.startedUntil(i -> link.equals(i.getDataString())).stream().anyMatch(i -> link.equals(i.getDataString())));
        }
    }

    // On 娱乐's recommend page a banner with no image is left out, and a tap on the banner shown opens its
    // own room.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void recreationBannerTapOpensTheShownBanner() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Room room = store.rooms().get(0);
            store.putConfig("pastime.banner", List.of(Map.of("title", "No picture", "type", "img", "thumb", ""),
                    Map.of("title", "Evening", "type", "play", "thumb", backend.url() + "img/banner/front.png",
                            "link_object", Map.of("uid", String.valueOf(room.owid), "playerType", 1))));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            home.findViewById(R.id.ll_tab_recreation).performClick();
            Banner[] banner = new Banner[1];
            assertTrue(StartSteps.until(() -> (banner[0] = recreationBanner(home)) != null
                    && banner[0].getViewPager().getAdapter() != null && banner[0].getViewPager().getAdapter().getCount() == 1));
            View guide = home.findViewById(R.id.fl_guide);
            Reach.tap(guide);
            shadowOf(Looper.getMainLooper()).idle();
            Reach.tap(guide);
            StartSteps.until(() -> !guide.isShown());
            StartSteps.started();
            assertNull(Reach.tap(banner[0].getViewPager().getChildAt(0)));
            Predicate<Intent> opened = i -> i.getComponent() != null && GameLiveActivity.class.getName().equals(i.getComponent().getClassName());
            assertTrue(StartSteps.startedUntil(opened).stream().anyMatch(opened));
        }
    }

    // A tab tap is a numbered event (2142, the game tab): listed in assets/events.json, it reaches the backend.
    @Test
    public void tabTapReachesAnalytics() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            home.findViewById(R.id.ll_tab_game).performClick();
            StartSteps.until(() -> logged("2142"));
            // an event too soon after the last upload goes with the next one: the next tab's
            home.findViewById(R.id.ll_tab_recreation).performClick();
            assertTrue(StartSteps.until(() -> logged("2142")));
        }
    }

    // Home re-created (as a setting change does) still reports its taps: the game tab's click reaches the backend.
    @Test
    public void tabTapOnRecreatedHomeReachesAnalytics() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible();
            HomepageActivity home = controller.recreate().get();
            home.findViewById(R.id.ll_tab_game).performClick();
            String click = "HomepageActivity#android.widget.LinearLayout#ll_tab_game";
            StartSteps.until(() -> store.events().toString().contains(click));
            // a click too soon after the last upload goes with the next one: the next tab's
            home.findViewById(R.id.ll_tab_recreation).performClick();
            assertTrue(StartSteps.until(() -> store.events().toString().contains(click)));
        }
    }

    // The stand-ins started once the app runs (as the start command and tests do): the chat link that a login on
    // home makes reaches the stand-in chat server, as the config's chat servers are handed to the socket; the login
    // request that the link logs shows the user's token in no log line.
    @Test
    @Config(shadows = ShadowWebSocket.class)
    public void loginOnHomeLinksTheChatServer() throws Exception {
        try (StandIns servers = StandIns.start()) {
            servers.store.createUser("Dee", "13800000001", "secret1");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            BrowseSteps.login("13800000001", "secret1");
            LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
            String token = UserInfoCache.getToken();
            assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("LoginReq{")));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(item.msg, item.msg.contains(token));
            }
        }
    }

    // With every stand-in running, a guest's home start loads the pay-reward config (a guest has paid nothing), and
    // the push upload 10 s later leaves this device with no account (Dee's, who used it before, drops it);
    // logged in, the Me tab's red spot shows the registration gift still to take. None ends in an error toast.
    @Test
    @Config(shadows = ShadowWebSocket.class)
    public void guestHomeAndUsersMeTabShowNoErrorToast() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Account dee = servers.store.createUser("Dee", "13800000001", "secret1");
            BaseApplication.payGiftModel = null;
            // the storage that home asks for 2 s after it opens is allowed
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            assertTrue(StartSteps.until(() -> BaseApplication.payGiftModel != null));
            assertTrue(BaseApplication.payGiftModel.firstPayment);

            assertTrue(StartSteps.until(() -> !PushTokenProvider.getToken().isEmpty()));
            dee.settings.put("push.device", PushTokenProvider.getToken());
            // 30 s on home; the upload's timer counts real time (RxJava's), so the wait is three of the helper's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            BooleanSupplier dropped = () -> !dee.settings.containsKey("push.device");
            assertTrue(StartSteps.until(dropped) || StartSteps.until(dropped) || StartSteps.until(dropped));
            assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());

            BrowseSteps.login("13800000001", "secret1");
            home.findViewById(R.id.ll_tab_me).performClick();
            assertTrue(StartSteps.until(() -> home.findViewById(com.dalnolia.live.tv.R.id.tv_me_task) != null
                    && ((BadgeTextView) home.findViewById(com.dalnolia.live.tv.R.id.tv_me_task)).isBadgeShown()));
            assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
        }
    }

    // The game tab's pages (推荐 and the backend's one game category) stay two when home leaves the screen and comes
    // back, which fetches the tabs again.
    @Test
    public void gameTabKeepsItsPagesWhenHomeComesBack() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible();
            HomepageActivity home = controller.get();
            home.findViewById(R.id.ll_tab_game).performClick();
            assertTrue(shows(home, "Games"));
            ViewPager pager = home.findViewById(R.id.pager_home_game);
            assertTrue(StartSteps.until(() -> pager.getAdapter().getCount() == 2));
            controller.pause().stop().restart().start().resume();
            StartSteps.until(() -> pager.getAdapter().getCount() != 2);
            assertEquals(2, pager.getAdapter().getCount());
        }
    }

    // A game-tab entry of the game centre's type (7) gets a page of its own beside the other game category.
    @Test
    public void gameTabShowsAGameCentreEntry() throws Exception {
        store.category(8, 2, 0, "Game centre", "centre").cateType = 7;
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            home.findViewById(R.id.ll_tab_game).performClick();
            assertTrue(shows(home, "Game centre"));
            ViewPager pager = home.findViewById(R.id.pager_home_game);
            assertTrue(StartSteps.until(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() == 3));
        }
    }

    // Two bottom banners from the backend: once the first is closed, the second shows and stays up after its fade-in.
    @Test
    public void secondBottomBannerStaysAfterTheFirstIsClosed() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.addNotice(new Store.Notice(1, "Spring sale", "", backend.url() + "img/notice/spring.png", backend.url() + "act/spring", 1, 0));
            store.addNotice(new Store.Notice(2, "Summer sale", "", backend.url() + "img/notice/summer.png", backend.url() + "act/summer", 1, 0));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            View bottom = home.findViewById(R.id.valuable_bottom);
            assertTrue(StartSteps.until(() -> StartSteps.shows(bottom, "Spring sale")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            bottom.findViewById(R.id.txt_close).performClick();
            assertTrue(StartSteps.until(() -> StartSteps.shows(bottom, "Summer sale")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(StartSteps.shows(bottom, "Summer sale"));
        }
    }

    // A bottom banner with no button: a tap on its blank confirm does nothing, and the banner stays up.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void bottomBannerWithoutButtonTakesAConfirmTap() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.addNotice(new Store.Notice(3, "Autumn sale", "", backend.url() + "img/notice/autumn.png", null, 1, 0));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().visible().get();
            View bottom = home.findViewById(R.id.valuable_bottom);
            assertTrue(StartSteps.until(bottom::isShown));
            View guide = home.findViewById(R.id.fl_guide);
            Reach.tap(guide);
            shadowOf(Looper.getMainLooper()).idle();
            Reach.tap(guide);
            StartSteps.until(() -> !guide.isShown());
            assertNull(Reach.tap(bottom.findViewById(R.id.btn_confirm_bottom)));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(bottom.isShown());
        }
    }

    /** Whether the backend's log endpoint got the event (the pixel's query or the batch's JSON). */
    private boolean logged(String id) {
        String log = store.events().toString();
        return log.contains("mdid=" + id) || log.contains("\"mdid\":\"" + id + "\"");
    }

    private static boolean shows(HomepageActivity home, String text) {
        return StartSteps.until(() -> StartSteps.shows(home.getWindow().getDecorView(), text));
    }

    private static View recommendSearchBox(HomepageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof RecommendTabFragment && child.isVisible()) {
                    return child.getView().findViewById(R.id.ll_search);
                }
            }
        }
        return null;
    }

    private static Banner recreationBanner(HomepageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof RecreationRecommendFragment && child.getView() != null) {
                    return child.getView().findViewById(R.id.banner);
                }
            }
        }
        return null;
    }

    private static boolean mineShown(HomepageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
