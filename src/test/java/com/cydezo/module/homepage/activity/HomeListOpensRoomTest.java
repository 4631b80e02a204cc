package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A game room tapped in home's recommend list opens and shows its room and anchor from the backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeListOpensRoomTest {

    private final Store store = Store.seeded();

    @Before
    public void freshRouter() {
        LiveRooms.newProcess();
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void recommendItemOpensItsGameRoom() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Intent home = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
            HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class, home).setup().visible().get();
            BrowseSteps.until(() -> BrowseSteps.shows(activity, "Evening strategy"));
            TextView item = BrowseSteps.text(activity.getWindow().getDecorView(), "Evening strategy");
            assertNotNull("the recommend list shows the game room", item);
            StartSteps.started();
            BrowseSteps.tapItem(item);

            Intent started = LiveRooms.nextStarted();
            assertEquals(GameLiveActivity.class.getName(), started.getComponent().getClassName());
            GameLiveActivity room = LiveRooms.open(GameLiveActivity.class, started);
            TextView title = room.findViewById(R.id.txt_toolbar_title);
            TextView anchor = room.findViewById(R.id.tv_anchor_name);
            LiveRooms.await(() -> title.getText().length() > 0 && "Ada".contentEquals(anchor.getText()));
            assertEquals("Evening strategy", title.getText().toString());
        }
    }
}
