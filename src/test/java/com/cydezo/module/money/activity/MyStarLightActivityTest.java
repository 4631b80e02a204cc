package com.cydezo.module.money.activity;

import static com.cydezo.module.money.activity.AppSession.confirm;
import static com.cydezo.module.money.activity.AppSession.follow;
import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.open;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.module.money.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → starlight (/money/my/starlight): starlight → coins on /money/exchange; withdrawing needs a WeChat binding. */
@RunWith(RobolectricTestRunner.class)
public class MyStarLightActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void exchangingStarlightBuysCoinsAndAChoiceAboveTheBalanceIsRefused() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Star", "13800000002", "secret1");
            Store.Room room = store.room(me, "my room", "star", false);
            room.starlight = 1500;
            login("13800000002", "secret1");

            Activity starlight = open("/money/my/starlight");
            TextView balance = starlight.findViewById(R.id.my_startlight);
            settle(() -> "1500".contentEquals(balance.getText()));
            assertEquals("1500", balance.getText().toString());

            starlight.findViewById(R.id.startlight_btn_exchange).performClick();
            Activity exchange = follow();
            ViewGroup options = exchange.findViewById(R.id.exchange_layout);
            TextView points = exchange.findViewById(R.id.point);
            settle(() -> options.getChildCount() == 3 && "1500".contentEquals(points.getText()));
            options.getChildAt(1).findViewById(R.id.btn).performClick(); // 1000星光 → 100牛币
            confirm();
            settle(() -> "500".contentEquals(points.getText()));
            // the backend took the starlight from the anchor's room and paid the coins
            assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
            assertEquals(500, room.starlight);
            assertEquals(100, me.diamond);
            assertEquals("500", points.getText().toString());

            options.getChildAt(2).findViewById(R.id.btn).performClick(); // 10000星光: more than is left
            settle(() -> false, 3);
            assertEquals("星光不足", ShadowToast.getTextOfLatestToast());
            assertEquals(500, room.starlight);
            assertEquals(100, me.diamond);
        }
    }

    @Test
    public void withdrawingNeedsAWechatAndPhoneBindingFirst() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Star", "13800000002", "secret1");
            store.room(me, "my room", "star", false).starlight = 500;
            login("13800000002", "secret1");
            Activity starlight = open("/money/my/starlight");

            starlight.findViewById(R.id.startlight_btn_withdraw).performClick();
            Activity wechat = follow();
            // no WeChat account bound yet (2020): the binding screen, step 1
            assertEquals(BindingWechatActivity.class, wechat.getClass());

            // after WeChat's authorization the binding screen hands its auth map on, as BindingWechatActivity does
            Map<String, String> auth = new HashMap<>();
            auth.put("openid", "wx-open-7");
            auth.put("access_token", "wx-token");
            ARouter.getInstance().build("/money/binding/foreign/mobile")
                    .withString("BindingForeignMobileActivity:map", JsonUtils.toJson(auth))
                    .withInt("BindingForeignMobileActivity:Mode", BindingForeignMobileActivity.modeStep)
                    .withInt("BindingWechatActivity:targetFor", 1)
                    .navigation();
            Activity mobile = follow();
            ((EditText) mobile.findViewById(R.id.edit_mobile)).setText("13900000009");
            mobile.findViewById(R.id.button_send).performClick();
            settle(() -> store.smsCode("13900000009") != null);
            ((EditText) mobile.findViewById(R.id.edit_verify)).setText(store.smsCode("13900000009"));
            mobile.findViewById(R.id.button_next).performClick();
            Activity finish = follow();
            // the backend holds the binding and the last step shows
            assertNotNull(finish);
            assertEquals(BindingFinishActivity.class, finish.getClass());
            assertEquals("wx-open-7", me.settings.get("takeout.openid"));
            assertEquals("13900000009", me.settings.get("takeout.mobile"));

            starlight.findViewById(R.id.startlight_btn_withdraw).performClick();
            Intent[] next = new Intent[1];
            settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30);
            // bound now: the withdrawal guide page opens
            assertTrue(next[0].getStringExtra("BrowserActivity:Url").endsWith("/boot/guide/index.html"));
        }
    }
}
