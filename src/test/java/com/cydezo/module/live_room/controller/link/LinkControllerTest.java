package com.cydezo.module.live_room.controller.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.databinding.LinkFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ShadowEglCore;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.live.stream", "com.live.zego.gl"}, shadows = {ShadowWebSocket.class, ShadowEglCore.class})
public class LinkControllerTest {

    // A viewer in a show room whose anchor accepts his link-mic: the chat server's link accept brings up the link
    // card with the linked anchor's nickname.
    @Test
    public void acceptedLinkShowsTheLinkedAnchor() throws Exception {
        try (StandIns servers = StandIns.start()) {
            servers.store.category(29, 3, 5, "Show", "show");
            Store.Room room = servers.store.room(servers.store.createUser("Dee", null, "anchor"), "Show time", "show", true);
            Store.Account viewer = servers.store.createUser("viewer", "13800000006", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 29, viewer);

            servers.chat.announceLinkAccept(room.owid, viewer.uid);
            LiveRooms.await(() -> link(activity) != null && link(activity).cardView.isShown());
            assertTrue(link(activity).loadingInclude.getRoot().isShown());
            assertEquals("Dee", link(activity).loadingInclude.nickname.getText().toString());
        }
    }

    private static LinkFragmentBinding link(RecreationLiveActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LinkFragment && f.getView() != null) {
                return android.databinding.DataBindingUtil.getBinding(f.getView());
            }
        }
        return null;
    }
}
