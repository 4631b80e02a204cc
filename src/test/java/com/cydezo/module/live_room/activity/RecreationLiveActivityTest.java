package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.dialog.VerFirstChargeDialog;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.model.WeeklyStarSwitchBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;
import standin.RoomRoutes;
import standin.StartRoutes;
import standin.StandIns;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class RecreationLiveActivityTest {

    // A show room opened as the app opens it shows its anchor and room number as the backend's room info gives them.
    @Test
    public void recreationRoomShowsItsAnchor() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            Intent intent = LiveRooms.nextStarted();
            assertEquals(RecreationLiveActivity.class.getName(), intent.getComponent().getClassName());

            RecreationLiveActivity activity = LiveRooms.open(RecreationLiveActivity.class, intent);
            LiveRooms.await(() -> text(activity, R.id.tv_anchor_nick).length() > 0);
            assertEquals("Bo", text(activity, R.id.tv_anchor_nick));
            assertEquals("全民号 " + room.owid, text(activity, R.id.tv_fennevel_no));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // Turning the phone in a show room: the room handles the change itself (configChanges) and goes fullscreen.
    @Test
    public void turningTheShowRoomToLandscapeKeepsItOpenInFullscreen() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            ActivityController<RecreationLiveActivity> controller =
                    Robolectric.buildActivity(RecreationLiveActivity.class, LiveRooms.nextStarted());
            RecreationLiveActivity activity = controller.setup().get();
            activity.onWindowFocusChanged(true);
            LiveRooms.await(() -> text(activity, R.id.tv_anchor_nick).length() > 0);

            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            assertSame(activity, controller.get());
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // In landscape the phone's back turns the show room upright; back again, upright, leaves the room.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void backInLandscapeTurnsTheShowRoomUprightThenLeavesIt() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> text(activity, R.id.tv_anchor_nick).length() > 0);
            LiveRooms.turn(activity, "+land");
            activity.onBackPressed();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
            assertFalse(activity.isFinishing());

            LiveRooms.turn(activity, "+port");
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // The room's info comes late, after the top bar has asked for a config with no room known yet; once the info has
    // come the show room asks the backend for its own room's config (its activities and float ad).
    @Test
    public void theShowRoomAsksForItsOwnRoomsConfigWhenItsInfoComesLate() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        List<String> asked = new CopyOnWriteArrayList<>();
        BackendServer rooms = BackendServer.start(store);
        BackendServer backend = new BackendServer(store).route("GET", "x/udata/app/room/config", r -> {
            asked.add(r.param("owid"));
            return BackendServer.ok(BackendServer.obj("showGoogleAd", false, "activityBroadcast", List.of()));
        }).route("GET", "x/room/info/get", r -> {
            for (int i = 0; i < 100 && asked.isEmpty(); i++) {
                Thread.sleep(50);
            }
            Thread.sleep(500);
            return BackendServer.bytes("application/json; charset=utf-8",
                    new java.net.URL(rooms.url() + r.path + "?" + r.query).openStream().readAllBytes());
        });
        StartRoutes.install(backend);
        RoomRoutes.install(backend);
        try {
            EnvConfig.setBackend(backend.listen(0).url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> text(activity, R.id.tv_anchor_nick).length() > 0);
            LiveRooms.await(() -> asked.contains(String.valueOf(room.owid)));
        } finally {
            backend.close();
            rooms.close();
            EnvConfig.setBackend(null);
        }
    }

    // A viewer who never paid sees the backend's first-charge offer in the room; a tap opens it.
    @Test
    public void theFirstChargeOfferShowsInTheRoomAndOpensOnTap() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        store.createUser("Dee", "13800000001", "secret1");
        store.putConfig("first_pay_reward", List.of(Map.of("pic", "first.png")));
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            BrowseSteps.login("13800000001", "secret1");
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            View offer = activity.findViewById(R.id.iv_room_first_charge);
            LiveRooms.await(() -> offer.getVisibility() == View.VISIBLE);

            offer.performClick();
            LiveRooms.await(() -> activity.getSupportFragmentManager().findFragmentByTag("firstCharge") instanceof VerFirstChargeDialog);
        } finally {
            EnvConfig.setBackend(null);
            UserInfoCache.logout();
        }
    }

    // The more panel lists the room's lines and qualities; checking another line's quality plays its address.
    // By a finger's touch at a phone's size; the panel's rows show only while it is open, and close with it.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void switchingTheLinePlaysItsAddress() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            Object video = activity.getService(RecreationPlayerContract.RecreationControl.class).getVideoView();
            LiveRooms.await(() -> ("rtmp://127.0.0.1/main/live/" + room.owid + "_0").equals(ReflectionHelpers.getField(video, "playUrl")));

            LiveRooms.await(() -> activity.findViewById(R.id.iv_bottom_menu_more) != null);
            assertEquals(List.of(), LiveRooms.missed(activity, ROOM_CONTROLS));
            assertNull(Reach.tap(activity.findViewById(R.id.iv_bottom_menu_more)));
            List<RadioButton> lines = new ArrayList<>();
            LiveRooms.await(() -> {
                lines.clear();
                radios(activity.findViewById(R.id.ll_video_line), lines);
                return lines.size() == 4;
            });
            assertTrue(lines.get(0).isChecked());
            PanelSteps.settle(20);
            assertEquals(List.of(), LiveRooms.missed(activity, "top_empty_view", "tv_private_letter", "tv_shoot_screen"));
            assertNull(Reach.tap(lines.get(3)));
            LiveRooms.await(() -> ("rtmp://127.0.0.1/backup/live/" + room.owid + "_1").equals(ReflectionHelpers.getField(video, "playUrl")));
            assertNull(Reach.tap(activity.findViewById(R.id.top_empty_view)));
            LiveRooms.await(() -> !activity.findViewById(R.id.ll_more_functions).isShown());
            PanelSteps.settle(10);
            assertEquals(List.of(), LiveRooms.missed(activity, ROOM_CONTROLS));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // A viewer's finger reaches the show room's controls at a phone's size: 关注
    // follows the anchor, the gift button opens the gift panel with its send button, 说点什么... the chat bar, and the
    // more panel's 连麦 the link dialog. His first chat line's colour-danmu rows come below the top bar, whose
    // controls stay reached; the room's close closes it.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aViewersTouchReachesTheShowRoomsControls() throws Exception {
        try (StandIns servers = StandIns.start()) {
            servers.store.category(29, 3, 5, "Show", "show");
            Store.Room room = servers.store.room(servers.store.createUser("Dee", null, "anchor"), "Show time", "show", true);
            Store.Account viewer = servers.store.createUser("viewer", "13800000006", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 29, viewer);
            LiveRooms.await(() -> activity.findViewById(R.id.iv_bottom_menu_more) != null);
            PanelSteps.settle(10);
            assertEquals(List.of(), Reach.misses(activity.getWindow().getDecorView()));

            assertNull(Reach.tap(activity.findViewById(R.id.btn_follow)));
            LiveRooms.await(() -> viewer.follows.contains(room.owid));
            assertNull(Reach.tap(activity.findViewById(R.id.iv_bottom_menu_gift)));
            LiveRooms.await(() -> shown(activity, R.id.rl_gift_tab_layout));
            assertEquals(List.of(), LiveRooms.missed(activity, "tv_gift_send_ver"));
            activity.onBackPressed();
            LiveRooms.await(() -> !shown(activity, R.id.rl_gift_tab_layout));
            assertNull(Reach.tap(activity.findViewById(R.id.iv_bottom_menu_more)));
            LiveRooms.await(() -> shown(activity, R.id.tv_link_microphone));
            assertNull(Reach.tap(activity.findViewById(R.id.tv_link_microphone)));
            PanelSteps.settle(5);
            assertNotNull(BrowseSteps.text(PanelSteps.latestDialog(), activity.getString(R.string.ask_for_link)));
            ShadowDialog.getLatestDialog().dismiss();
            LiveRooms.say(activity, "hello");
            assertEquals(List.of(), LiveRooms.missed(activity, "ib_live_close_top", "iv_anchor_icon", "btn_follow",
                    "cl_guard"));
            assertNull(Reach.tap(activity.findViewById(R.id.ib_live_close_top)));
            LiveRooms.await(activity::isFinishing);
        }
    }

    // With the week-star entry on (the home screen's app_entrance), a viewer opens the menu's share sheet and closes
    // it, then the week-star page asks for a share: the page hears how its share ended (WeChat fails without its client).
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theWeekStarPageHearsHowItsShareEnded() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        WeeklyStarSwitchBean weekStar = new WeeklyStarSwitchBean();
        weekStar.sp_user = "1";
        RoomAppConfig.getInstance().updateWeeklyStarSwitch(weekStar);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> shown(activity, R.id.iv_bottom_menu_share));
            assertNull(Reach.tap(activity.findViewById(R.id.iv_bottom_menu_share)));
            LiveRooms.await(() -> shareSheet() != null);
            shareSheet().dismiss();

            assertNull(Reach.tap(activity.findViewById(R.id.tv_week_star_rank)));
            PopupWindow[] popup = new PopupWindow[1];
            LiveRooms.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
            WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) popup[0].getContentView().findViewById(R.id.popup_webview)).getView();
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "qmtv://bridge:7/invokeNative/shareTo?data=%7B%7D");
            LiveRooms.await(() -> shareSheet() != null);
            PanelSteps.settle(5);
            assertNull(Reach.tap(shareSheet().findViewById(R.id.end_wechat_share)));
            LiveRooms.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
            // the page's request 7 is answered: 0, not shared
            LiveRooms.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).replace("\\", "")
                    .contains("handleResultFromNative('{\"callbackId\":7,\"code\":200,\"data\":0}')"));
        } finally {
            RoomAppConfig.getInstance().updateWeeklyStarSwitch(new WeeklyStarSwitchBean());
            EnvConfig.setBackend(null);
        }
    }

    /** The show room's own controls, shown whenever no panel is open. */
    private static final String[] ROOM_CONTROLS = {"ib_live_close_top", "iv_anchor_icon", "btn_follow", "cl_guard",
            "ib_change_room", "tv_bottom_menu_input", "iv_bottom_menu_share", "iv_bottom_menu_gift", "iv_bottom_menu_more"};

    /** The share sheet, while it shows. */
    private static android.app.Dialog shareSheet() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.end_wechat_share) != null).findFirst().orElse(null);
    }

    private static boolean shown(RecreationLiveActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Adds the radio buttons under the view, in order, to found. */
    private static void radios(View view, List<RadioButton> found) {
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            radios(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static String text(RecreationLiveActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
