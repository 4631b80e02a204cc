package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.login.R;

import java.time.Duration;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Binding a mobile number to the signed-in account with an SMS code; signed out, the login screen comes instead. */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account gus = store.createUser("Gus", null, "secret4");

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void smsCodeBindsTheNumber() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Screens.signIn(store, gus);
            VerifyMobileActivity verify = Screens.open("/login/verify_mobile");

            ((EditText) verify.findViewById(R.id.edit_mobile)).setText("13600000004");
            verify.findViewById(R.id.button_send).performClick();
            assertTrue("code sent", Screens.until(() -> store.smsCode("13600000004") != null));
            ((EditText) verify.findViewById(R.id.edit_verify)).setText(store.smsCode("13600000004"));
            verify.findViewById(R.id.button_verify).performClick();

            assertTrue("screen closes", Screens.until(verify::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
            assertEquals("13600000004", gus.mobile);
            assertEquals("13600000004", UserInfoCache.getCurrentUser().mobile);
        }
    }

    @Test
    public void theResendCountdownEndsWithTheScreen() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Screens.signIn(store, gus);
            Screens.routeOnThisApp();
            ARouter.getInstance().build("/login/verify_mobile").navigation();
            ActivityController<VerifyMobileActivity> screen =
                    Robolectric.buildActivity(VerifyMobileActivity.class, Screens.awaitNext()).setup().visible();
            VerifyMobileActivity verify = screen.get();
            TextView send = verify.findViewById(R.id.button_send);

            ((EditText) verify.findViewById(R.id.edit_mobile)).setText("13600000004");
            send.performClick();
            assertTrue("code sent", Screens.until(() -> store.smsCode("13600000004") != null));
            ((EditText) verify.findViewById(R.id.edit_verify)).setText(store.smsCode("13600000004"));
            verify.findViewById(R.id.button_verify).performClick();
            assertTrue("screen closes", Screens.until(verify::isFinishing));
            screen.pause().stop().destroy();

            // the countdown on 发送 goes with the screen
            String shown = send.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(shown, send.getText().toString());
        }
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            VerifyMobileActivity verify = Screens.open("/login/verify_mobile");

            assertTrue(verify.isFinishing());
            assertEquals(LoginActivity.class.getName(), Screens.awaitNext().getComponent().getClassName());
        }
    }

    @Test
    public void aShortNumberCanBeSentOncePickingHongKong() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Screens.signIn(store, gus);
            VerifyMobileActivity verify = Screens.open("/login/verify_mobile");
            View send = verify.findViewById(R.id.button_send);

            ((EditText) verify.findViewById(R.id.edit_mobile)).setText("91234567");
            assertFalse("too short for +86", send.isEnabled());
            verify.findViewById(R.id.mobile_china).performClick();
            Intent pick = Screens.awaitNext();
            CountryPhoneCodeActivity codes = Screens.start(pick);
            RecyclerView list = codes.findViewById(R.id.code_recycler_view);
            int row = 0;
            while (!"852".equals(((CountryPhoneCodeActivity.RegionAdapter) list.getAdapter()).getRegion(row).phoneCode)) {
                row++;
            }
            final int hongKong = row;
            list.scrollToPosition(hongKong);
            assertTrue(Screens.until(() -> list.getLayoutManager().findViewByPosition(hongKong) != null));
            list.getLayoutManager().findViewByPosition(hongKong).performClick();
            assertTrue(codes.isFinishing());
            shadowOf(verify).receiveResult(pick, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());

            // the number is not edited again: 发送 works for +852 at once
            assertTrue("send enabled for +852", send.isEnabled());
        }
    }
}
