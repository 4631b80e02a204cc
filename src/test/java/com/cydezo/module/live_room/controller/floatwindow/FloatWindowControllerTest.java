package com.cydezo.module.live_room.controller.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.activity.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowControllerTest {

    // With overlays allowed and the live bar on, leaving a playing room keeps it in the mini player.
    @Test
    public void leavingAPlayingRoomKeepsItInTheMiniPlayer() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(0);
        // the device is on Wi-Fi (on mobile data the room pauses to ask first) and allows overlays
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowSettings.setCanDrawOverlays(true);
        // the app's start-up check of the overlay permission (LiveApplication), now that it is granted
        FloatWindowManager.init(RuntimeEnvironment.getApplication());
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            // the user turns the live bar on in the play settings
            Activity settings = Steps.open("/setting/play/setting");
            SwitchView liveBar = settings.findViewById(R.id.switch_livebar);
            if (!liveBar.isOpened()) {
                liveBar.performClick();
            }
            settings.finish();

            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.open(GameLiveActivity.class, LiveRooms.nextStarted());
            TextView title = activity.findViewById(com.cydezo.module_live_room.R.id.txt_toolbar_title);
            LiveRooms.await(() -> title.getText().length() > 0 && OneVideoHolder.getInstance().getVideoView().isPlaying());
            activity.onBackPressed();

            assertTrue(activity.isFinishing());
            assertEquals(room.owid, FloatWindowManager.getInstance().getCurrentBean().roomId);
            assertEquals("Evening strategy", FloatWindowManager.getInstance().getCurrentBean().title);

            // back on the home screen the mini player shows over it
            Steps.open("/homepage/all");
            assertTrue(Steps.until(() -> FloatWindowManager.getInstance().isInAppShowing()));
        } finally {
            EnvConfig.setBackend(null);
        }
    }
}
