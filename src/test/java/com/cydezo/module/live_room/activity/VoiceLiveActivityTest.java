package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class VoiceLiveActivityTest {

    // A voice room opened as its category list opens it shows its anchor and the users on its mic, with no server-error toast.
    @Test
    public void voiceRoomShowsAnchorAndLinkMicList() throws Exception {
        Store store = Store.seeded();
        store.category(8, 3, 5, "Voice", "voice");
        Store.Room room = store.room(store.createUser("Dee", null, "anchor"), "Night voices", "voice", true);
        room.linkers.add(store.createUser("Eli", null, "x").uid);
        room.linkers.add(store.createUser("Fay", null, "x").uid);
        room.muted.add(room.linkers.iterator().next());
        store.createUser("Gus", "13800000007", "secret");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            BrowseSteps.login("13800000007", "secret");
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(8).setNickname("Dee").openVoice();
            Intent intent = LiveRooms.nextStarted();
            assertEquals(VoiceLiveActivity.class.getName(), intent.getComponent().getClassName());

            VoiceLiveActivity activity = LiveRooms.open(VoiceLiveActivity.class, intent);
            LiveRooms.await(() -> text(activity, R.id.tv_voice_user2_name).length() > 0);
            assertEquals("Eli", text(activity, R.id.tv_voice_user1_name));
            assertEquals("Fay", text(activity, R.id.tv_voice_user2_name));
            assertEquals("Dee", text(activity, R.id.tv_anchor_nick));
            assertEquals("直播号 " + room.owid, text(activity, R.id.tv_fennevel_no_top));
            assertFalse(ShadowToast.showedToast("服务器开小差了，请稍后重试"));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    private static String text(VoiceLiveActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
