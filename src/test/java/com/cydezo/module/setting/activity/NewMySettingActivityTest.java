package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.login;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cydezo.module.login.R.id;
import com.cydezo.module.setting.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → settings (/setting/system/setting): clearing the cache and logging out. */
@RunWith(RobolectricTestRunner.class)
public class NewMySettingActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    // At a phone's size a finger reaches every row and the switch, and the controls of each page they open.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void clearCacheEmptiesTheCacheAndLogoutClosesTheSession() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            String token = UserInfoCache.getToken();
            File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
            Files.write(junk.toPath(), new byte[4096]);

            Activity activity = open("/setting/system/setting");
            assertEquals(List.of(), Reach.misses(activity.getWindow().getDecorView()));
            for (int row : new int[] {R.id.layout_mysetting_playsetting, R.id.layout_mysetting_feedback, R.id.layout_mysetting_aboutus}) {
                assertNull(Reach.tap(activity.findViewById(row)));
                Activity page = Steps.start(awaitNext());
                assertEquals(page.getLocalClassName(), List.of(), Reach.misses(page.getWindow().getDecorView()));
            }
            assertNull(Reach.tap(activity.findViewById(R.id.layout_mysetting_clean)));
            assertTrue(until(() -> !junk.exists()));

            assertNull(Reach.tap(activity.findViewById(R.id.layout_mysetting_logout)));
            // the backend closed the session, the app forgot the user and the screen closed
            assertTrue(until(() -> store.sessionUser(token) == null && activity.isFinishing()));
            assertFalse(UserInfoCache.isLoggedIn());
        }
    }

    // The bound mobile entry: the code sent to the current number (step 2), then the code sent to the new one (step 3)
    // bind the new number.
    @Test
    public void changingTheBoundMobileTakesBothCodes() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account dee = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            Activity settings = open("/setting/system/setting");
            settings.findViewById(R.id.layout_mysetting_binding_phone).performClick();
            Activity reset = Steps.start(awaitNext());

            reset.findViewById(id.resetmobile_resetcurrent_btn).performClick();
            reset.findViewById(id.resetmobile_verifycurrent_getverify).performClick();
            assertTrue(until(() -> store.smsCode("13800000001") != null));
            ((EditText) reset.findViewById(id.resetmobile_verifycurrent_verifynum)).setText(store.smsCode("13800000001"));
            reset.findViewById(id.resetmobile_verifycurrent_btn).performClick();
            assertTrue("step 3", until(() -> reset.findViewById(id.resetmobile_newmobile_layout).isShown()));

            ((EditText) reset.findViewById(id.resetmobile_newmobile_mobile)).setText("13800000009");
            reset.findViewById(id.resetmobile_newmobile_getverify).performClick();
            assertTrue(until(() -> store.smsCode("13800000009") != null));
            ((EditText) reset.findViewById(id.resetmobile_newmobile_verifynum)).setText(store.smsCode("13800000009"));
            reset.findViewById(id.resetmobile_newmobile_btn).performClick();
            assertTrue("bound", until(() -> reset.findViewById(id.resetmobile_success_layout).isShown()));
            assertEquals("13800000009", dee.mobile);
        }
    }

    @Test
    public void pushSettingsAskForLoginWhenLoggedOut() {
        Activity activity = open("/setting/system/setting");
        activity.findViewById(R.id.layout_mysetting_pushmessagesetting).performClick();
        // not logged in: the login screen opens instead of the push settings
        assertEquals("com.cydezo.module.login.activity.LoginActivity", awaitNext().getComponent().getClassName());
        assertNull(Steps.next());
    }
}
