package com.cydezo.module.live_room.activity;

import static com.cydezo.module.live_room.activity.VoiceLiveActivityTest.bottom;
import static com.cydezo.module.live_room.activity.VoiceLiveActivityTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.stream.activity.Anchors;
import com.cydezo.module_live_room.R;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import standin.VoiceRoutes;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The anchor hosts a voice room — sets a title, goes live in the voice category, the mic seats show. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream")
public class VoicePushStreamActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");

    @Before
    public void anchorOnWifi() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
        // the stream's AAC encoder needs a device-sized codec buffer (see TakeActivityTest)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        eve.realName = true;
    }

    @After
    public void restore() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    // At a phone's size a finger reaches the start panel's title, share buttons and 开始直播, and then the
    // room's top bar (not under the seats) and its chat input. So after her first chat line; and her end
    // page's 返回.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void goingLiveOpensTheVoiceRoomWithItsMicSeats() throws Exception {
        store.category(20, 3, 0, "Voice", "yuyin");
        store.category(21, 3, 20, "Night talk", "talk");
        // Eve's room from an earlier voice live, with Eli still listed on its mic
        store.room(eve, "Old talk", "talk", false).linkers.add(store.createUser("Eli", null, "x").uid);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            ARouter.getInstance().build("/liveroom/push/voice").navigation(RuntimeEnvironment.getApplication());
            Intent intent = Anchors.awaitNext();
            VoicePushStreamActivity room = Robolectric.buildActivity(VoicePushStreamActivity.class, intent)
                    .setup().visible().windowFocusChanged(true).get();
            // the start panel asked the backend to take link-mic applications
            assertTrue(Anchors.until(() -> "0".equals(eve.settings.get(VoiceRoutes.LINK_APPLY_FORBIDDEN))));

            assertEquals(List.of(), LiveRooms.missed(room, "iv_close", "et_title", "ib_share_weixin",
                    "ib_share_weixin_friends", "ib_share_weibo", "ib_share_qq", "ib_share_qqzone", "btn_start_live"));
            assertNull(Reach.tap(room.findViewById(R.id.et_title)));
            ((EditText) room.findViewById(R.id.et_title)).setText("Night voices");
            assertNull(Reach.tap(room.findViewById(R.id.btn_start_live)));
            assertTrue("room live", Anchors.until(() -> store.room(eve.uid) != null && store.room(eve.uid).live));
            assertEquals("Night voices", store.room(eve.uid).title);
            assertEquals("talk", store.room(eve.uid).slug);

            assertTrue("mic seats", Anchors.until(() -> "Eli".equals(text(room, R.id.tv_voice_user1_name))));
            assertEquals("Eve", text(room, R.id.tv_voice_anchor_name));
            assertEquals("Eve", text(room, R.id.tv_anchor_nick));
            assertEquals(List.of(), LiveRooms.missed(room, "iv_anchor_icon", "btn_follow", "cl_guard",
                    "tv_bottom_menu_input"));
            // Her first chat line's colour-danmu rows come below the seats; the top bar and her seat stay
            // reached
            LiveRooms.say(room, "hello");
            assertEquals(List.of(), LiveRooms.missed(room, "iv_anchor_icon", "btn_follow", "cl_guard",
                    "ll_voice_anchor_info"));
            // After eight chat lines her chat list ends above the bottom menu, within the window, and a
            // finger at the newest row's centre reaches it
            RecyclerView rows = (RecyclerView) ((ViewGroup) room.findViewById(R.id.danmu_list_view)).getChildAt(0);
            View bar = room.findViewById(R.id.recreation_send_barrage);
            // (her input bar stays open after a line, or she opens it again)
            for (int i = 2; i <= 8; i++) {
                String line = "line " + i;
                if (bar.isShown()) {
                    ((EditText) bar.findViewById(R.id.sendbarrage_edit)).setText(line);
                    assertNull(Reach.tap(bar.findViewById(R.id.sendbarrage_send)));
                } else {
                    LiveRooms.say(room, line);
                }
                LiveRooms.await(() -> BrowseSteps.textWith(rows, line) != null);
            }
            View menu = room.findViewById(R.id.fl_bottom_menu_root);
            View row = rows.findContainingItemView(BrowseSteps.textWith(rows, "line 8"));
            assertTrue("newest row ends " + bottom(row) + ", list " + bottom(rows) + ", menu " + top(menu) + "-" + bottom(menu),
                    bottom(row) <= bottom(rows) && bottom(rows) <= top(menu)
                            && bottom(menu) <= room.getWindow().getDecorView().getHeight());
            assertNull(Reach.tap(row));

            // She ends the live (back, 确定); the end page's 返回 shows, and her finger on it leaves the room
            room.onBackPressed();
            assertTrue(Anchors.until(() -> Anchors.confirmDialog() != null));
            assertNull(Reach.tap(Anchors.confirmDialog().findViewById(android.R.id.button1)));
            View page = room.getWindow().getDecorView();
            assertTrue("end page", Anchors.until(() -> BrowseSteps.text(page, "返回") != null));
            assertNull(Reach.tap(BrowseSteps.text(page, "返回")));
            assertTrue(Anchors.until(room::isFinishing));
        }
    }

    private static String text(VoicePushStreamActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
