package com.dalnolia.live.tv.ui.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.dalnolia.live.tv.ui.activity.StartSteps.shows;
import static com.dalnolia.live.tv.ui.activity.StartSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.cydezo.biz_webview.QMWebView;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.fragment.home.MineFragment;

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

/** Me → 全民抽奖 opens LottoActivity, which loads the draw-records page for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LottoActivityTest {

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

    // The screen shows its title and loads the draw page with the user's backend session, so the page lists that
    // user's lotteries.
    @Test
    public void meTabOpensTheUsersDrawPage() throws Exception {
        Store.Account dee = store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");
            MineFragment mine = openMeTab();
            StartSteps.started();
            mine.getView().findViewById(R.id.layout_me_lotto).performClick();
            Intent lotto = StartSteps.startedUntil(i -> i.getComponent() != null
                    && LottoActivity.class.getName().equals(i.getComponent().getClassName())).stream()
                    .filter(i -> i.getComponent() != null && LottoActivity.class.getName().equals(i.getComponent().getClassName()))
                    .findFirst().get();

            LottoActivity activity = Robolectric.buildActivity(LottoActivity.class, lotto).setup().get();
            assertTrue(shows(activity.findViewById(R.id.txt_title), "全民抽奖"));
            Uri page = Uri.parse(((QMWebView) activity.findViewById(R.id.wv_my_adsweb)).getUrl());
            assertEquals("/static/v2/m/boot/drawinfo/index.html", page.getPath());
            assertEquals(String.valueOf(dee.uid), page.getQueryParameter("uid"));
            assertEquals(dee, store.sessionUser(page.getQueryParameter("token")));
        }
    }

    private static MineFragment openMeTab() {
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
