package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.cydezo.module.login.R;
import com.dalnolia.live.tv.ui.activity.ClauseActivity;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import standin.BackendServer;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Registering a new mobile number: agreement page, SMS code, then nickname and password make the account. */
@RunWith(RobolectricTestRunner.class)
public class NewPhoneRegisterActivityTest {

    private static final String MOBILE = "13900000002";
    private static final String[] STEP_1 = {"text_phone_number", "edt_phoregister_input_phonenum", "layout_verify_code",
            "edt_phoregister_input_code2", "tv_phoregister_reget_code", "edt_phoregister_input_psw", "cb_phone_register_show",
            "cb_phoregister", "tv_phoregister_clause", "btn_register_next"};
    private static final String[] STEP_2 = {"ll_register_upload", "edt_phoregister_nickname", "btn_man", "btn_woman", "btn_register_complete"};

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    // At a phone's size, by a finger's taps; each step's controls are within reach (the other step's lie off the window).
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void smsCodeThenNicknameRegistersAndLogsIn() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LoginActivity login = Screens.open("/login/on");
            login.findViewById(R.id.iv_login_register).performClick();
            NewPhoneRegisterActivity register = Screens.start(Screens.awaitNext());
            assertEquals(List.of(), Screens.misses(register, STEP_2));

            assertNull(Reach.tap(register.findViewById(R.id.tv_phoregister_clause)));
            Intent clause = Screens.awaitNext();
            assertEquals(ClauseActivity.class.getName(), clause.getComponent().getClassName());

            ((EditText) register.findViewById(R.id.edt_phoregister_input_phonenum)).setText(MOBILE);
            assertNull(Reach.tap(register.findViewById(R.id.tv_phoregister_reget_code)));
            Screens.solveCaptcha();
            assertTrue("code sent", Screens.until(() -> store.smsCode(MOBILE) != null));
            ((EditText) register.findViewById(R.id.edt_phoregister_input_code2)).setText(store.smsCode(MOBILE));
            ((CheckBox) register.findViewById(R.id.cb_phoregister)).setChecked(true);
            assertNull(Reach.tap(register.findViewById(R.id.btn_register_next)));
            Screens.until(() -> false);
            assertEquals(List.of(), Screens.misses(register, STEP_1));

            // a taken nickname is flagged once the field loses focus (the user moves on to the password)
            EditText nickname = register.findViewById(R.id.edt_phoregister_nickname);
            nickname.setText("Ada");
            nickname.getOnFocusChangeListener().onFocusChange(nickname, false);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            assertTrue("taken nickname flagged", Screens.until(() -> app.getLatestPopupWindow() != null
                    && "昵称已被占用".contentEquals(((TextView) app.getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_error)).getText())));
            nickname.setText("Eve");
            ((EditText) register.findViewById(R.id.edt_phoregister_input_psw)).setText("secret2");
            assertNull(Reach.tap(register.findViewById(R.id.btn_register_complete)));

            assertTrue("register screen closes", Screens.until(register::isFinishing));
            Store.Account eve = store.findAccount(MOBILE);
            assertNotNull(eve);
            assertEquals("Eve", eve.nickname);
            assertEquals(eve.uid, store.sessionUser(UserInfoCache.getSession()).uid);
        }
    }
}
