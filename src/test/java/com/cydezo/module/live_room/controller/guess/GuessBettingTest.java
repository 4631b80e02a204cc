package com.cydezo.module.live_room.controller.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

/** A viewer bets on the anchor's open guess through the room's guess panel, and hears the award. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class GuessBettingTest {

    // In the game room turned to landscape, the viewer opens the guess panel, picks an option and bets 500 of his
    // 5000 chips: the backend takes the bet and the panel shows 4500; the anchor settles the guess for that option
    // and the award (500 at odds 1.8) is shown to the viewer, whose chips the panel then shows as 5400.
    @Test
    public void viewerBetsOnAGuessAndIsToldTheAward() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000003", "secret1");
            viewer.chips = 5000;
            PreferenceHelper.getInstance().put("guess_switch", true);
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);
            turnToLandscape(activity);

            Store.Guess guess = servers.store.openGuess(room, "Who takes the first map?", 60, "Ada", 1.8f, "Bo", 2.1f);
            servers.chat.announceGuesses(room.owid);
            // the room shows the guess entry (the entry's place in the layout: see activity_game_live.xml)
            View[] entry = new View[1];
            LiveRooms.await(() -> (entry[0] = activity.findViewById(R.id.guess_entry_view)) != null
                    && entry[0].getVisibility() == View.VISIBLE);
            entry[0].performClick();
            View panel = activity.findViewById(R.id.guess_view);
            LiveRooms.await(() -> panel.isShown() && panel.findViewById(R.id.guess_bet_recycler) != null
                    && panel.findViewById(R.id.guess_bet_recycler).isAttachedToWindow());
            // the panel's betting page lists the guesses as the chat server next tells them
            servers.chat.announceGuesses(room.owid);
            PanelSteps.tap(panel, "Ada");
            EditText amount = panel.findViewById(R.id.guess_bet_amount_4);
            amount.setText("500");
            amount.onEditorAction(EditorInfo.IME_ACTION_DONE);

            TextView chips = panel.findViewById(R.id.guess_chips);
            LiveRooms.await(() -> "4500".equals(chips.getText().toString().trim()));
            assertEquals(1, guess.bets.size());
            int[] bet = guess.bets.get(0);
            assertEquals(List.of(viewer.uid, 1, 500), List.of(bet[0], bet[1], bet[2]));
            assertEquals(4500, viewer.chips);

            servers.store.settleGuess(guess, 1);
            servers.chat.announceGuessAward(guess.id);
            // the award dialog: the guess, and the 900 chips it paid
            LiveRooms.await(() -> BrowseSteps.text(PanelSteps.latestDialog(), "900") != null);
            assertNotNull(BrowseSteps.text(PanelSteps.latestDialog(), "Who takes the first map?"));
            LiveRooms.await(() -> "5400".equals(chips.getText().toString().trim()));
        }
    }

    // On the panel's banker page the viewer backs Ada at odds 9.9 with 1000 chips: odds must stay below 9.9, so he is
    // told the odds are wrong and no bank request leaves the phone.
    @Test
    public void bankingAtOdds9Point9IsRefusedWithTheOddsTip() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000003", "secret1");
            viewer.chips = 5000;
            PreferenceHelper.getInstance().put("guess_switch", true);
            int[] banks = new int[1];
            servers.backend.route("POST", "user/guess/bank", r -> {
                banks[0]++;
                return BackendServer.ok(null);
            });
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);
            turnToLandscape(activity);

            servers.store.openGuess(room, "Who takes the first map?", 60, "Ada", 1.8f, "Bo", 2.1f);
            servers.chat.announceGuesses(room.owid);
            View[] entry = new View[1];
            LiveRooms.await(() -> (entry[0] = activity.findViewById(R.id.guess_entry_view)) != null
                    && entry[0].getVisibility() == View.VISIBLE);
            entry[0].performClick();
            View panel = activity.findViewById(R.id.guess_view);
            LiveRooms.await(() -> panel.isShown() && panel.findViewById(R.id.guess_banker_recycler) != null
                    && panel.findViewById(R.id.guess_banker_recycler).isAttachedToWindow());
            PanelSteps.tap(panel, activity.getString(R.string.guess_banker));
            servers.chat.announceGuesses(room.owid);
            View banker = panel.findViewById(R.id.guess_banker_recycler);
            PanelSteps.tap(banker, "Ada");
            EditText odds = banker.findViewById(R.id.guess_bank_odd);
            odds.setText("9.9");
            ((EditText) banker.findViewById(R.id.guess_bank_amount)).setText("1000");
            PanelSteps.tap(banker, "坐庄");

            assertEquals(activity.getString(R.string.guess_odd_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(0, banks[0]);
        }
    }

    /** The viewer turns the phone: the room (which handles its own rotation) is told of the landscape configuration. */
    private static void turnToLandscape(GameLiveActivity activity) {
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(land);
    }
}
