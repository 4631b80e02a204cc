package com.dalnolia.live.tv.ui.fragment.home;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.login.activity.LoginActivity;
import com.cydezo.module.login.activity.Screens;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The home screen's Me tab; each entry opens its screen, and a logged-out user is sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final Store store = Store.seeded();

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    // A logged-in user taps each shown entry of the Me tab: each opens the screen it names.
    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");
            MineFragment mine = openMeTab();
            Map<Integer, String> screens = new LinkedHashMap<>();
            screens.put(R.id.iv_me_head, "com.cydezo.module.userpage.activity.BigAvatarActivity");
            screens.put(R.id.image_edit_profile, "com.cydezo.module.userpage.activity.ProfileEditActivity");
            screens.put(R.id.image_mine_chat_message, "com.cydezo.module.userpage.activity.ContactActivity");
            screens.put(R.id.layout_my_follows, "com.cydezo.module.userpage.activity.MyFollowActivity");
            screens.put(R.id.layout_my_fans, "com.cydezo.module.userpage.activity.MyFansActivity");
            screens.put(R.id.layout_me_recharge, "com.cydezo.module.money.activity.MyMoneyActivity");
            screens.put(R.id.layout_me_mystarlight, "com.cydezo.module.money.activity.MyStarLightActivity");
            screens.put(R.id.layout_me_starlight_contribution, "com.cydezo.module.awesome.activity.ContributionActivity");
            screens.put(R.id.layout_me_level, "com.cydezo.module.h5.BrowserActivity");
            screens.put(R.id.layout_me_task, "com.cydezo.module.h5.BrowserActivity");
            screens.put(R.id.layout_me_lotto, "com.dalnolia.live.tv.ui.activity.LottoActivity");
            screens.put(R.id.layout_me_medal, "com.cydezo.module.awesome.activity.MyMedalActivity");
            screens.put(R.id.layout_me_noble, "com.cydezo.module.h5.VerAdsWebActivity");
            screens.put(R.id.layout_my_mount, "com.cydezo.module.h5.VerAdsWebActivity");
            screens.put(R.id.layout_me_vod, "com.cydezo.module.awesome.activity.VodManagerActivity");
            screens.put(R.id.layout_me_setting, "com.cydezo.module.setting.activity.NewMySettingActivity");
            for (Map.Entry<Integer, String> entry : screens.entrySet()) {
                String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(entry.getKey());
                View view = mine.getView().findViewById(entry.getKey());
                assertTrue(name + " shown", view.isShown());
                StartSteps.started();
                view.performClick();
                assertEquals(name, List.of(entry.getValue()), opened(entry.getValue()));
            }
        }
    }

    // With the claw list switched on (the default), the Me tab shows the claw row, and a tap opens the claw list.
    @Test
    public void clawRowIsShownAndOpensTheClawList() throws Exception {
        store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");
            View claw = openMeTab().getView().findViewById(R.id.layout_me_claw);
            assertTrue("layout_me_claw shown", claw.isShown());
            String list = "com.lanvenix.wawalist.WawaListActivity";
            StartSteps.started();
            claw.performClick();
            assertEquals(List.of(list), opened(list));
        }
    }

    // A logged-in user taps the pretty-number mall row (shown while the app config allows it): the mall's page opens.
    @Test
    public void prettyNumberMallRowOpensTheMall() throws Exception {
        store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");
            View mall = openMeTab().getView().findViewById(R.id.layout_me_good_mall);
            assertTrue("layout_me_good_mall shown", mall.isShown());
            StartSteps.started();
            mall.performClick();
            java.util.function.Predicate<Intent> browser = i -> i.getComponent() != null && i.getComponent().getClassName().endsWith(".BrowserActivity");
            Intent page = StartSteps.startedUntil(browser).stream().filter(browser).findFirst().get();
            assertTrue(page.getStringExtra("BrowserActivity:Url"), page.getStringExtra("BrowserActivity:Url").endsWith("html/app/liangMall/selectLiang.html"));
        }
    }

    // Logged out, the entries that need an account open the login screen instead; settings opens for anyone.
    @Test
    public void loggedOutEntriesOpenLogin() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            MineFragment mine = openMeTab();
            String login = "com.cydezo.module.login.activity.LoginActivity";
            for (int id : new int[] {R.id.layout_my_follows, R.id.layout_me_recharge, R.id.image_mine_chat_message}) {
                StartSteps.started();
                mine.getView().findViewById(id).performClick();
                assertEquals(List.of(login), opened(login));
            }
            String settings = "com.cydezo.module.setting.activity.NewMySettingActivity";
            StartSteps.started();
            mine.getView().findViewById(R.id.layout_me_setting).performClick();
            assertEquals(List.of(settings), opened(settings));
        }
    }

    // A logged-out user taps his follows and logs in on the login screen: the Me tab fetches whom he follows, and no
    // error toast follows the login.
    @Test
    public void loginFetchesTheFollowsWithoutAnError() throws Exception {
        store.createUser("Dee", "13800000001", "secret1").follows.add(store.findAccount("Bo").uid);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            MineFragment mine = openMeTab();
            StartSteps.started();
            mine.getView().findViewById(R.id.layout_my_follows).performClick();
            List<Intent> started = StartSteps.startedUntil(i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("LoginActivity"));
            Activity login = Robolectric.buildActivity(LoginActivity.class, started.get(started.size() - 1)).setup().visible().get();
            ((EditText) login.findViewById(com.cydezo.module.login.R.id.edt_login_username)).setText("13800000001");
            ((EditText) login.findViewById(com.cydezo.module.login.R.id.edt_login_psw)).setText("secret1");
            login.findViewById(com.cydezo.module.login.R.id.btn_login_login).performClick();
            Screens.solveCaptcha();

            assertTrue("follows fetched", until(() -> UserInfoCache.getFollowedUsers() != null));
            assertEquals(store.findAccount("Bo").uid, UserInfoCache.getFollowedUsers().get(0).uid);
            assertFalse(ShadowToast.showedToast("服务器开小差了，请稍后重试"));
        }
    }

    /**
     * The app's screens started since the tap, waiting for the expected one; the home screen's own start-up
     * prompt (the PC-jump reward check answers later) is not the tap's.
     */
    private static List<String> opened(String expected) {
        return StartSteps.startedUntil(i -> i.getComponent() != null && expected.equals(i.getComponent().getClassName()))
                .stream().filter(i -> i.getComponent() != null)
                .map(i -> i.getComponent().getClassName())
                .filter(c -> !c.endsWith("PcJumpAppDialogActivity"))
                .collect(java.util.stream.Collectors.toList());
    }

    public static MineFragment openMeTab() {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
        home.findViewById(com.cydezo.module.homepage.R.id.ll_tab_me).performClick();
        MineFragment[] mine = new MineFragment[1];
        assertTrue(until(() -> (mine[0] = visibleMine(home)) != null));
        return mine[0];
    }

    private static MineFragment visibleMine(HomepageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
