package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.cydezo.module.login.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * The login screen signs in with a password through the captcha and the backend, or with QQ; refusals keep it
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account dee = store.createUser("Dee", "13800000001", "secret1");

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void passwordLoginOpensASession() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LoginActivity login = Screens.open("/login/on");

            submit(login, "13800000001", "secret1");

            assertTrue("login screen closes", Screens.until(login::isFinishing));
            assertEquals(2, shadowOf(login).getResultCode());
            assertEquals(dee.uid, store.sessionUser(UserInfoCache.getSession()).uid);
        }
    }

    @Test
    public void wrongPasswordAndCancelledWeiboSignInLeaveTheUserOut() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LoginActivity login = Screens.open("/login/on");

            submit(login, "13800000001", "wrong-one");
            assertTrue(Screens.until(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast())));

            // the UMeng stand-in has no signed-in Weibo client: the sign-in is cancelled
            login.findViewById(R.id.iv_wb_login).performClick();
            Screens.until(() -> false);

            assertFalse(login.isFinishing());
            assertFalse(UserInfoCache.isLoggedIn());
        }
    }

    // QQ (on the device, signed in) hands over its openid: the first login makes an account for it, the next one signs
    // that account in again.
    @Test
    public void qqSignInMakesAnAccountThenSignsItInAgain() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        UMShareAPI.setSignedIn(SHARE_MEDIA.QQ, Map.of("openid", "qq-open-1", "access_token", "qq-token"));
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            int[] uids = new int[2];
            for (int i = 0; i < 2; i++) {
                LoginActivity login = Screens.open("/login/on");
                login.findViewById(R.id.iv_qq_login).performClick();
                assertTrue("login screen closes", Screens.until(login::isFinishing));
                uids[i] = store.sessionUser(UserInfoCache.getSession()).uid;
                UserInfoCache.logout();
            }
            assertEquals("qq-open-1", store.account(uids[0]).settings.get("qq.openid"));
            assertEquals(uids[0], uids[1]);
        } finally {
            UMShareAPI.setSignedIn(SHARE_MEDIA.QQ, null);
        }
    }

    @Test
    public void weChatSignInAsksForTheWeChatApp() {
        LoginActivity login = Screens.open("/login/on");

        // the WeChat SDK loads and finds no WeChat app on this device
        login.findViewById(R.id.iv_wx_login).performClick();

        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** Types the account, taps login and solves the captcha. */
    private static void submit(LoginActivity login, String name, String password) throws Exception {
        ((EditText) login.findViewById(R.id.edt_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.edt_login_psw)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        Screens.solveCaptcha();
    }
}
