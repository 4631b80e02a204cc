package com.lanvenix.wawalist;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;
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

/** Me → claw machine opens the claw list, whose web page is the H5 host's claw page with the user's session. */
@RunWith(RobolectricTestRunner.class)
public class WawaListActivityTest {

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
    public void meClawOpensTheClawPageWithTheSession() throws Exception {
        Store store = Store.seeded();
        store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
            home.findViewById(com.cydezo.module.homepage.R.id.ll_tab_me).performClick();
            assertTrue(until(() -> mine(home) != null && mine(home).getView().findViewById(R.id.layout_me_claw) != null));
            StartSteps.started();
            mine(home).getView().findViewById(R.id.layout_me_claw).performClick();

            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null));
            assertEquals(WawaListActivity.class.getName(), opened[0].getComponent().getClassName());
            WawaListActivity claw = start(opened[0]);
            WebView web = claw.findViewById(com.lanvenix.R.id.web_view);
            assertTrue(until(() -> shadowOf(web).getLastLoadedUrl() != null));
            assertEquals(backend.url() + "html/app/wawa/index.html?client=android&qmSid=" + UserInfoCache.getSession()
                    + "&KEY_HIDE_TOOLBAR=true", shadowOf(web).getLastLoadedUrl());
        }
    }

    private static MineFragment mine(HomepageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
