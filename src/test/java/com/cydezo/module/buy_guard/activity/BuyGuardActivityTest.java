package com.cydezo.module.buy_guard.activity;

import static com.cydezo.module.money.activity.AppSession.confirm;
import static com.cydezo.module.money.activity.AppSession.follow;
import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.routeFromThisApp;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.money.activity.MyMoneyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A room's guard button (/buyguard/buy/guard): months of gold guard paid in coins; short of coins → recharge. */
@RunWith(RobolectricTestRunner.class)
public class BuyGuardActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    /** The default Store sells the guards; 3个月 and 购买 by touch at a phone's size spend 3 x 9999. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void monthsOfGoldGuardArePaidInCoinsAndHeldForTheAnchor() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account anchor = guardShop(store);
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.diamond = 30000;
            login("13800000001", "secret1");

            Activity guard = openFor(anchor.uid);
            View gold = ((ViewPager) guard.findViewById(R.id.guard_viewpage)).getChildAt(0);
            assertNull(Reach.tap(gold.findViewById(R.id.tx_2))); // gold tab, 3个月
            assertNull(Reach.tap(buyButton(guard)));
            confirm();
            settle(() -> me.diamond < 30000);
            // the backend took 3 x 9999 coins and holds a gold guard for this anchor
            assertEquals(3, me.diamond);
            assertTrue(me.settings.get("guard." + anchor.uid).startsWith("119 "));
            assertEquals("3个月的守护神", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void notForOnesOwnRoomAndShortOfCoinsItLeadsToRecharge() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account anchor = guardShop(store);
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.diamond = 100;
            login("13800000001", "secret1");

            buyButton(openFor(me.uid)).performClick();
            settle(() -> false, 2);
            assertEquals("自己不能给自己买守护哦,亲", ShadowToast.getTextOfLatestToast());

            buyButton(openFor(anchor.uid)).performClick();
            confirm(); // 是否确定购买
            confirm(); // 牛币余额不足 → recharge
            Activity money = follow();
            assertEquals(MyMoneyActivity.class, money.getClass());
            assertEquals(100, me.diamond);
            assertNull(me.settings.get("guard." + anchor.uid));
        }
    }

    /** An anchor with a room (the default Store sells the guard gifts). */
    private static Store.Account guardShop(Store store) {
        Store.Account anchor = store.createUser("Anchor", "13800000009", "secret9");
        store.room(anchor, "anchor room", "anchor", true);
        return anchor;
    }

    /** Opens the screen as the room's top bar does. */
    private static Activity openFor(int owid) throws Exception {
        routeFromThisApp();
        ARouter.getInstance().build("/buyguard/buy/guard").withString("intent_change_room_id", owid + "").navigation();
        return follow();
    }

    private static View buyButton(Activity guard) {
        ViewPager pager = guard.findViewById(R.id.guard_viewpage);
        return pager.getChildAt(0).findViewById(R.id.bt_buy);
    }
}
