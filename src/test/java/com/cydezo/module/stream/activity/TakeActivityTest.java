package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.giftpk.PkProgressBar;
import com.cydezo.biz.lottery.dialog.VerLotteryVerifyDialog;
import com.cydezo.biz.lottery.popupwindow.LotteryInfoPop;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.red_packet.RedPacketViewControllerTest;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.TakeActivityBinding;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.GiftUp;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkGiftPkApply;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkNotify;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;
import standin.ChatServer;
import standin.CloudServer;
import standin.ShadowEglCore;
import standin.RouterRestart;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The portrait camera live — start page, going live on the backend's stream, closing on the end page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.live.stream", "com.live.zego.gl"}, shadows = {ShadowWebSocket.class, ShadowEglCore.class})
public class TakeActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");
    private final Store.Account bo = store.findAccount("Bo");

    /**
     * The AAC encoder takes the stream's 1024-frame PCM chunks (4096 bytes) as a device's does; Robolectric's default
     * codec has 512-byte buffers, which would end the audio encoder's thread on its first chunk.
     */
    @Before
    public void aacEncoder() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
    }

    @After
    public void restore() {
        Anchors.leaveAll();
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    /** At a phone's size a finger reaches the title and 开始直播. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void goingLiveOpensTheRoomAndClosingShowsTheEndPage() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        try (BackendServer backend = BackendServer.start(store); CloudServer cloud = CloudServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            TakeActivity take = Anchors.open("/stream/takeactivity");

            Anchors.reached(take.getWindow().getDecorView(), "title_edit", "btn_start_live", "ver_lottery_light", "location_text");
            // The start page begins below his top bar, so a finger reaches each of its controls
            TakeActivityBinding bound = ReflectionHelpers.getField(take, "binding");
            assertEquals(List.of(), Reach.misses(bound.takeContent.includeLiveTop.getRoot()));
            touch(take.findViewById(R.id.title_edit));
            ((EditText) take.findViewById(R.id.title_edit)).setText("Morning show");
            touch(take.findViewById(R.id.btn_start_live));
            assertTrue("room live", Anchors.until(() -> store.room(eve.uid) != null && store.room(eve.uid).live));
            assertEquals("Morning show", store.room(eve.uid).title);
            assertEquals("show", store.room(eve.uid).slug);
            // A finger reaches his top bar's controls, the weekly star and the PK button
            assertEquals(List.of(), Reach.misses(bound.takeContent.includeLiveTop.getRoot()));
            Anchors.reached(take.getWindow().getDecorView(), "view_weekly_star_click");
            // His top bar shows the title he typed
            assertTrue(Anchors.until(() -> "Morning show".equals(bound.takeContent.includeLiveTop.titleText.getText().toString())));
            touch(bound.takeContent.applyGiftPkButton);
            // the stream engine pushes to the address the backend issued
            assertTrue(take.beautyEngine.getStreamUrl().startsWith(backend.url().replace("http", "rtmp") + "live/" + eve.streamKey));
            // the live's heartbeat (every 5 s) reaches the backend, and no request of the live screen fails
            assertTrue("heartbeat", Anchors.until(() -> eve.settings.containsKey("live.keepalive"))
                    || Anchors.until(() -> eve.settings.containsKey("live.keepalive")));
            assertFalse(ShadowToast.showedToast("服务器开小差了，请稍后重试"));
            // nor did the start page's fans-medal request for a room not made yet
            assertFalse(ShadowToast.showedToast("no such room"));

            // the camera menu's 禁言 opens the chat-ban dialog
            take.findViewById(R.id.live_button_2).performClick();
            ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(texts(menu).containsAll(List.of("抽奖", "禁言", "翻转")));
            View ban = (View) menu.findViewById(R.id.ivIconBan).getParent();
            assertTrue(Anchors.until(ban::hasOnClickListeners));
            ban.performClick();
            assertTrue(Anchors.until(() -> take.getSupportFragmentManager().findFragmentByTag("chatBanDialog") != null));

            store.recordGift(bo.uid, eve.uid, 3, 2);
            // the stream engine's log of this live
            Files.write(new File(take.getExternalFilesDir("qslog0"), "push.log").toPath(), "pushed".getBytes());
            touch(bound.takeContent.includeLiveTop.closeButton);
            // the exit confirm (another dialog of the live screen may show after it)
            assertTrue("exit confirm", Anchors.until(() -> Anchors.confirmDialog() != null));
            Anchors.confirmDialog().findViewById(android.R.id.button1).performClick();
            assertTrue("room closed", Anchors.until(() -> !store.room(eve.uid).live));
            View endPage = ((ViewGroup) take.findViewById(R.id.end_center_divider).getParent());
            assertTrue(Anchors.until(() -> texts(endPage).contains("1000")));
            assertEquals(View.VISIBLE, endPage.getVisibility());
            assertFalse(take.isFinishing());
            // the engine's log folder went to the cloud store, under a key with the anchor's number
            assertTrue("log sent", Anchors.until(() -> store.fileNames().stream()
                    .anyMatch(name -> name.matches("app-log/Android\\w*-" + eve.uid + "-.*/push\\.log"))));
        }
    }

    /**
     * In a room the Store counts at 1000 an anchor with no saved lottery fills the camera
     * menu's 抽奖 form and starts it; a viewer hears it with that prize and enters with the word; 抽奖 then opens his
     * lottery's popup; when it ends both hear the result, the anchor with its popup open, and the winner gets his
     * share once; his popup and result window count the viewer's line, and 抽奖 offers a new form capped by
     * his balance less the prize he paid.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theAnchorsLotteryReachesAViewerAndEndsForBoth() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        store.room(eve, "Lucky hour", "show", false).online.set(999);
        eve.diamond = 100; // the form's prize is diamonds, up to his balance
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            LiveRooms.linkChat();
            TakeActivity take = Anchors.open("/stream/takeactivity");
            take.findViewById(R.id.btn_start_live).performClick();
            assertTrue("anchor in his room", Anchors.until(() -> servers.chat.online(eve.uid) == 1));
            Socket viewer = LiveRooms.enter(servers, bo, eve.uid);
            Map<Integer, byte[]> heard = LiveRooms.heard(viewer);

            // the camera menu's 抽奖 (refused below 1000 viewers) opens the form: 20 diamonds for 2 winners of the
            // word; 去支付 and its confirm save it, and the review's 立即开启 starts it
            tapLottery(take);
            assertTrue("form", Anchors.until(() -> shownWith(R.id.verlottery_config_btn) != null));
            Dialog form = shownWith(R.id.verlottery_config_btn);
            // 重置, at the form's end, is a swipe away; a finger reaches it and 去支付, and 重置 asks first
            touch(form.findViewById(R.id.verlottery_config_btn_reset));
            Anchors.reached(form.getWindow().getDecorView(), "verlottery_config_btn", "verlottery_config_btn_reset");
            assertTrue("reset?", Anchors.until(() -> shownWith(R.id.dialog_lottery_tips_cancel) != null));
            shownWith(R.id.dialog_lottery_tips_cancel).findViewById(R.id.dialog_lottery_tips_cancel).performClick();
            ((EditText) form.findViewById(R.id.verlottery_diamond_prize_name_edit)).setText("20");
            ((EditText) form.findViewById(R.id.verlottery_diamond_prize_num_edit)).setText("2");
            ((EditText) form.findViewById(R.id.verlottery_barrage_edit)).setText("lucky");
            touch(form.findViewById(R.id.verlottery_config_btn));
            assertTrue(Anchors.until(() -> shownWith(R.id.diaog_lottery_tips_sure) != null));
            // The review dialog opens before its lottery arrives, with no rows and no 取消 or 确定 to tap
            List<Boolean> opened = new ArrayList<>();
            take.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentStarted(FragmentManager fm, Fragment f) {
                    if (f instanceof VerLotteryVerifyDialog && opened.isEmpty()) {
                        View v = f.getView();
                        opened.addAll(List.of(((VerLotteryVerifyDialog) f).getDialog().isShowing(),
                                v.findViewById(R.id.dialog_lottery_verify_condition_layout1_text1).isShown(),
                                v.findViewById(R.id.dialog_lottery_verify_lottery_layout1_text1).isShown(),
                                v.findViewById(R.id.dialog_lottery_verify_cancel).isShown(),
                                v.findViewById(R.id.dialog_lottery_verify_sure).isShown()));
                    }
                }
            }, false);
            shownWith(R.id.diaog_lottery_tips_sure).findViewById(R.id.diaog_lottery_tips_sure).performClick();
            Dialog[] verify = new Dialog[1];
            assertTrue(Anchors.until(() -> (verify[0] = shownWith(R.id.dialog_lottery_verify_sure)) != null
                    && texts(verify[0].findViewById(R.id.dialog_lottery_verify_sure)).contains("立即开启")));
            assertEquals(List.of(true, false, false, false, false), opened);
            // the form's shortest time is a minute: the saved lottery's is cut to 8 s to end within the test
            eve.settings.computeIfPresent("lottery.saved", (k, v) -> v.replace("\"duration\":\"300\"", "\"duration\":\"8\""));
            touch(verify[0].findViewById(R.id.dialog_lottery_verify_sure));
            assertTrue("viewer hears the start", Anchors.until(() -> heard.containsKey(ChatServer.serviceId("Gateway.RoomLot.Start"))));
            RoomLotStart start = RoomLotStart.ADAPTER.decode(heard.get(ChatServer.serviceId("Gateway.RoomLot.Start")));
            assertEquals(List.of(1, 20, 2, "lucky"), List.of(start.giftType, start.giftTotalNum, start.partitionNum, start.attrs.word));
            assertTrue("form closed", Anchors.until(() -> shownWith(R.id.verlottery_config_btn) == null));
            // The 抽奖提示 dialog that the start shows closes by its button
            assertTrue("tips", Anchors.until(() -> shownWith(R.id.dialog_lottery_tips_btn) != null));
            Dialog tips = shownWith(R.id.dialog_lottery_tips_btn);
            touch(tips.findViewById(R.id.dialog_lottery_tips_btn));
            assertFalse(tips.isShowing());
            LiveRooms.send(viewer, "Gateway.Chat.Up", new ChatUp(0, "lucky", null, List.of(), null, null));
            assertTrue(Anchors.until(() -> store.room(eve.uid).lottery.entries.containsKey(bo.uid)));

            View word = take.findViewById(R.id.ver_lottery_word);
            assertTrue(Anchors.until(word::isShown));
            // while it runs 抽奖 opens his lottery's popup
            tapLottery(take);
            assertTrue("popup", Anchors.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof LotteryInfoPop));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertTrue("lines counted", Anchors.until(() -> String.join(" ", texts(popup.getContentView())).contains("1 条弹幕")));
            // the lottery ends (the popup's clock held still meanwhile, so it still counts down and reloads after the end)
            int resultService = ChatServer.serviceId("Gateway.RoomLot.Result");
            for (long end = System.currentTimeMillis() + 15_000; !heard.containsKey(resultService) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            RoomLotResult result = RoomLotResult.ADAPTER.decode(heard.get(resultService));
            assertEquals(bo.uid, (int) result.list.get(0).uid);
            assertEquals(List.of(1, 20), List.of(result.giftType, result.list.get(0).score));
            assertTrue(Anchors.until(() -> texts(word).contains("查看结果")));
            // the popup's countdown ends on the ended lottery's data
            for (int i = 0; i < 100 && popup.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertFalse(popup.isShowing());
            // his result window counts the lines received
            word.performClick();
            assertTrue(Anchors.until(() -> texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                    .containsAll(List.of("收到弹幕", "1条"))));
            assertEquals("the winner's share, paid once", 20, bo.diamond);
            // after the end 抽奖 offers a new lottery's form; the 20 diamonds went at 确认支付, so it reads his balance
            // less them and refuses a prize above it
            tapLottery(take);
            assertTrue("new form", Anchors.until(() -> shownWith(R.id.verlottery_config_btn) != null));
            assertTrue("balance paid", Anchors.until(() -> UserInfoCache.getDiamondAmount() == 80));
            Dialog next = shownWith(R.id.verlottery_config_btn);
            ((EditText) next.findViewById(R.id.verlottery_diamond_prize_name_edit)).setText("81");
            assertTrue(texts(next.getWindow().getDecorView()).containsAll(List.of("当前余额：80", "请完善抽奖信息")));
            viewer.close();
            // A lottery of 30 for 2 that nobody enters gives him all 30 back, and his result window says so;
            // none of it shared
            startLottery(take, next, "30");
            assertEquals(50, eve.diamond);
            PopupWindow results = result(take, R.id.tv_lotto_refunds, "30 牛币无人认领，已返还到你账户！详细信息请到个人中心查看");
            assertEquals(List.of("0人瓜分了", "0"), List.of(text(results, R.id.tv_results_desc), text(results, R.id.tv_results_quantity)));
            assertEquals(80, eve.diamond);
            // 31 shared by two reads 30 shared and 1 back, and no refund line of the last one
            tapLottery(take);
            assertTrue("third form", Anchors.until(() -> shownWith(R.id.verlottery_config_btn) != null));
            startLottery(take, shownWith(R.id.verlottery_config_btn), "31");
            for (Store.Account entrant : List.of(bo, store.findAccount("Cy"))) {
                LiveRooms.send(LiveRooms.enter(servers, entrant, eve.uid), "Gateway.Chat.Up", new ChatUp(0, "lucky", null, List.of(), null, null));
            }
            assertTrue(Anchors.until(() -> store.room(eve.uid).lottery.entries.size() == 2));
            result(take, R.id.tv_personal_center, "1牛币已返还，详细信息请到个人中心查看");
            assertEquals(List.of("2人瓜分了", "30"), List.of(text(results, R.id.tv_results_desc), text(results, R.id.tv_results_quantity)));
            assertFalse(results.getContentView().findViewById(R.id.tv_lotto_refunds).isShown());
        }
    }

    /** Fills the open lottery form with the prize for 2 of the word lucky, pays and starts it (8 s long). */
    private void startLottery(TakeActivity take, Dialog form, String prize) {
        ((EditText) form.findViewById(R.id.verlottery_diamond_prize_name_edit)).setText(prize);
        ((EditText) form.findViewById(R.id.verlottery_diamond_prize_num_edit)).setText("2");
        ((EditText) form.findViewById(R.id.verlottery_barrage_edit)).setText("lucky");
        form.findViewById(R.id.verlottery_config_btn).performClick();
        assertTrue(Anchors.until(() -> shownWith(R.id.diaog_lottery_tips_sure) != null));
        shownWith(R.id.diaog_lottery_tips_sure).findViewById(R.id.diaog_lottery_tips_sure).performClick();
        Dialog[] verify = new Dialog[1];
        assertTrue(Anchors.until(() -> (verify[0] = shownWith(R.id.dialog_lottery_verify_sure)) != null
                && verify[0].findViewById(R.id.dialog_lottery_verify_lottery_layout).getVisibility() == View.VISIBLE));
        eve.settings.computeIfPresent("lottery.saved", (k, v) -> v.replace("\"duration\":\"300\"", "\"duration\":\"8\""));
        verify[0].findViewById(R.id.dialog_lottery_verify_sure).performClick();
        assertTrue(Anchors.until(() -> texts(take.findViewById(R.id.ver_lottery_word)).contains("后开奖")));
    }

    /** Waits out the running lottery, opens his result window (the one popup) and waits for the view's text. */
    private static PopupWindow result(TakeActivity take, int id, String text) throws Exception {
        View word = take.findViewById(R.id.ver_lottery_word);
        for (long end = System.currentTimeMillis() + 15_000; !texts(word).contains("查看结果") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(Anchors.until(() -> texts(word).contains("查看结果")));
        word.performClick();
        PopupWindow results = org.robolectric.util.ReflectionHelpers.getField(take, "lotteryResultPopup");
        assertTrue(text, Anchors.until(() -> results.isShowing() && results.getContentView().findViewById(id).isShown()
                && text(results, id).equals(text)));
        return results;
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** The camera menu's 抽奖, by touch. */
    private static void tapLottery(TakeActivity take) throws Exception {
        touch(take.findViewById(R.id.live_button_2));
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Anchors.until(() -> menu.getChildAt(0).hasOnClickListeners());
        touch(menu.getChildAt(0));
    }

    /** A finger's tap on the view, once a swipe has brought it into its window. */
    static void touch(View view) throws Exception {
        Anchors.until(() -> {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            return true;
        });
        assertNull(Reach.tap(view));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The live anchor's 红包 button opens the send sheet with the room's rules and his cash; the packet
     * he sends from it reaches a viewer in his room.
     */
    @Test
    public void theAnchorsRedPacketReachesAViewer() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        eve.cash = 1000;
        store.room(eve, "Lucky hour", "show", false);
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            RedPacketViewControllerTest.homeWithRedPackets(servers, eve);
            Anchors.onWifi();
            // the chat link the home screen makes after the login
            LiveRooms.await(() -> la.ixlevel.live.socket.SocketStateManager.getInstance().getState() == 2);
            TakeActivity take = Anchors.open("/stream/takeactivity");
            take.findViewById(R.id.btn_start_live).performClick();
            assertTrue("anchor in his room", Anchors.until(() -> servers.chat.online(eve.uid) == 1));
            Socket viewer = LiveRooms.enter(servers, bo, eve.uid);
            Map<Integer, byte[]> heard = LiveRooms.heard(viewer);
            assertTrue(Anchors.until(() -> servers.chat.online(eve.uid) == 2));

            // the panel's 红包 (it waits for the room's info) opens the send sheet
            Fragment[] sheet = new Fragment[1];
            for (int tap = 0; tap < 3 && sheet[0] == null; tap++) {
                take.findViewById(R.id.live_button_7).performClick();
                Anchors.until(() -> (sheet[0] = take.getSupportFragmentManager().findFragmentByTag("RedPacketSendVerFragment")) != null
                        && sheet[0].getView() != null);
            }
            assertNotNull("the send sheet", sheet[0]);
            assertEquals("10元", ((TextView) sheet[0].getView().findViewById(R.id.tv_balance)).getText().toString());
            RedPacketViewControllerTest.send(sheet[0], "5", "2", "Eve's luck");
            int notify = ChatServer.serviceId("Gateway.CashPacket.Notify");
            assertTrue("viewer hears the packet", Anchors.until(() -> heard.containsKey(notify)));
            CashPacketSend packet = CashPacketSend.ADAPTER.decode(heard.get(notify));
            assertEquals("Eve's luck", packet.code);
            assertEquals(500, (int) packet.money);
            assertEquals("Eve", packet.nickname);
            assertEquals(2, store.redPacket(packet.id).num);
            assertEquals(500, eve.cash);
            viewer.close();
        }
    }

    /**
     * The live anchor, his keyboard up under the chat bar's input, taps its fans-medal badge and in the medal list a
     * later medal; he scrolls the list to its end and back and taps 佩戴: the medal he tapped is the one worn.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theMedalTappedInTheChatBarIsWornAfterAScroll() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        for (int i = 0; i < 12; i++) {
            Store.Room fans = store.room(store.createUser("Fan" + i, null, "anchor"), "Fans " + i, "show", false);
            fans.fansMedal = "F" + i;
            eve.medals.put(fans.owid, 10);
        }
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            TakeActivity take = Anchors.goLive(servers);
            touch(take.findViewById(R.id.live_button_0));
            // the keyboard takes the lower 300dp of the window
            View content = take.findViewById(android.R.id.content);
            content.setPadding(0, 0, 0, (int) (300 * content.getResources().getDisplayMetrics().density));
            View badge = take.findViewById(R.id.tv_medal);
            assertTrue("medal badge", Anchors.until(badge::isShown));
            touch(badge);
            content.setPadding(0, 0, 0, 0);
            RecyclerView medals = take.findViewById(R.id.rv_medal);
            assertTrue("medals", Anchors.until(() -> medals.isShown() && medals.getAdapter().getItemCount() == 13
                    && row(medals, "Fan3") != null));
            touch(row(medals, "Fan3").findViewById(R.id.rl_root_item));
            for (int dy : new int[] {100, -100}) {
                for (int step = 0; step < 20; step++) {
                    medals.scrollBy(0, dy);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            touch(take.findViewById(R.id.btn_ware));
            assertTrue("worn", Anchors.until(() -> eve.wornMedal != 0));
            assertEquals(store.findAccount("Fan3").uid, eve.wornMedal);
        }
    }

    /**
     * Two viewers in the anchor's live show room ask to link (one from the room's more panel); the
     * anchor, live, taps his link-mic button and the applicants dialog lists them; he accepts one, who hears it as his
     * room hears the link start, his avatar shows in the anchor's top bar, and the dialog shows him linking; its button
     * ends the link for both and takes his avatar away; the anchor's contact button opens the contacts.
     * Accepted again by touch at a phone's size, Bo ends the link himself: the anchor's side ends at once
     * (his card and avatar gone, his row unchecked) and the anchor accepts Dee.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theLinkMicButtonShowsTheApplicants() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        Store.Room room = store.room(eve, "Duets", "show", true);
        store.createUser("Dee", "13800000001", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            RecreationLiveActivity show = LiveRooms.enterRecreationRoom(servers, room, 29, store.findAccount("Dee"));
            show.findViewById(com.cydezo.module_live_room.R.id.iv_bottom_menu_more).performClick();
            View[] linkMic = new View[1];
            int linkMicId = com.cydezo.module_live_room.R.id.tv_link_microphone;
            // the entry asks nothing until the room info has come, which hides 投屏 in this category
            View[] cast = new View[1];
            assertTrue(Anchors.until(() -> (linkMic[0] = show.findViewById(linkMicId)) != null && linkMic[0].isShown()
                    && (cast[0] = show.findViewById(com.cydezo.module_live_room.R.id.tv_shoot_screen)) != null
                    && cast[0].getVisibility() == View.GONE));
            linkMic[0].performClick();
            PanelSteps.tap(PanelSteps.latestDialog(), show.getString(R.string.ask_for_link));
            assertTrue(Anchors.until(() -> ShadowToast.showedToast(show.getString(R.string.already_asked_for_conversation))));
            // Bo asks from his own app (a chat link in the room)
            Socket kit = LiveRooms.enter(servers, bo, room.owid);
            Map<Integer, byte[]> heard = LiveRooms.heard(kit);
            LiveRooms.post(servers, bo, "user/rtcv2/apply_link", "toUid=" + room.owid + "&type=1");
            com.zego.zegoliveroom.ZegoLiveRoom boSdk = LiveRooms.publish(bo, "link_" + eve.uid + "_" + bo.uid);

            UserInfoCache.logout();
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            LiveRooms.linkChat();
            TakeActivity take = Anchors.open("/stream/takeactivity");
            take.findViewById(R.id.btn_start_live).performClick();
            // the button does nothing until the room info has come
            Dialog[] applicants = new Dialog[1];
            assertTrue("applicants dialog", Anchors.until(() -> {
                take.findViewById(R.id.live_button_5).performClick();
                return (applicants[0] = shownWith(R.id.iv_link_action)) != null;
            }));
            assertTrue(Anchors.until(() -> texts(applicants[0].getWindow().getDecorView()).containsAll(List.of("Dee", "Bo"))));
            // His top bar counts those in his room (his chat link and Bo's)
            TakeActivityBinding bound = ReflectionHelpers.getField(take, "binding");
            assertTrue(Anchors.until(() -> "2".equals(bound.takeContent.includeLiveTop.viewCountText.getText().toString())));

            // his row checked, its button accepts him: Bo hears the link room the anchor joins, the room the start
            tapRow(applicants[0].getWindow().getDecorView(), "Bo", R.id.iv_action);
            int accept = ChatServer.serviceId("Gateway.Link.Accept");
            int state = ChatServer.serviceId("Gateway.Link.Broadcast");
            assertTrue("Bo hears the accept", Anchors.until(() -> heard.containsKey(accept) && heard.containsKey(state)));
            assertEquals("link_" + eve.uid + "_" + bo.uid, LinkAccept.ADAPTER.decode(heard.get(accept)).roomName);
            assertEquals(1, linkStatus(heard.get(state)));
            assertTrue("joined", Anchors.until(() -> take.beautyEngine.isLinking() && take.beautyEngine.getLinkUser().uid == bo.uid));
            ViewGroup topUsers = take.findViewById(R.id.live_users_layout);
            assertTrue("his avatar", Anchors.until(() -> topUsers.getChildCount() == 3));
            // His picture (dragged within the preview, once his first frame came) is a small window and
            // leaves the link-mic button to a finger
            assertTrue("his picture", Anchors.until(() -> (int) ReflectionHelpers.getField(take.beautyEngine, "containerWidth") > 0));
            touch(take.findViewById(R.id.live_button_5));
            assertTrue("linking", Anchors.until(() -> row(applicants[0].getWindow().getDecorView(), "Bo") != null
                    && row(applicants[0].getWindow().getDecorView(), "Bo").findViewById(R.id.iv_action).isSelected()));
            tapRow(applicants[0].getWindow().getDecorView(), "Bo", R.id.iv_action);
            assertTrue("Bo hears the end", Anchors.until(() -> heard.containsKey(ChatServer.serviceId("Gateway.Link.Close"))
                    && linkStatus(heard.get(state)) == 0));
            assertFalse(take.beautyEngine.isLinking());
            assertEquals(List.of(), List.copyOf(room.linkers));
            assertTrue("his avatar gone", Anchors.until(() -> topUsers.getChildCount() == 2));
            LiveRooms.post(servers, bo, "user/rtcv2/apply_link", "toUid=" + room.owid + "&type=1");
            View dialog = touchAction(take, "Bo");
            assertTrue("linked again", Anchors.until(() -> take.beautyEngine.isLinking() && topUsers.getChildCount() == 3));
            LiveRooms.post(servers, bo, "user/rtcv2/quit_link", "toUid=" + room.owid + "&type=1");
            View card = take.beautyEngine.getBinding().remoteWindowTop.getRoot();
            assertTrue("his side ended", Anchors.until(() -> !take.beautyEngine.isLinking() && !card.isShown()
                    && topUsers.getChildCount() == 2 && !row(dialog, "Bo").findViewById(R.id.iv_action).isSelected()));
            touchAction(take, "Dee");
            assertTrue("Dee linked", Anchors.until(() -> take.beautyEngine.isLinking()
                    && take.beautyEngine.getLinkUser().uid == store.findAccount("Dee").uid));
            boSdk.logoutRoom();
            kit.close();

            // the contact button opens his letters' contacts, friends and strangers
            applicants[0].dismiss();
            take.findViewById(R.id.live_button_3).performClick();
            assertTrue("contacts", Anchors.until(() -> take.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getView() != null && texts(f.getView()).containsAll(List.of("好友", "未关注")))));
            LiveRooms.leave(show);
        }
    }

    /** By touch: the link-mic button, then, once its list has come, the row of the name and its button; the dialog. */
    private static View touchAction(TakeActivity take, String name) throws Exception {
        touch(take.findViewById(R.id.live_button_5));
        PanelSteps.settle(20);
        View dialog = shownWith(R.id.iv_link_action).getWindow().getDecorView();
        assertTrue(name, Anchors.until(() -> row(dialog, name) != null));
        if (!row(dialog, name).findViewById(R.id.iv_avatar).isSelected()) {
            touch(row(dialog, name));
        }
        touch(row(dialog, name).findViewById(R.id.iv_action));
        return dialog;
    }

    /** The status of a link state a chat link heard (Gateway.Link.Broadcast: 1 started, 0 ended). */
    static int linkStatus(byte[] broadcast) {
        try {
            return LinkBroadcast.ADAPTER.decode(broadcast).status;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row (of a list in the view) that shows the name, then its view of the id. */
    static void tapRow(View root, String name, int id) {
        assertTrue(name, Anchors.until(() -> row(root, name) != null));
        row(root, name).performClick();
        row(root, name).findViewById(id).performClick();
    }

    /** The row of a list in the view (a RecyclerView's child) that shows the name, or null. */
    static View row(View root, String name) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            View found = !(root instanceof RecyclerView) ? row(child, name)
                    : texts(child).stream().anyMatch(t -> t.contains(name)) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The live anchor's link-mic dialog lists another live anchor under 申请连麦; invited, he accepts: the two
     * are linked (each room's linkers hold the other), both rooms hear it, the dialog shows him linking. His
     * row's button ends the link (his, so quit_link); then Bo asks her, she accepts him there and ends that link
     * (delete_link); each time Bo hears the close and both rooms the end. With his stream in the link room his
     * pane opens beside hers and the first link holds past the 15 s wait and a minute on, ending with no timeout.
     */
    @Test
    public void theAnchorInvitesAnotherLiveAnchorToLink() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        store.room(eve, "Duets", "show", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            TakeActivity take = Anchors.goLive(servers);
            Socket bos = LiveRooms.enter(servers, bo, bo.uid);
            Map<Integer, byte[]> heard = LiveRooms.heard(bos);
            Store.Account dee = store.createUser("Dee", "13800000001", "secret1");
            Map<Integer, byte[]> herRoom = LiveRooms.heard(LiveRooms.enter(servers, dee, eve.uid));

            com.zego.zegoliveroom.ZegoLiveRoom boSdk = LiveRooms.publish(bo, "link_" + bo.uid + "_" + eve.uid);
            Anchors.linkWith(servers, take, bo);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue("his pane", Anchors.until(() -> take.beautyEngine.getBinding().bottomFrame.getWidth() > 0));
            assertTrue(store.room(eve.uid).linkers.contains(bo.uid) && store.room(bo.uid).linkers.contains(eve.uid));
            int state = ChatServer.serviceId("Gateway.Link.Broadcast");
            assertTrue("his room hears it", Anchors.until(() -> heard.containsKey(state) && linkStatus(heard.get(state)) == 1));
            take.findViewById(R.id.live_button_5).performClick();
            View dialog = shownWith(R.id.iv_link_action).getWindow().getDecorView();
            assertTrue("linking", Anchors.until(() -> row(dialog, "Bo") != null
                    && row(dialog, "Bo").findViewById(R.id.iv_action).isSelected()));
            int close = ChatServer.serviceId("Gateway.Link.Close");
            for (int link = 1; link <= 2; link++) {
                if (link == 2) {
                    LiveRooms.post(servers, bo, "user/rtcv2/apply_link", "toUid=" + eve.uid + "&type=2");
                    take.findViewById(R.id.live_button_5).performClick();
                    assertTrue("asked", Anchors.until(() -> row(dialog, "Bo") != null
                            && !row(dialog, "Bo").findViewById(R.id.iv_action).isSelected()));
                    tapAction(dialog, "Bo");
                    assertTrue("linked again", Anchors.until(take.beautyEngine::isLinking));
                    take.findViewById(R.id.live_button_5).performClick();
                    assertTrue("linking again", Anchors.until(() -> row(dialog, "Bo").findViewById(R.id.iv_action).isSelected()));
                }
                tapAction(dialog, "Bo");
                assertTrue("ended for both", Anchors.until(() -> heard.containsKey(close) && linkStatus(heard.get(state)) == 0
                        && herRoom.containsKey(state) && linkStatus(herRoom.get(state)) == 0));
                assertFalse(take.beautyEngine.isLinking());
                assertTrue(store.room(eve.uid).linkers.isEmpty() && store.room(bo.uid).linkers.isEmpty());
                heard.remove(close);
            }
            assertFalse(ShadowToast.showedToast(take.getString(R.string.link_start_timeout))
                    || ShadowToast.showedToast(take.getString(R.string.link_play_timeout)));
            boSdk.logoutRoom();
            bos.close();
        }
    }

    /** Checks the link-mic dialog's row of the name (a row stays checked from an earlier tap), then taps its button. */
    private static void tapAction(View dialog, String name) {
        assertTrue(name, Anchors.until(() -> row(dialog, name) != null));
        if (!row(dialog, name).findViewById(R.id.iv_avatar).isSelected()) {
            row(dialog, name).performClick();
        }
        row(dialog, name).findViewById(R.id.iv_action).performClick();
    }

    /**
     * Of two linked anchors the app's asks the other (Bo) for a gift PK from his link-mic dialog with his
     * title and time; Bo refuses it (the app hears so), then accepts the second ask; a viewer's gift in the app's room
     * moves that side's score in both anchors' PK views and in the viewer's room; the app's surrender ends it for both.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void linkedAnchorsPlayAGiftPkUntilOneSurrenders() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        Store.Account dee = store.createUser("Dee", "13800000001", "secret1");
        dee.diamond = 500;
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            TakeActivity take = Anchors.goLive(servers);
            // A finger reaches the chat's lowest line (his entry) above the bottom buttons
            RecyclerView chat = take.findViewById(R.id.live_recyclerview_message);
            assertTrue("a chat line", Anchors.until(() -> chat.getChildCount() > 0));
            Anchors.reached(take.getWindow().getDecorView(), "textView1");
            Map<Integer, byte[]> boHeard = LiveRooms.heard(LiveRooms.enter(servers, bo, bo.uid));
            Socket viewer = LiveRooms.enter(servers, dee, eve.uid);
            Map<Integer, byte[]> deeHeard = LiveRooms.heard(viewer);
            Anchors.linkWith(servers, take, bo);

            int apply = ChatServer.serviceId("Gateway.GiftPk.Apply");
            for (String answer : List.of("refuse", "accept")) {
                // the gift PK button of his link-mic dialog opens the ask: his title (12 characters keep 10, none left),
                // a minute more than the 5 it offers (− its second button, ＋ its third), sent (the fourth)
                tapLinkAction(take);
                assertTrue("ask dialog", Anchors.until(() -> shownWith(R.id.title_edit) != null));
                EditText title = shownWith(R.id.title_edit).findViewById(R.id.title_edit);
                title.setText("Winner picks");
                TextView left = ((ViewGroup) title.getParent()).findViewById(R.id.can_input_count);
                assertEquals(List.of("Winner pic", "0"), List.of(title.getText().toString(), left.getText().toString()));
                title.setText("Loser pays");
                // A finger reaches each of its controls: −, ＋ twice, send
                assertEquals(List.of(), Reach.misses(title.getRootView()));
                for (int button : new int[] {1, 2, 2, 3}) {
                    touch(((ViewGroup) title.getParent()).getChildAt(button));
                }
                assertTrue("Bo hears the ask", Anchors.until(() -> boHeard.containsKey(apply)));
                LinkGiftPkApply ask = LinkGiftPkApply.ADAPTER.decode(boHeard.remove(apply));
                assertEquals(List.of(eve.uid, "Loser pays", 6), List.of(ask.applyUser.uid, ask.title, ask.time));
                LiveRooms.post(servers, bo, "user/linkpk/" + answer, "uid=" + eve.uid + "&time=" + ask.time);
                assertTrue(Anchors.until(() -> ShadowToast.showedToast("Bo declined your gift PK")));
            }
            assertEquals(360, store.giftPk(eve.uid).end - store.giftPk(eve.uid).start);
            PkProgressBar scores = take.findViewById(R.id.pk_progress);
            assertTrue("PK shown", Anchors.until(scores::isShown));
            LiveRooms.send(viewer, "Gateway.Gift.Up", new GiftUp.GiftUpBuilder().setOwid(eve.uid).setGid(2).setCount(3).setAttrId(0).build());
            assertTrue("the app's score", Anchors.until(() -> scores.getLeftValue() == 30 && scores.getRightValue() == 0));
            int notify = ChatServer.serviceId("Gateway.GiftPk.Notify");
            for (Map<Integer, byte[]> heard : List.of(boHeard, deeHeard)) {
                LinkGiftPkNotify pk = LinkGiftPkNotify.ADAPTER.decode(heard.get(notify));
                assertEquals(List.of(30, 0), List.of(pk.applyUserInfo.score, pk.acceptUserInfo.score));
            }

            // the button, now the gift PK's close, asks to surrender; Bo wins
            tapLinkAction(take);
            assertTrue("surrender?", Anchors.until(() -> Anchors.confirmDialog() != null));
            Anchors.confirmDialog().findViewById(android.R.id.button1).performClick();
            int end = ChatServer.serviceId("Gateway.GiftPk.End");
            assertTrue("the end", Anchors.until(() -> boHeard.containsKey(end) && deeHeard.containsKey(end)));
            assertEquals(bo.uid, (int) LinkGiftPkEnd.ADAPTER.decode(boHeard.get(end)).winner.user.uid);
            assertTrue("Bo's victory", Anchors.until(() -> take.findViewById(R.id.right_result).isShown()));
            viewer.close();
        }
    }

    /** Opens the anchor's link-mic dialog and taps its action button. */
    private static void tapLinkAction(TakeActivity take) {
        Dialog[] links = new Dialog[1];
        take.findViewById(R.id.live_button_5).performClick();
        assertTrue("link-mic dialog", Anchors.until(() -> (links[0] = shownWith(R.id.iv_link_action)) != null));
        links[0].findViewById(R.id.iv_link_action).performClick();
    }

    /** The shown dialog holding a view of the id, or null. */
    static Dialog shownWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anAnchorWithoutRealNameIsSentToVerifyIt() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            TakeActivity take = Anchors.open("/stream/takeactivity");

            assertTrue(Anchors.until(take::isFinishing));
            Intent browser = Anchors.awaitNext();
            assertTrue(String.valueOf(browser), browser.toUri(0).contains("cert"));
            assertNull("no stream issued", eve.streamKey);
        }
    }

    /** Home's start-live → portrait, refused with 2032 for an anchor without the phone flag: the going-live wording. */
    @Test
    public void aRefusedStartAsksToBindThePhoneAndVerifyBeforeGoingLive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            RouterRestart.restart(RuntimeEnvironment.getApplication());
            eve.mobile = null;
            Anchors.login("Eve", "secret2");
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
            ViewGroup menu = home.findViewById(com.cydezo.module.homepage.R.id.aaeb);
            // the toggle is the last child, the portrait live button (index 1) the one before it
            menu.getChildAt(menu.getChildCount() - 1).performClick();
            menu.getChildAt(menu.getChildCount() - 2).performClick();
            String tips = home.getString(R.string.bind_mobile_and_auth_name_before_live_tips);
            assertTrue(Anchors.until(() -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tips)));
            assertNull("no stream issued", eve.streamKey);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
