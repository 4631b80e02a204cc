package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import com.cydezo.module.login.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** "forgot password" checks the number, sends an SMS code and sets the new password, then back to login. */
@RunWith(RobolectricTestRunner.class)
public class NewFindBackActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account dee = store.createUser("Dee", "13800000001", "secret1");

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    // At a phone's size, by a finger's taps; both steps' controls are within reach.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void smsCodeSetsTheNewPassword() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LoginActivity login = Screens.open("/login/on");
            login.findViewById(R.id.tv_login_forget).performClick();
            NewFindBackActivity findBack = Screens.start(Screens.awaitNext());
            assertEquals(List.of(), Screens.misses(findBack));

            ((EditText) findBack.findViewById(R.id.edt_phoregister_input_phonenum)).setText("13800000001");
            assertNull(Reach.tap(findBack.findViewById(R.id.btn_register_next)));
            ResetPassWordActivity reset = Screens.start(Screens.awaitNext());
            assertEquals(List.of(), Screens.misses(reset));
            assertNull(Reach.tap(reset.findViewById(R.id.tv_reset_get_code)));
            Screens.solveCaptcha();
            assertTrue("code sent", Screens.until(() -> store.smsCode("13800000001") != null));
            // the screen reads the backend's answer as sent: it says so and the complete button works again
            assertTrue(Screens.until(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(reset.findViewById(R.id.btn_reset_complete).isClickable());
            ((EditText) reset.findViewById(R.id.edt_reset_code)).setText(store.smsCode("13800000001"));
            ((EditText) reset.findViewById(R.id.edt_reset_psw)).setText("newpass9");
            assertNull(Reach.tap(reset.findViewById(R.id.btn_reset_complete)));

            Intent back = Screens.awaitNext();
            assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
            assertEquals("newpass9", dee.password);
            assertTrue(reset.isFinishing());
        }
    }

    @Test
    public void malformedNumberIsRefusedBeforeAskingTheBackend() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            NewFindBackActivity findBack = Screens.open("/login/findback/password");

            ((EditText) findBack.findViewById(R.id.edt_phoregister_input_phonenum)).setText("2380000000");
            findBack.findViewById(R.id.btn_register_next).performClick();
            Screens.until(() -> false);

            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.next());
        }
    }
}
