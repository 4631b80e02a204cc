package com.cydezo.biz.usercard;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.routerOnThisApp;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.host;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static com.cydezo.module.live_room.PanelSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.OnlineUsersAdapter;

import java.net.Socket;

import java.util.Collections;
import java.util.stream.Collectors;

import la.ixlevel.live.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Tapping a user in a room opens the user card: follow, report, and the anchor's manager tools and list. */
@RunWith(RobolectricTestRunner.class)
public class UserCardDialogTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    /** The card as the room's danmaku list opens it for a user of room owid. */
    private static UserCardDialog card(FragmentActivity room, int uid, int owid) {
        UserCardDialog dialog = new UserCardDialog.UserCardDialogBuilder(room, new User(uid))
                .setRoomId(owid).setFlags(0).setVertical(false).build();
        dialog.show();
        return dialog;
    }

    @Test
    public void viewerFollowsTheUserAndReportsThemOnce() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            Store.Account bo = store.findAccount("Bo");
            login("13800000001", "secret1");

            UserCardDialog dialog = card(host(), bo.uid, bo.uid);
            TextView name = dialog.findViewById(R.id.tv_name);
            assertTrue(until(() -> name.getText().toString().startsWith("Bo ")));
            TextView follow = dialog.findViewById(R.id.tv_follow);
            assertEquals("关注", follow.getText().toString());
            // a viewer gets "举报" where the anchor gets "管理"
            assertEquals("举报", ((TextView) dialog.findViewById(R.id.tv_manage)).getText().toString());

            dialog.findViewById(R.id.fl_follow).performClick();
            assertTrue(until(() -> "已关注".contentEquals(follow.getText())));
            assertEquals(Collections.singleton(bo.uid), me.follows);

            // report → "广告骚扰" (type 3); a second report of the same user is refused
            dialog.findViewById(R.id.tv_manage).performClick();
            tap(latestDialog(), "广告骚扰");
            assertTrue(until(() -> store.events().contains("report " + me.uid + " " + bo.uid + " 3")));
            assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
            dialog.findViewById(R.id.tv_manage).performClick();
            tap(latestDialog(), "辱骂攻击");
            assertTrue(until(() -> "用户已被您举报，请不要重复举报".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void anchorMakesAViewerAManagerWhoThenShowsInTheManagerList() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account eve = store.createUser("Eve", "13800000002", "secret2");
            Store.Room room = store.room(eve, "Eve sings", "music", true);
            Store.Account dee = store.createUser("Dee", "13800000001", "secret1");
            login("13800000002", "secret2");
            routerOnThisApp();

            FragmentActivity host = host();
            UserCardDialog dialog = card(host, dee.uid, eve.uid);
            TextView manage = dialog.findViewById(R.id.tv_manage);
            assertTrue(until(() -> ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString().startsWith("Dee ")));
            assertEquals("管理", manage.getText().toString());

            manage.performClick();
            tap(latestDialog(), "设为管理");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(until(() -> "设置房管操作成功".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(Collections.singleton(dee.uid), room.managers);

            // the card again: "管理列表" opens /awesome/manage_list, which lists Dee
            UserCardDialog again = card(host, dee.uid, eve.uid);
            assertTrue(until(() -> ((TextView) again.findViewById(R.id.tv_name)).getText().length() > 0));
            again.findViewById(R.id.tv_manage).performClick();
            tap(latestDialog(), "管理列表");
            Activity list = start(next());
            assertEquals("com.cydezo.module.awesome.activity.ManagerListActivity", list.getClass().getName());
            assertTrue(until(() -> shows(list, "Dee")));
        }
    }

    // A manager of the room enters it: the card of a viewer he taps in the top bar's list offers him the manager items.
    @Test
    @Config(shadows = ShadowWebSocket.class)
    public void aRoomManagerEnteringGetsTheManagerItemsOnAViewersCard() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(1); // Bo's songs, a recreation room
            Store.Account dee = servers.store.createUser("Dee", "13800000001", "secret1");
            Store.Account eve = servers.store.createUser("Eve", "13800000002", "secret2");
            room.managers.add(dee.uid);
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 6, dee);

            try (Socket link = LiveRooms.enter(servers, eve, room.owid)) {
                RecyclerView online = activity.findViewById(com.cydezo.module_live_room.R.id.rv_online_users);
                OnlineUsersAdapter users = (OnlineUsersAdapter) online.getAdapter();
                int[] at = new int[1];
                LiveRooms.await(() -> (at[0] = users.getUsers().stream().map(u -> u.uid).collect(Collectors.toList())
                        .indexOf(eve.uid)) >= 0 && online.findViewHolderForAdapterPosition(at[0]) != null);
                online.findViewHolderForAdapterPosition(at[0]).itemView.performClick();

                View card = latestDialog();
                TextView manage = card.findViewById(R.id.tv_manage);
                assertTrue(until(() -> "管理".contentEquals(manage.getText())));
                manage.performClick();
                assertTrue(until(() -> text(latestDialog(), "禁言") != null));
            }
        }
    }
}
