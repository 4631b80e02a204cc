package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.module.login.R;
import com.dalnolia.live.tv.ui.activity.ClauseActivity;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Job 36: registering a new mobile number: agreement page, SMS code, then nickname and password make the account. */
@RunWith(RobolectricTestRunner.class)
public class NewPhoneRegisterActivityTest {

    private static final String MOBILE = "13900000002";

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void smsCodeThenNicknameRegistersAndLogsIn() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LoginActivity login = Screens.open("/login/on");
            login.findViewById(R.id.iv_login_register).performClick();
            NewPhoneRegisterActivity register = Screens.start(Screens.awaitNext());

            register.findViewById(R.id.tv_phoregister_clause).performClick();
            Intent clause = Screens.awaitNext();
            assertEquals(ClauseActivity.class.getName(), clause.getComponent().getClassName());

            ((EditText) register.findViewById(R.id.edt_phoregister_input_phonenum)).setText(MOBILE);
            register.findViewById(R.id.tv_phoregister_reget_code).performClick();
            Screens.solveCaptcha();
            assertTrue("code sent", Screens.until(() -> store.smsCode(MOBILE) != null));
            ((EditText) register.findViewById(R.id.edt_phoregister_input_code2)).setText(store.smsCode(MOBILE));
            ((CheckBox) register.findViewById(R.id.cb_phoregister)).setChecked(true);
            register.findViewById(R.id.btn_register_next).performClick();
            Screens.until(() -> false);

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
            register.findViewById(R.id.btn_register_complete).performClick();

            assertTrue("register screen closes", Screens.until(register::isFinishing));
            Store.Account eve = store.findAccount(MOBILE);
            assertNotNull(eve);
            assertEquals("Eve", eve.nickname);
            assertEquals(eve.uid, store.sessionUser(UserInfoCache.getSession()).uid);
        }
    }
}
