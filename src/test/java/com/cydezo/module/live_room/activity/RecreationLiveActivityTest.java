package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.dialog.VerFirstChargeDialog;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;
import standin.Store;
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

    // Job 23: the more panel lists the room's lines and qualities; checking another line's quality plays its address.
    @Test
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
            activity.findViewById(R.id.iv_bottom_menu_more).performClick();
            List<RadioButton> lines = new ArrayList<>();
            LiveRooms.await(() -> {
                lines.clear();
                radios(activity.findViewById(R.id.ll_video_line), lines);
                return lines.size() == 4;
            });
            assertTrue(lines.get(0).isChecked());
            lines.get(3).performClick();
            LiveRooms.await(() -> ("rtmp://127.0.0.1/backup/live/" + room.owid + "_1").equals(ReflectionHelpers.getField(video, "playUrl")));
        } finally {
            EnvConfig.setBackend(null);
        }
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
