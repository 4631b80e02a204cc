package com.cydezo.module.live_room.controller.link;

import static com.cydezo.module.homepage.BrowseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.LinkFragmentBinding;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ShadowEglCore;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.live.stream", "com.live.zego.gl"}, shadows = {ShadowWebSocket.class, ShadowEglCore.class})
public class LinkControllerTest {

    // A viewer in a show room asks to link (the more panel's 连麦 -> 申请连麦) and the anchor accepts him (his app's
    // create_link, then his device publishing in the link room): the chat server's link accept brings up the link card
    // under its "连线中..." overlay with the linked anchor's nickname, then his video with the overlay hidden.
    // The link stays past the wait (15 s) and a minute on; when the anchor ends it (delete_link) the room drops
    // the card, with no timeout, and stays open. A touch at the card's centre reaches its cover, which asks
    // whether to end the link.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void acceptedLinkShowsTheLinkedAnchorUntilItEnds() throws Exception {
        try (StandIns servers = StandIns.start()) {
            servers.store.category(29, 3, 5, "Show", "show");
            Store.Account dee = servers.store.createUser("Dee", null, "anchor");
            Store.Room room = servers.store.room(dee, "Show time", "show", true);
            Store.Account viewer = servers.store.createUser("viewer", "13800000006", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 29, viewer);

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS);
            activity.findViewById(R.id.iv_bottom_menu_more).performClick();
            LiveRooms.await(() -> activity.findViewById(R.id.tv_link_microphone) != null
                    && activity.findViewById(R.id.tv_link_microphone).isShown());
            activity.findViewById(R.id.tv_link_microphone).performClick();
            PanelSteps.tap(PanelSteps.latestDialog(), activity.getString(R.string.ask_for_link));
            LiveRooms.await(() -> room.applicants.containsKey(viewer.uid));
            LiveRooms.post(servers, dee, "user/rtcv2/create_link", "uid=" + viewer.uid + "&type=1");
            LiveRooms.await(() -> link(activity) != null && link(activity).cardView.isShown());
            assertEquals("Dee", link(activity).loadingInclude.nickname.getText().toString());
            View overlay = link(activity).loadingInclude.getRoot();
            assertTrue(overlay.isShown() && overlay.findViewById(R.id.loading_tips).isShown());
            ZegoLiveRoom deeSdk = LiveRooms.publish(dee, "link_" + dee.uid + "_" + viewer.uid);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            LiveRooms.await(() -> link(activity) != null && link(activity).remoteTextureView.isShown());
            assertFalse(link(activity).loadingInclude.getRoot().isShown());
            assertTrue(room.linkers.contains(viewer.uid));
            assertNull(Reach.tap(link(activity).cardView.getChildAt(1)));
            PanelSteps.settle(2);
            View quit = PanelSteps.latestDialog();
            LiveRooms.await(() -> text(quit, activity.getString(R.string.quit_link_confirm)) != null);
            PanelSteps.tap(quit, "取消");
            LiveRooms.post(servers, dee, "user/rtcv2/delete_link", "uid=" + viewer.uid);
            deeSdk.logoutRoom();
            LiveRooms.await(() -> !room.linkers.contains(viewer.uid) && link(activity) == null);
            assertFalse(ShadowToast.showedToast(activity.getString(R.string.link_start_timeout))
                    || ShadowToast.showedToast(activity.getString(R.string.link_play_timeout)));
            assertFalse(activity.isFinishing());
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
