package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;
import com.cydezo.module.homepage.recreation.fragment.RecreationFragment;
import com.cydezo.module.homepage.recreation.fragment.RecreationRecommendFragment;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import la.ixlevel.live.proto.gateway.ChatUp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ChatServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class VoiceLiveActivityTest {

    // A voice room (one under the 娱乐 tab's "yuyin" tab): tapped on the 娱乐 tab's recommend page it opens as the page
    // says and stays; tapped in the voice tab it opens as a voice room showing its anchor and the users on its mic,
    // with no server-error toast. A user the anchor accepts on the mic takes a seat, and one whose link the
    // anchor ends leaves his, the others staying. At a phone's size a finger reaches the top bar's anchor
    // icon, 关注 (which follows) and guard area, and the chat input; the fourth, empty seat shows no mute badge.
    // The top bar and the anchor's seat stay reached after the viewer's first chat line (its colour-danmu
    // rows come below the seats). With a third user seated, those rows lie above the chat list, so a touch on
    // each chat row reaches it. After eight chat lines the list ends above the bottom menu and a touch reaches
    // its newest row.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void voiceRoomShowsAnchorAndLinkMicList() throws Exception {
        Store store = Store.seeded();
        store.category(20, 3, 0, "Voice", "yuyin");
        store.category(21, 3, 20, "Voice chat", "voice");
        Store.Account dee = store.createUser("Dee", null, "anchor");
        Store.Room room = store.room(dee, "Night voices", "voice", true);
        room.linkers.add(store.createUser("Eli", null, "x").uid);
        Store.Account fay = store.createUser("Fay", null, "x");
        room.linkers.add(fay.uid);
        room.muted.add(room.linkers.iterator().next());
        Store.Account gus = store.createUser("Gus", "13800000007", "secret");
        Store.Account hal = store.createUser("Hal", null, "x");
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            LiveRooms.newProcess();
            BrowseSteps.login("13800000007", "secret");
            LiveRooms.linkChat();
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
            home.findViewById(com.cydezo.module.homepage.R.id.ll_tab_recreation).performClick();
            BrowseSteps.until(() -> BrowseSteps.text(page(home, false), "Night voices") != null);
            StartSteps.started();
            BrowseSteps.tapItem(BrowseSteps.text(page(home, false), "Night voices"));
            Intent listed = LiveRooms.nextStarted();
            assertEquals(RecreationLiveActivity.class.getName(), listed.getComponent().getClassName());
            RecreationLiveActivity shown = LiveRooms.open(RecreationLiveActivity.class, listed);
            LiveRooms.await(() -> "Dee".equals(text(shown, R.id.tv_anchor_nick)));
            assertNull("the room sent the viewer on", BrowseSteps.next());

            BrowseSteps.text(home.getWindow().getDecorView(), "Voice").performClick();
            BrowseSteps.until(() -> BrowseSteps.text(page(home, true), "Night voices") != null);
            BrowseSteps.tapItem(BrowseSteps.text(page(home, true), "Night voices"));
            Intent intent = LiveRooms.nextStarted();
            assertEquals(VoiceLiveActivity.class.getName(), intent.getComponent().getClassName());

            VoiceLiveActivity activity = LiveRooms.openShown(VoiceLiveActivity.class, intent);
            LiveRooms.await(() -> text(activity, R.id.tv_voice_user2_name).length() > 0);
            assertEquals("Eli", text(activity, R.id.tv_voice_user1_name));
            assertEquals("Fay", text(activity, R.id.tv_voice_user2_name));
            assertEquals("Dee", text(activity, R.id.tv_anchor_nick));
            assertEquals("直播号 " + room.owid, text(activity, R.id.tv_fennevel_no_top));
            assertFalse(ShadowToast.showedToast("服务器开小差了，请稍后重试"));
            assertEquals(List.of(), LiveRooms.missed(activity, "iv_anchor_icon", "btn_follow", "cl_guard",
                    "tv_bottom_menu_input"));
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);
            LiveRooms.say(activity, "hello");
            assertEquals(List.of(), LiveRooms.missed(activity, "iv_anchor_icon", "btn_follow", "cl_guard",
                    "ll_voice_anchor_info"));
            assertNull(Reach.tap(activity.findViewById(R.id.btn_follow)));
            LiveRooms.await(() -> gus.follows.contains(dee.uid));

            LiveRooms.post(servers, hal, "user/rtcv2/apply_link", "toUid=" + room.owid + "&type=1");
            LiveRooms.post(servers, dee, "user/rtcv2/create_link", "uid=" + hal.uid + "&type=1");
            LiveRooms.await(() -> "Hal".equals(text(activity, R.id.tv_voice_user3_name)));
            RecyclerView rows = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.danmu_list_view)).getChildAt(0);
            LiveRooms.await(() -> BrowseSteps.textWith(rows, "hello") != null);
            for (int i = 0; i < rows.getChildCount(); i++) {
                assertNull(Reach.tap(rows.getChildAt(i)));
            }
            java.net.Socket hals = LiveRooms.enter(servers, hal, room.owid);
            for (int i = 2; i <= 8; i++) {
                LiveRooms.send(hals, "Gateway.Chat.Up", new ChatUp(0, "line " + i, null, List.of(), null, null));
            }
            LiveRooms.await(() -> BrowseSteps.textWith(rows, "line 8") != null);
            int menu = top(activity.findViewById(R.id.fl_bottom_menu_root));
            assertTrue("the list ends at " + bottom(rows) + ", the bottom menu starts at " + menu, bottom(rows) <= menu);
            assertNull(Reach.tap(rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView));
            assertEquals(View.GONE, activity.findViewById(R.id.iv_voice_user4_mute).getVisibility());
            LiveRooms.post(servers, dee, "user/rtcv2/delete_link", "uid=" + fay.uid);
            LiveRooms.await(() -> "Hal".equals(text(activity, R.id.tv_voice_user2_name)));
            assertEquals("Eli", text(activity, R.id.tv_voice_user1_name));
            // Hal leaves the mic by his own quit_link and his seat goes, Eli staying
            LiveRooms.post(servers, hal, "user/rtcv2/quit_link", "toUid=" + room.owid);
            LiveRooms.await(() -> activity.findViewById(R.id.ll_voice_user2_info).getVisibility() == View.GONE);
            assertEquals("Eli", text(activity, R.id.tv_voice_user1_name));
        }
    }

    /** The 娱乐 tab's recommend page or its voice tab's ("yuyin"), or null before it is made. */
    private static View page(HomepageActivity home, boolean voice) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f instanceof RecreationFragment ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (voice ? page instanceof CateSubConcreteFragment && "yuyin".equals(((CateSubConcreteFragment) page).categoryId)
                        : page instanceof RecreationRecommendFragment) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    /** A view's top and bottom in its window. */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
