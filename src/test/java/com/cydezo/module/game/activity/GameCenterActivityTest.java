package com.cydezo.module.game.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.dalnolia.live.tv.ui.activity.StartSteps.startedUntil;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydezo.module.game.R;

import java.util.Collections;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Job 61: the game center lists the backend's H5 and app games; starting an H5 game opens it and records it as played. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void listsGamesAndStartsAnH5Game() throws Exception {
        Store store = Store.seeded();
        Store.Game tiles = store.game(701, "Tile Quest", 1, "Puzzle", "Match the tiles", null);
        store.game(702, "Sky Racer", 2, "Racing", "Race through the clouds", "com.example.skyracer");
        Store.Account me = store.createUser("Dee", "13800000001", "secret1");
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            login("13800000001", "secret1");

            GameCenterActivity activity = open("/game/center");
            View root = activity.getWindow().getDecorView();
            assertTrue("both lists shown", until(() -> text(root, "Tile Quest") != null && text(root, "Sky Racer") != null));
            assertEquals(View.GONE, activity.findViewById(R.id.gamecenter_game_history).getVisibility());

            // tapping the H5 game's row opens the game page on the game's address and the game is recorded as played
            View row = text(activity.findViewById(R.id.gamecenter_game_h5_list), "Tile Quest");
            while (row.getId() != R.id.item_game_h5_layout) {
                row = (View) row.getParent();
            }
            row.performClick();
            List<Intent> started = startedUntil(i -> i.getStringExtra("web") != null);
            assertEquals(H5GameActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
            assertTrue(started.get(started.size() - 1).getStringExtra("web").contains("games%2Fh5%2F701"));
            assertTrue(until(() -> activity.findViewById(R.id.gamecenter_game_history).isShown()));
            assertEquals(Collections.singletonList(tiles.id), store.gameHistory(me));
        }
    }
}
