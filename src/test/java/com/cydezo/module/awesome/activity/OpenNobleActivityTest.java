package com.cydezo.module.awesome.activity;

import static com.cydezo.module.money.activity.AppSession.follow;
import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.open;
import static com.cydezo.module.money.activity.AppSession.routeFromThisApp;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.awesome.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.money.activity.MyMoneyActivity;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AlipayStandIn;
import standin.BackendServer;
import standin.RouterRestart;
import standin.StartRoutes;
import standin.Store;
import standin.WalletRoutes;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Open a noble rank (/awesome/open/noble) paid in coins → success page, my noble; short of coins → recharge. */
@RunWith(RobolectricTestRunner.class)
public class OpenNobleActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void openingARankInCoinsShowsTheSuccessPageAndMyNoble() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.diamond = 100000;
            login("13800000001", "secret1");

            Activity noble = coinsTab(open("/awesome/open/noble"));
            TextView openButton = noble.findViewById(R.id.noble_open_btn);
            // the first rank shown is the top one (600, 60,000 coins a month)
            assertEquals("60,000牛币 立即支付", openButton.getText().toString());
            openButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.open_noble_tip_sure).performClick();
            Activity success = follow();
            assertEquals(OpenNobleSuccessActivity.class, success.getClass());
            assertEquals("已开通大帝贵族",
                    ((TextView) success.findViewById(R.id.open_noble_success_title)).getText().toString());
            // the backend took the coins and holds the rank; the app reloaded the user with it
            assertEquals(40000, me.diamond);
            assertEquals("600", me.settings.get("noble").split(" ")[0]);
            settle(() -> UserInfoCache.getCurrentUser().getNobleWeight() == 600);
            assertEquals(600, UserInfoCache.getCurrentUser().getNobleWeight());

            Activity mine = open("/awesome/my/noble");
            assertEquals("贵族生效中", ((TextView) mine.findViewById(R.id.tv_noble_effective)).getText().toString());
        }
    }

    @Test
    public void shortOfCoinsTheButtonLeadsToRechargeAndNothingIsBought() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.diamond = 100;
            login("13800000001", "secret1");

            Activity noble = coinsTab(open("/awesome/open/noble"));
            TextView openButton = noble.findViewById(R.id.noble_open_btn);
            assertEquals("牛币不足 立即充值", openButton.getText().toString());
            openButton.performClick();
            Activity money = follow();
            // the recharge screen instead of an order; it shows the balance the backend holds
            assertEquals(MyMoneyActivity.class, money.getClass());
            TextView balance = money.findViewById(com.cydezo.module.money.R.id.money_user_money);
            settle(() -> "100".contentEquals(balance.getText()));
            assertEquals("100", balance.getText().toString());
            assertNull(me.settings.get("noble"));
            assertEquals(100, me.diamond);
        }
    }

    // Paid with Alipay: the order waits until the person pays it in Alipay; then the success page, and the rank is held.
    @Test
    public void aRankBoughtWithAlipayOpensOncePaid() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");

            Activity noble = coinsTab(open("/awesome/open/noble"));
            noble.findViewById(R.id.noble_pay_zfb).performClick();
            int before = AlipayStandIn.orders().size();
            noble.findViewById(R.id.noble_open_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.open_noble_tip_sure).performClick();
            settle(() -> AlipayStandIn.orders().size() > before);
            String orderId = AlipayStandIn.orders().get(before);
            assertNull(me.settings.get("noble"));

            AlipayStandIn.payNoble(store, me, orderId);
            assertEquals(OpenNobleSuccessActivity.class, follow().getClass());
            assertEquals("600", me.settings.get("noble").split(" ")[0]);
        }
    }

    // Me → 全民贵族 → 赠送好友: the gift page opens on the friend's number; looked up, the friend and the ranks show.
    @Test
    public void givingARankToAFriendLooksTheFriendUpFirst() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.createUser("Dee", "13800000001", "secret1");
            Store.Account ada = store.findAccount("Ada");
            login("13800000001", "secret1");
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
            home.findViewById(com.cydezo.module.homepage.R.id.ll_tab_me).performClick();
            View[] nobleItem = new View[1];
            settle(() -> (nobleItem[0] = home.findViewById(com.dalnolia.live.tv.R.id.layout_me_noble)) != null && nobleItem[0].isShown());
            StartSteps.started();
            nobleItem[0].performClick();
            Activity web = startNext("com.cydezo.module.h5.VerAdsWebActivity");
            web.findViewById(R.id.txt_btn_right).performClick();
            Activity noble = startNext(OpenNobleActivity.class.getName());

            RecyclerView ranks = noble.findViewById(R.id.noble_recycleview);
            settle(() -> ranks.getAdapter() != null);
            assertFalse(ranks.isShown());
            ((EditText) noble.findViewById(R.id.noble_user_edit)).setText(String.valueOf(ada.uid));
            noble.findViewById(R.id.noble_user_send).performClick();
            settle(ranks::isShown);
            assertEquals("Ada", ((EditText) noble.findViewById(R.id.noble_user_edit)).getText().toString());
            assertTrue(((TextView) noble.findViewById(R.id.noble_reward)).getText().toString().startsWith("开通奖励"));
        }
    }

    // The same gift page: the keyboard's send action on the friend's number looks the friend up as the button does.
    @Test
    public void theKeyboardSendLooksTheFriendUpOnTheGiftPage() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.createUser("Dee", "13800000001", "secret1");
            Store.Account ada = store.findAccount("Ada");
            login("13800000001", "secret1");
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
            home.findViewById(com.cydezo.module.homepage.R.id.ll_tab_me).performClick();
            View[] nobleItem = new View[1];
            settle(() -> (nobleItem[0] = home.findViewById(com.dalnolia.live.tv.R.id.layout_me_noble)) != null && nobleItem[0].isShown());
            StartSteps.started();
            nobleItem[0].performClick();
            Activity web = startNext("com.cydezo.module.h5.VerAdsWebActivity");
            web.findViewById(R.id.txt_btn_right).performClick();
            Activity noble = startNext(OpenNobleActivity.class.getName());

            RecyclerView ranks = noble.findViewById(R.id.noble_recycleview);
            settle(() -> ranks.getAdapter() != null);
            EditText number = noble.findViewById(R.id.noble_user_edit);
            number.setText(String.valueOf(ada.uid));
            number.onEditorAction(EditorInfo.IME_ACTION_SEND);
            settle(ranks::isShown);
            assertEquals("Ada", number.getText().toString());
        }
    }

    // My noble: a right's page is taken down while the user is away; back on the screen, tapping that right opens nothing.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aRightWhosePageIsGoneOpensNothingWhenTheUserComesBack() throws Exception {
        Store store = Store.seeded();
        String[] link = new String[1];
        AtomicInteger asked = new AtomicInteger();
        BackendServer backend = new BackendServer(store).route("GET", "json/nobleright/{level}/info.json", r -> {
            asked.incrementAndGet();
            return BackendServer.json(BackendServer.obj("list", List.of(BackendServer.obj("title", "骑士 right", "icon", "", "link", link[0]))));
        });
        StartRoutes.install(backend);
        WalletRoutes.install(backend);
        try {
            EnvConfig.setBackend(backend.listen(0).url());
            link[0] = backend.url() + "noble/rights/50";
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.settings.put("noble", "50 " + (System.currentTimeMillis() / 1000 + 3600));
            login("13800000001", "secret1");
            routeFromThisApp();
            ARouter.getInstance().build("/awesome/my/noble").navigation();
            Application app = RuntimeEnvironment.getApplication();
            Intent[] next = new Intent[1];
            settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            ActivityController<MyNobleActivity> mine = Robolectric.buildActivity(MyNobleActivity.class, next[0]).setup();
            RecyclerView rights = mine.get().findViewById(R.id.recyclerview);
            settle(() -> rights.getChildCount() == 2);

            link[0] = "";
            mine.pause().stop().restart().start().resume();
            settle(() -> asked.get() == 2);
            settle(() -> false, 5);
            rights.getChildAt(1).findViewById(R.id.rl_fun).performClick();
            settle(() -> shadowOf(app).peekNextStartedActivity() != null, 20);
            assertNull(shadowOf(app).getNextStartedActivity());
            mine.pause().stop().destroy();
        } finally {
            backend.close();
        }
    }

    /** Builds the screen the app started that has this class, as the system would. */
    private static Activity startNext(String cls) throws Exception {
        Intent intent = StartSteps.startedUntil(i -> i.getComponent() != null && cls.equals(i.getComponent().getClassName()))
                .stream().filter(i -> i.getComponent() != null && cls.equals(i.getComponent().getClassName())).findFirst().get();
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().visible().get();
    }

    /** Waits for the ranks and picks payment in coins. */
    private static Activity coinsTab(Activity noble) throws InterruptedException {
        RecyclerView ranks = noble.findViewById(R.id.noble_recycleview);
        settle(() -> ranks.getAdapter() != null && ranks.getAdapter().getItemCount() == 7);
        noble.findViewById(R.id.noble_pay_niubi).performClick();
        return noble;
    }
}
