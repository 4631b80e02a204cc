package com.dalnolia.live.tv.wxapi;

import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.open;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.module.money.R;
import com.cydezo.module.money.activity.PaySuccessActivity;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.ShadowWeChat;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Recharge with WeChat Pay; WeChat's answer reaches the recharge screen only through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWeChat.class)
public class WXPayEntryActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    // 300 coins by WeChat: PayManager hands WeChat the backend's pay request for the order, which waits unpaid; once the backend has WeChat's notice and WeChat hands the pay
    // result (type 5, errCode 0) to the entry screen, the recharge screen opens its success page and shows the balance.
    @Test
    public void aWeChatPaidResultOpensTheSuccessPageAndTheNewBalance() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.diamond = 25;
            login("13800000001", "secret1");
            Activity money = open("/money/my/money");
            RecyclerView choices = money.findViewById(R.id.money_recyclerView);
            settle(() -> choices.getAdapter() != null);
            choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            choices.layout(0, 0, 1080, 1920);

            choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // 300 coins
            money.findViewById(R.id.money_weixin).performClick();
            ((CheckBox) money.findViewById(R.id.money_check_protocol)).setChecked(true);
            money.findViewById(R.id.money_pay_btn).performClick();
            String[] order = new String[1];
            settle(() -> (order[0] = unpaidWeChatOrder(me)) != null);
            settle(() -> false, 3);
            assertEquals("unpaid 300 wx", me.settings.get(order[0]));
            PayReq pay = (PayReq) ShadowWeChat.requests().get(ShadowWeChat.requests().size() - 1);
            assertEquals("wx" + order[0].substring("order.".length()), pay.prepayId);
            assertEquals(PayManager.WX_APP_ID, pay.appId);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            synchronized (me.settings) { // WeChat's notice to the backend
                me.settings.put(order[0], "paid 300 wx");
                me.diamond += 300;
            }
            Intent result = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                    .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());

            Intent[] next = new Intent[1];
            settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertNotNull("no page opened after WeChat's answer", next[0]);
            assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(300, next[0].getIntExtra("charge_money", 0));
            PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next[0]).setup().get();
            success.findViewById(R.id.pay_success_back).performClick();
            shadowOf(money).receiveResult(next[0], shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
            TextView balance = money.findViewById(R.id.money_user_money);
            settle(() -> "325".contentEquals(balance.getText()));
            assertEquals("325", balance.getText().toString());
        }
    }

    private static String unpaidWeChatOrder(Store.Account account) {
        synchronized (account.settings) {
            for (Map.Entry<String, String> e : account.settings.entrySet()) {
                if (e.getKey().startsWith("order.") && e.getValue().startsWith("unpaid ") && e.getValue().endsWith(" wx")) {
                    return e.getKey();
                }
            }
            return null;
        }
    }
}
