package com.cydezo.module.live_room.controller.gift_bag_list_new;

import static com.cydezo.module.homepage.BrowseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.recharge.fragment.QiongRechargeDialogFragment;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import java.util.List;

import la.ixlevel.live.widget.RadioPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class GiftBagListControllerTest {

    // The gift panel lists the backend's gifts; a gift the viewer's coins pay for goes out: the backend takes its price
    // and the room's danmu list shows the gift from the viewer. At a phone's size a touch reaches each gift and 发送
    // (the cells, built while the panel was hidden, were 0 wide).
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void viewerSendsAGiftHisCoinsPayFor() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            viewer.diamond = 100;
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);

            openPanel(activity);
            PanelSteps.settle(2);
            // each cell of the first page (Glow stick, Rose, Rocket) is touched, Rose last: a cell 0 wide leaves the touch
            // to the pager around it
            List<View> cells = ((RadioPickerView) activity.findViewById(R.id.viewpager_gift)).getChildList();
            for (int i : new int[] {0, 2, 1}) {
                assertTrue(cells.get(i).getWidth() > 0);
                assertNull(Reach.tap(cells.get(i)));
                PanelSteps.settle(2);
            }
            assertNull(Reach.tap(activity.findViewById(R.id.tv_gift_send_ver)));

            LiveRooms.await(() -> !servers.store.giftsSent().isEmpty());
            assertEquals(90, viewer.diamond);
            assertEquals(2, servers.store.giftsSent().get(0).gid);
            LiveRooms.await(() -> giftShown(activity, viewer, "Rose"));
        }
    }

    // A gift the viewer's coins do not pay for is not sent: the recharge prompt opens and the balance stays.
    @Test
    public void tooFewCoinsOpensTheRechargePrompt() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            viewer.diamond = 100;
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);

            press(openPanel(activity), "Rocket");
            activity.findViewById(R.id.tv_gift_send_ver).performClick();

            LiveRooms.await(() -> activity.getSupportFragmentManager()
                    .findFragmentByTag("qiongRechargeDialogFragment") instanceof QiongRechargeDialogFragment);
            PanelSteps.settle(5);
            assertTrue(servers.store.giftsSent().isEmpty());
            assertEquals(100, viewer.diamond);
        }
    }

    // The bag tab lists the props the viewer holds (three roses); one sent leaves his bag and goes out as his gift.
    @Test
    public void viewerSendsAPropFromHisBag() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            viewer.bag.put(2, 3);
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);

            View panel = openPanel(activity);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_gift_list)).getChildAt(0);
            tabs.getChildAt(2).performClick(); // 背包
            LiveRooms.await(() -> text(panel, "3") != null);
            press(panel, "Rose");
            activity.findViewById(R.id.tv_gift_send_ver).performClick();

            LiveRooms.await(() -> !servers.store.giftsSent().isEmpty());
            assertEquals(2, viewer.bag.get(2).intValue());
            assertEquals(0, viewer.diamond);
            LiveRooms.await(() -> giftShown(activity, viewer, "Rose"));
        }
    }

    /**
     * Waits until the room holds the backend's gift list (asked for half a second after the room info; a test runs
     * first or second in its JVM, and the app keeps the list once it has it), then taps the room's gift button and
     * waits for the panel to list the gifts.
     */
    private static View openPanel(GameLiveActivity activity) throws InterruptedException {
        LiveRooms.await(() -> GiftConfigManager.getInstance().getAllConfigs().stream().anyMatch(g -> "Rose".equals(g.name)));
        PanelSteps.settle(2);
        View[] button = new View[1];
        LiveRooms.await(() -> (button[0] = activity.findViewById(R.id.iv_bottom_menu_gift)) != null && button[0].isShown());
        button[0].performClick();
        View root = activity.getWindow().getDecorView();
        LiveRooms.await(() -> text(root, "Rose") != null);
        return root;
    }

    /** Presses the gift's cell and lets go, as a finger does (the panel picks a gift on the touch, not on a click). */
    private static void press(View panel, String gift) {
        View cell = text(panel, gift);
        while (shadowOf(cell).getOnTouchListener() == null) {
            cell = (View) cell.getParent();
        }
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        PanelSteps.settle(2);
    }

    /** Whether the room's danmu list holds a line of the gift from the user. */
    private static boolean giftShown(GameLiveActivity activity, Store.Account from, String gift) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.danmu_list_view)).getChildAt(0);
        BaseDanmuAdapter adapter = (BaseDanmuAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewDanmuSocketModel line = adapter.getDanmu(i);
            if (line.giftNotify != null && line.config != null && gift.equals(line.config.name)
                    && line.giftNotify.user.uid == from.uid) {
                return true;
            }
        }
        return false;
    }
}
