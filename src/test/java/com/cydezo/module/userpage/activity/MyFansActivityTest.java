package com.cydezo.module.userpage.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.textWith;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → my fans (/userpage/my/fans): the users who follow the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void listsTheUsersWhoFollowMe() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            store.findAccount("Bo").follows.add(me.uid);
            store.findAccount("Ada").follows.add(store.findAccount("Cy").uid);
            login("13800000001", "secret1");

            Activity activity = open("/userpage/my/fans");
            View root = activity.getWindow().getDecorView();
            // Bo follows me; Ada follows someone else
            assertTrue(until(() -> textWith(root, "Bo") != null));
            assertNull(textWith(root, "Ada"));
        }
    }
}
