package com.cydezo.module.homepage.index.fragment;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.cydezo.module.homepage.R;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The home "follow" tab (IndexFollowFragment): the rooms of the anchors the user follows; a login prompt when logged out. */
@RunWith(RobolectricTestRunner.class)
public class IndexFollowFragmentTest {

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

            FragmentActivity home = showTab();
            // Ada's room; Bo's (not followed) is not on the tab
            assertTrue(until(() -> shows(home, "Evening strategy")));
            assertTrue(!shows(home, "Songs on request"));
        }
    }

    @Test
    public void loggedOutShowsTheLoginPrompt() throws Exception {
        FragmentActivity home = showTab();
        assertTrue(until(() -> home.findViewById(R.id.layout_not_login).isShown()));
    }

    /** The tab as IndexFragment's pager shows it: added to the home screen, then made the visible page. */
    private static FragmentActivity showTab() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        IndexFollowFragment tab = new IndexFollowFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        return home;
    }
}
