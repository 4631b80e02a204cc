package com.cydezo.module.userpage.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.textWith;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydezo.module.userpage.R;

import java.util.Collections;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → my follows (/userpage/my/follow): the anchors the user follows, unfollowing one from its row. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {

    @After
    public void logoutAndRestoreBackend() {
        // the session is static: a later test of this class would start logged in
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void listsFollowedAnchorsAndUnfollowsOne() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            int ada = store.findAccount("Ada").uid;
            int bo = store.findAccount("Bo").uid;
            me.follows.add(ada);
            me.follows.add(bo);
            login("13800000001", "secret1");

            Activity activity = open("/userpage/my/follow");
            View root = activity.getWindow().getDecorView();
            assertTrue(until(() -> textWith(root, "Ada") != null && textWith(root, "Bo") != null));

            // the row's swipe button "unfollow" → confirm: the backend drops the follow and the row goes
            View row = (View) textWith(root, "Ada").getParent();
            while (row.findViewById(R.id.tv_unfollow_swipe) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.tv_unfollow_swipe).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            assertTrue(until(() -> !me.follows.contains(ada) && textWith(root, "Ada") == null));
            assertEquals(Collections.singleton(bo), me.follows);
        }
    }

    // Swipe-unfollow Ada but cancel, then swipe-unfollow Bo and confirm: only Bo goes, Ada's row stays.
    @Test
    public void cancelledSwipeUnfollowKeepsThatRow() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            int ada = store.findAccount("Ada").uid;
            int bo = store.findAccount("Bo").uid;
            me.follows.add(ada);
            me.follows.add(bo);
            login("13800000001", "secret1");

            Activity activity = open("/userpage/my/follow");
            View root = activity.getWindow().getDecorView();
            assertTrue(until(() -> textWith(root, "Ada") != null && textWith(root, "Bo") != null));

            swipeButton(root, "Ada").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            swipeButton(root, "Bo").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            assertTrue(until(() -> !me.follows.contains(bo) && textWith(root, "Bo") == null));
            assertEquals(Collections.singleton(ada), me.follows);
            assertTrue(textWith(root, "Ada") != null);
        }
    }

    private static View swipeButton(View root, String name) {
        View row = (View) textWith(root, name).getParent();
        while (row.findViewById(R.id.tv_unfollow_swipe) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tv_unfollow_swipe);
    }

    @Test
    public void loggedOutOpensTheLoginScreen() {
        Activity activity = open("/userpage/my/follow");
        // no session: the login screen opens instead of the list
        Intent[] opened = new Intent[1];
        assertTrue(until(() -> (opened[0] = next()) != null));
        assertEquals("com.cydezo.module.login.activity.LoginActivity", opened[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
