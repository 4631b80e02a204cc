package com.cydezo.module.homepage.index.fragment;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;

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

/** The home "follow" tab (IndexFollowFragment): the rooms of the anchors the user follows; a login prompt when logged out. */
@RunWith(RobolectricTestRunner.class)
public class IndexFollowFragmentTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        // the session is static: a later test of this class would start logged in
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void followTabShowsTheFollowedAnchorsRooms() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.createUser("Dee", "13800000001", "secret1").follows.add(store.findAccount("Ada").uid);
            login("13800000001", "secret1");

            View tab = showTab();
            // Ada's room; Bo's (not followed) is not on the tab
            assertTrue(until(() -> text(tab, "Evening strategy") != null));
            assertNull(text(tab, "Songs on request"));
        }
    }

    @Test
    public void loggedOutShowsTheLoginPrompt() throws Exception {
        View tab = showTab();
        assertTrue(until(() -> tab.findViewById(R.id.layout_not_login).isShown()));
    }

    /** Home as the splash opens it; the "关注" title of the recommend tab's pager is tapped. Returns the follow page. */
    private static View showTab() {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
        TextView[] title = new TextView[1];
        assertTrue(until(() -> (title[0] = text(home.getWindow().getDecorView(), "关注")) != null));
        title[0].performClick();
        IndexFollowFragment[] tab = new IndexFollowFragment[1];
        assertTrue(until(() -> (tab[0] = followPage(home.getSupportFragmentManager())) != null && tab[0].getView().isShown()));
        return tab[0].getView();
    }

    private static IndexFollowFragment followPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            IndexFollowFragment found = f instanceof IndexFollowFragment ? (IndexFollowFragment) f : followPage(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
