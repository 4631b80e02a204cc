package com.cydezo.module.live_room.controller.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.dialog.LotteryAnimDialog;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module_live_room.R;

import java.time.Duration;

import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.ShadowRepeatingAnimator;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWebSocket.class, ShadowRepeatingAnimator.class})
public class LottoControllerTest {

    // The anchor saves a command-word lottery of his own prize (a Star lamp for each of 2 winners, 8 s) and starts it:
    // the viewer's room counts down its seconds; the viewer opens it, sees the prize and the word the backend gives and
    // sends it, and the chat server counts him in; when it ends the curtain shows him the prize he won. A touch on its
    // 详情 takes the curtain and the lottery panel away; five minutes after the result the badge is put away.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void viewerJoinsTheLotteryTheAnchorStarted() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            GameLiveActivity activity = enterRoom(servers, room, viewer);
            TextView status = joinLottery(servers, room, viewer, activity, "Star lamp", Duration.ZERO);
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(panel.isShowing());
            assertNull(Reach.tap(curtain(activity).findViewById(R.id.dialog_lottery_anim_detail)));
            LiveRooms.await(() -> curtain(activity) == null && !panel.isShowing());

            assertEquals(View.VISIBLE, status.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
            assertEquals(View.GONE, status.getVisibility());
        }
    }

    // With the first result's curtain left open, the anchor's second lottery (a Moon cake each) starts just before
    // the five-minute mark of that result: its badge stays past the mark, he enters it in the same way and the curtain
    // shows the Moon cakes. He closes the curtain by a touch on its close and the panel; the badge opens the
    // winners list, his name and prize, which stays open.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void viewerSeesASecondLotteryAndItsWinners() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            GameLiveActivity activity = enterRoom(servers, room, viewer);
            joinLottery(servers, room, viewer, activity, "Star lamp", Duration.ZERO);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(292));
            TextView status = joinLottery(servers, room, viewer, activity, "Moon cake", Duration.ofSeconds(6));

            assertNull(Reach.tap(curtain(activity).findViewById(R.id.dialog_lottery_anim_close)));
            LiveRooms.await(() -> curtain(activity) == null);
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            panel.getContentView().findViewById(R.id.iv_lotto_close).performClick();
            status.performClick();
            View list = panel.getContentView();
            LiveRooms.await(() -> panel.isShowing() && list.findViewById(R.id.username) != null);
            assertEquals("抽奖结果", ((TextView) list.findViewById(R.id.tv_lotto_type)).getText().toString());
            assertEquals("viewer Moon cakex2", ((TextView) list.findViewById(R.id.username)).getText() + " "
                    + ((TextView) list.findViewById(R.id.content)).getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(panel.isShowing());
        }
    }

    /**
     * The anchor's lottery of prize as the first test tells it, from its save to the curtain's prize, the viewer tapping
     * the badge after wait; the room's badge.
     */
    private static TextView joinLottery(StandIns servers, Store.Room room, Store.Account viewer, GameLiveActivity activity,
            String prize, Duration wait) throws Exception {
        Store.Account anchor = servers.store.account(room.owid);
        String saved = LiveRooms.post(servers, anchor, "activity/roomlot/save", "lotId=0&owid=" + room.owid
                + "&giftType=2&lotType=1&giftTotalNum=2&scope=1&duration=8&autoStart=1&partitionNum=2"
                + "&customPrizeName=" + prize.replace(' ', '+')
                + "&word=go+team&commentType=0&partGiftId=0&partGiftMinNum=0&chargeLimit=0");
        LiveRooms.post(servers, anchor, "activity/roomlot/start", "lotId=" + saved.replaceAll("(?s).*\"lotId\":(\\d+).*", "$1"));
        Store.Lottery lot = room.lottery;
        TextView status = (TextView) awaitView(activity, R.id.tv_lotto_status);
        LiveRooms.await(() -> status.getVisibility() == View.VISIBLE && status.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        // the badge's time left (hours, minutes and seconds run together) is within the lottery's 8 seconds
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue(status.getText().toString(), Long.parseLong(status.getText().toString()) <= 8);
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        status.performClick();

        LiveRooms.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView word = popup.findViewById(R.id.tv_send_command);
        Button send = popup.findViewById(R.id.btn_lotto_send);
        LiveRooms.await(() -> "go team".contentEquals(word.getText()) && send.isEnabled());
        assertEquals("口令抽奖", ((TextView) popup.findViewById(R.id.tv_lotto_type)).getText().toString());
        assertEquals(prize + " x2", ((TextView) popup.findViewById(R.id.tv_award_lotto_type)).getText().toString()
                + ((TextView) popup.findViewById(R.id.tv_award_lotto_unit)).getText());
        send.performClick();
        LiveRooms.await(() -> lot.entries.containsKey(viewer.uid));
        assertEquals(Integer.valueOf(1), lot.entries.get(viewer.uid));

        // it ends (the badge's count with it): the curtain comes up and turns to his prize, both lamps (the only winner)
        LiveRooms.await(() -> System.currentTimeMillis() >= lot.end);
        LiveRooms.await(() -> status.length() == 0);
        View[] curtain = new View[1];
        LiveRooms.await(() -> (curtain[0] = curtain(activity)) != null);
        LiveRooms.await(() -> curtain[0].findViewById(R.id.lottery_answer_layout).isShown());
        assertEquals(prize + " x2", ((TextView) curtain[0].findViewById(R.id.dialog_lottery_anim_answer_money)).getText()
                + " " + ((TextView) curtain[0].findViewById(R.id.dialog_lottery_anim_answer_desc)).getText());
        return status;
    }

    /** The view of the lottery's curtain (LotteryAnimDialog) when the room shows it, or null. */
    static View curtain(GameLiveActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LotteryAnimDialog && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Links the app's chat client as a viewer logged in on the home screen, then opens the room as a list does. */
    static GameLiveActivity enterRoom(StandIns servers, Store.Room room, Store.Account viewer) throws Exception {
        LiveRooms.newProcess();
        SocketConnectionManager.getInstance().setAddresses(RoomAppConfig.getInstance().getChatServers());
        BrowseSteps.login(viewer.mobile, viewer.password);
        LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
        new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
        GameLiveActivity activity = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
        LiveRooms.await(() -> servers.chat.online(room.owid) == 1);
        return activity;
    }

    static View awaitView(GameLiveActivity activity, int id) throws InterruptedException {
        View[] view = new View[1];
        LiveRooms.await(() -> (view[0] = activity.findViewById(id)) != null);
        assertTrue(view[0] != null);
        return view[0];
    }
}
