package com.cydezo.module.userpage.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.routerOnThisApp;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.textWith;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static com.cydezo.module.live_room.PanelSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.userpage.R;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Another user's page (/userpage/user/page) shows the backend's user; follow, block and report reach it; a live
 * anchor's page opens his room.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {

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
    public void followsBlocksAndReportsTheUser() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            Store.Account ada = store.findAccount("Ada");
            login("13800000001", "secret1");

            routerOnThisApp();
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", ada.uid).navigation();
            Intent[] started = new Intent[1];
            assertTrue(until(() -> (started[0] = next()) != null));
            UserPageActivity page = start(started[0]);
            View root = page.getWindow().getDecorView();
            assertTrue("the backend's user shows", until(() -> textWith(root, "Ada ") != null && text(root, "关注") != null));

            tap(root, "关注");
            assertTrue(until(() -> me.follows.contains(ada.uid) && text(root, "已关注") != null));

            // more → block → confirm
            shadowOf(page).clickMenuItem(R.id.action_more);
            latestDialog().findViewById(R.id.block).performClick();
            assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(until(() -> String.valueOf(ada.uid).equals(me.settings.get("blocked"))));
            assertTrue(until(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast())));

            // more → report → "广告骚扰" (type 13)
            shadowOf(page).clickMenuItem(R.id.action_more);
            latestDialog().findViewById(R.id.report).performClick();
            tap(latestDialog(), "广告骚扰");
            assertTrue(until(() -> store.events().contains("report " + me.uid + " " + ada.uid + " 13")));
            assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    // A viewer on the page of a live anchor taps the page's live entry (the room's title): the anchor's room opens.
    @Test
    public void liveAnchorsPageOpensHisRoom() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account ada = store.findAccount("Ada");
            routerOnThisApp();
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", ada.uid).navigation();
            Intent[] started = new Intent[1];
            assertTrue(until(() -> (started[0] = next()) != null));
            UserPageActivity page = start(started[0]);

            tap(page.getWindow().getDecorView(), "Evening strategy");

            Intent room = LiveRooms.nextStarted();
            assertEquals(GameLiveActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(ada.uid, room.getIntExtra("game_anchorUid", 0));
        }
    }
}
