package com.cydezo.module.awesome.activity;

import static com.cydezo.module.money.activity.AppSession.confirm;
import static com.cydezo.module.money.activity.AppSession.follow;
import static com.cydezo.module.money.activity.AppSession.login;
import static com.cydezo.module.money.activity.AppSession.open;
import static com.cydezo.module.money.activity.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.module.awesome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → my fans medals (/awesome/my/medal): wear one, delete one, apply for the name of one's own medal. */
@RunWith(RobolectricTestRunner.class)
public class MyMedalActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    // The list shows the backend's medals; wearing, deleting and the name application change what the backend holds.
    @Test
    public void wearingDeletingAndApplyingForANameReachTheBackend() throws Exception {
        Store store = Store.seeded();
        Store.Room ada = store.rooms().get(0);
        Store.Room bo = store.rooms().get(1);
        ada.fansMedal = "AD";
        bo.fansMedal = "BO";
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = me(store);
            me.medals.put(ada.owid, 250);
            me.medals.put(bo.owid, 30);
            login("13800000001", "secret1");

            Activity medals = open("/awesome/my/medal");
            RecyclerView list = medals.findViewById(R.id.recyclerView);
            settle(() -> list.getChildCount() == 2);
            assertTrue(row(list, 0, R.id.tv_left).endsWith("Ada"));
            assertTrue(row(list, 1, R.id.tv_left).endsWith("Bo"));
            assertEquals("设置自己直播间粉丝勋章?", ((TextView) medals.findViewById(R.id.tv_setting)).getText().toString());

            list.getChildAt(1).findViewById(R.id.tv_right).performClick();
            settle(() -> "取消".equals(row(list, 1, R.id.tv_right)));
            assertEquals("取消", row(list, 1, R.id.tv_right));
            assertEquals(bo.owid, me.wornMedal);

            list.getChildAt(0).findViewById(R.id.parent).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.medal_delete_confirm).performClick();
            settle(() -> list.getChildCount() == 1);
            assertEquals(1, list.getChildCount());
            assertFalse(me.medals.containsKey(ada.owid));

            // the user is an anchor: he applies for his own medal's name, which then awaits review
            medals.findViewById(R.id.btn_setting).performClick();
            Activity setting = follow();
            ((EditText) setting.findViewById(R.id.et)).setText("小猫");
            setting.findViewById(R.id.btn_save).performClick();
            confirm();
            settle(setting::isFinishing);
            assertEquals("申请成功,审核通过后生效", ShadowToast.getTextOfLatestToast());
            assertEquals("小猫", me.medalNameApplied);
            shadowOf(medals).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
            View entry = medals.findViewById(R.id.ll_setting);
            settle(() -> entry.getVisibility() == View.GONE);
            assertEquals(View.GONE, entry.getVisibility());
        }
    }

    // The backend refuses to put on a medal the user no longer holds: the screen says so and nothing is worn.
    @Test
    public void wearingAMedalNoLongerHeldIsRefused() throws Exception {
        Store store = Store.seeded();
        Store.Room ada = store.rooms().get(0);
        ada.fansMedal = "AD";
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = me(store);
            me.medals.put(ada.owid, 250);
            login("13800000001", "secret1");

            Activity medals = open("/awesome/my/medal");
            RecyclerView list = medals.findViewById(R.id.recyclerView);
            settle(() -> list.getChildCount() == 1);
            // the medal is gone on the backend (deleted on another device) while the list still shows it
            me.medals.clear();
            list.getChildAt(0).findViewById(R.id.tv_right).performClick();
            settle(() -> "你还没有该主播的粉丝勋章".equals(ShadowToast.getTextOfLatestToast()), 30);
            assertEquals("你还没有该主播的粉丝勋章", ShadowToast.getTextOfLatestToast());
            assertEquals("佩戴", row(list, 0, R.id.tv_right));
            assertEquals(0, me.wornMedal);
        }
    }

    static Store.Account me(Store store) {
        Store.Account me = store.createUser("Dee", "13800000001", "secret1");
        me.realName = true;
        return me;
    }

    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
