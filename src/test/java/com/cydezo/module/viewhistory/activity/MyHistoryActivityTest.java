package com.cydezo.module.viewhistory.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cydezo.module.viewhistory.R;

import java.util.Collections;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import standin.HistoryRoutes;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Index → watch history (/viewhistory/history): the rooms the user watched, deleting one, clearing all. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryActivityTest {

    @After
    public void logoutAndRestoreBackend() {
        // the session is static: a later test of this class would start logged in
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void listsWatchedRoomsDeletesOneAndClearsTheRest() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            Store.Account ada = store.findAccount("Ada");
            Store.Account bo = store.findAccount("Bo");
            HistoryRoutes.record(me, store.room(ada.uid));
            HistoryRoutes.record(me, store.room(bo.uid));
            login("13800000001", "secret1");

            MyHistoryActivity activity = open("/viewhistory/history");
            assertTrue(until(() -> shows(activity, "Evening strategy") && shows(activity, "Songs on request")));

            // swipe menu "delete" of Ada's row: the backend forgets that room
            View row = (View) text(activity.getWindow().getDecorView(), "Evening strategy").getParent().getParent();
            row.findViewById(R.id.history_live_delete).performClick();
            assertTrue(until(() -> !me.history.contains(ada.uid)));
            assertEquals(Collections.singletonList(bo.uid), me.history);

            // "clear" → confirm: nothing left, the empty state shows
            activity.findViewById(R.id.txt_btn_right).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_ok).performClick();
            assertTrue(until(() -> me.history.isEmpty() && shows(activity, "您还没有观看历史")));
        }
    }

    // Multi-select: a long press on a row shows the select bar; select all → delete, and the backend forgets them all.
    @Test
    public void longPressSelectsAllAndDeletesThem() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            HistoryRoutes.record(me, store.room(store.findAccount("Ada").uid));
            HistoryRoutes.record(me, store.room(store.findAccount("Bo").uid));
            login("13800000001", "secret1");

            MyHistoryActivity activity = open("/viewhistory/history");
            assertTrue(until(() -> shows(activity, "Evening strategy") && shows(activity, "Songs on request")));
            View row = (View) text(activity.getWindow().getDecorView(), "Evening strategy").getParent().getParent();
            row.findViewById(R.id.layout_history_live).performLongClick();
            assertTrue(activity.findViewById(R.id.history_list_footer).isShown());
            activity.findViewById(R.id.bottom_action_all).performClick();
            activity.findViewById(R.id.bottom_action_delete).performClick();
            assertTrue(until(() -> me.history.isEmpty() && shows(activity, "您还没有观看历史")));
        }
    }

    @Test
    public void loggedOutOpensTheLoginScreen() {
        MyHistoryActivity activity = open("/viewhistory/history");
        // no session: the login screen opens and the history screen closes
        Intent[] opened = new Intent[1];
        assertTrue(until(() -> (opened[0] = next()) != null));
        assertEquals("com.cydezo.module.login.activity.LoginActivity", opened[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
