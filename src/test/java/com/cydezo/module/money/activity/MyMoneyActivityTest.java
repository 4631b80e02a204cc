package com.cydezo.module.money.activity;

import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.open;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.module.money.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AlipayStandIn;
import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → recharge (/money/my/money): an order through PayManager and Alipay; the success page only once it is paid. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void aPaidOrderOpensThePaySuccessPageAndCreditsTheCoins() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.diamond = 25;
            login("13800000001", "secret1");

            Activity money = open("/money/my/money");
            RecyclerView choices = money.findViewById(R.id.money_recyclerView);
            settle(() -> choices.getAdapter() != null);
            // the balance and the backend's five choices (plus a custom amount)
            assertEquals("25", ((TextView) money.findViewById(R.id.money_user_money)).getText().toString());
            assertEquals(6, choices.getAdapter().getItemCount());
            // the preselected 1980 coins cost ¥198
            assertEquals("确认支付￥198", ((TextView) money.findViewById(R.id.money_pay_btn)).getText().toString());

            int before = AlipayStandIn.orders().size();
            ((CheckBox) money.findViewById(R.id.money_check_protocol)).setChecked(true);
            money.findViewById(R.id.money_pay_btn).performClick(); // Alipay, the preselected 4th choice
            settle(() -> AlipayStandIn.orders().size() > before);
            String orderId = last(AlipayStandIn.orders());
            settle(() -> false, 3);
            // handed to Alipay and waiting: unpaid, and no success page
            assertEquals("unpaid 1980 alipay", me.settings.get("order." + orderId));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            AlipayStandIn.pay(me, orderId);
            Intent next = nextStarted();
            assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1980, next.getIntExtra("charge_money", 0));
            assertEquals(2005, me.diamond);
        }
    }

    @Test
    public void noOrderWithoutTheProtocolAndNoSuccessWhenAlipayIsLeftUnpaid() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            Activity money = open("/money/my/money");
            settle(() -> ((RecyclerView) money.findViewById(R.id.money_recyclerView)).getAdapter() != null);
            int before = AlipayStandIn.orders().size();

            ((CheckBox) money.findViewById(R.id.money_check_protocol)).setChecked(false);
            money.findViewById(R.id.money_pay_btn).performClick();
            settle(() -> false, 5);
            // the recharge protocol must be accepted first
            assertEquals(money.getString(R.string.pay_procotol), ShadowToast.getTextOfLatestToast());
            assertEquals(before, AlipayStandIn.orders().size());

            ((CheckBox) money.findViewById(R.id.money_check_protocol)).setChecked(true);
            money.findViewById(R.id.money_pay_btn).performClick();
            settle(() -> AlipayStandIn.orders().size() > before);
            String orderId = last(AlipayStandIn.orders());
            AlipayStandIn.cancel(orderId);
            settle(() -> false, 10);
            // backed out in Alipay: the order stays unpaid, no coins, no success page
            assertTrue(me.settings.get("order." + orderId).startsWith("unpaid "));
            assertEquals(0, me.diamond);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }

    // 500 coins typed in the custom cell, then a pull to refresh: the list comes back with a choice highlighted,
    // and paying orders that choice, not the custom amount typed before.
    @Test
    public void afterARefreshPayingOrdersTheHighlightedChoiceNotTheEarlierCustomAmount() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            Activity money = open("/money/my/money");
            RecyclerView choices = money.findViewById(R.id.money_recyclerView);
            settle(() -> choices.findViewHolderForAdapterPosition(5) != null);
            TextView pay = money.findViewById(R.id.money_pay_btn);
            RecyclerView.Adapter<?> before = choices.getAdapter();
            View custom = choices.findViewHolderForAdapterPosition(5).itemView;
            custom.performClick();
            ((EditText) custom.findViewById(R.id.item_money_custom_niubi)).setText("500");
            assertEquals("确认支付￥500", pay.getText().toString());

            pullDown(money.findViewById(R.id.money_refresh_layout));
            settle(() -> choices.getAdapter() != before);
            // the first choice is highlighted: 60 coins for ¥6
            assertEquals("确认支付￥6", pay.getText().toString());

            int orders = AlipayStandIn.orders().size();
            ((CheckBox) money.findViewById(R.id.money_check_protocol)).setChecked(true);
            pay.performClick();
            settle(() -> AlipayStandIn.orders().size() > orders);
            assertEquals("unpaid 60 alipay", me.settings.get("order." + last(AlipayStandIn.orders())));
        }
    }

    /** A finger pulling the page down from its top. */
    private static void pullDown(View layout) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, x, 50 + y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 1050, 0));
        settle(() -> false, 2);
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30);
        return next[0];
    }
}
