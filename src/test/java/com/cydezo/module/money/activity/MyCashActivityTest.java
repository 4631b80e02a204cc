package com.cydezo.module.money.activity;

import static com.cydezo.module.money.activity.AppSession.confirm;
import static com.cydezo.module.money.activity.AppSession.follow;
import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.open;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.module.money.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → cash (/money/my/cash) → exchange (/money/cash/exchange): cash balance from the backend, cash → coins. */
@RunWith(RobolectricTestRunner.class)
public class MyCashActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void exchangingCashMovesTheBalancesAndShowsTheNewCash() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.cash = 1250;
            login("13800000001", "secret1");

            Activity cash = open("/money/my/cash");
            TextView balance = cash.findViewById(R.id.tv_cash_balance);
            settle(() -> "12.5".contentEquals(balance.getText()));
            assertEquals("12.5", balance.getText().toString());

            cash.findViewById(R.id.btnExchange).performClick();
            Activity exchange = follow();
            ViewGroup options = exchange.findViewById(R.id.exchange_layout);
            options.getChildAt(1).findViewById(R.id.btn).performClick(); // 5元 → 50 coins
            confirm();
            settle(() -> "7.5".contentEquals(balance.getText()));
            // the backend moved 5 yuan into 50 coins, and both screens show the cash left
            assertEquals(750, me.cash);
            assertEquals(50, me.diamond);
            assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
            assertEquals("7.5", ((TextView) exchange.findViewById(R.id.tv_cash_balance)).getText().toString());
            assertEquals("7.5", balance.getText().toString());
        }
    }

    // The withdraw button: without a WeChat account to pay into the backend refuses and the binding screen opens;
    // once one is bound the withdrawal guide opens.
    @Test
    public void withdrawingNeedsABoundWechatAccount() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.cash = 1250;
            login("13800000001", "secret1");

            Activity cash = open("/money/my/cash");
            cash.findViewById(R.id.btnWithdrawals).performClick();
            assertEquals(BindingWechatActivity.class, follow().getClass());
            assertEquals("bind a WeChat account first", ShadowToast.getTextOfLatestToast());

            me.settings.put("takeout.openid", "wx-dee");
            cash.findViewById(R.id.btnWithdrawals).performClick();
            assertEquals("com.cydezo.module.h5.VerAdsWebActivity", follow().getClass().getName());
        }
    }

    @Test
    public void exchangingMoreThanTheBalanceIsRefusedOnTheScreen() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.cash = 450;
            login("13800000001", "secret1");

            Activity cash = open("/money/my/cash");
            settle(() -> "4.5".contentEquals(((TextView) cash.findViewById(R.id.tv_cash_balance)).getText()));
            cash.findViewById(R.id.btnExchange).performClick();
            Activity exchange = follow();
            ((ViewGroup) exchange.findViewById(R.id.exchange_layout)).getChildAt(1).findViewById(R.id.btn).performClick();
            settle(() -> false, 3);
            // 4.5 yuan cannot buy the 5 yuan choice: nothing is asked of the backend
            assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
            assertEquals(450, me.cash);
            assertEquals(0, me.diamond);
        }
    }
}
