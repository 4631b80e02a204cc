package com.cydezo.module.h5;

import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.module.login.activity.Screens;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import standin.ZhimaStandIn;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Settings → real-name certification opens the cert page; a cancelled Zhima certification is reported as not
 * passed, one the test lets pass as passed.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityCertTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void cancelledCertificationIsReportedToThePageAsNotPassed() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Screens.signIn(store, store.createUser("Dee", "13800000001", "secret1"));
            Activity browser = openCertPage();
            WebView page = page(browser);

            // the page hands over the Zhima order; the certification (the SDK stand-in) ends cancelled
            certify(page, "biz-1");
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("zmxyAuthCallback(\"0\")"));

            // not certified: back goes back to the page's previous step instead of closing the certification
            shadowOf(page).pushEntryToHistory(WebUrls.BootUrls.getCertUrl());
            shadowOf(page).pushEntryToHistory(WebUrls.BootUrls.CERT_URL.replace("zhima_step1", "zhima_step2"));
            browser.onBackPressed();
            assertFalse(browser.isFinishing());
            assertEquals(1, shadowOf(page).getGoBackInvocations());
        }
    }

    // The person passes the certification the test lets pass: the page is told so and the backend has the real name.
    @Test
    public void passedCertificationVerifiesTheRealName() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account dee = store.createUser("Dee", "13800000001", "secret1");
            Screens.signIn(store, dee);
            WebView page = page(openCertPage());

            ZhimaStandIn.pass(store, dee, "biz-2");
            certify(page, "biz-2");

            assertTrue(shadowOf(page).getLastLoadedUrl().contains("zmxyAuthCallback(\"1\")"));
            assertTrue(dee.realName);
        }
    }

    /** Settings → real-name certification: the browser on the cert page's first step. */
    private static Activity openCertPage() {
        Activity settings = open("/setting/system/setting");
        settings.findViewById(com.cydezo.module.setting.R.id.layout_mysetting_certification).performClick();
        Intent[] started = new Intent[1];
        assertTrue(until(() -> (started[0] = next()) != null));
        Activity browser = start(started[0]);
        assertEquals(BrowserActivity.class, browser.getClass());
        assertTrue(shadowOf(page(browser)).getLastLoadedUrl().contains("cert-new/index.html?step=zhima_step1"));
        return browser;
    }

    /** The X5 web view draws through the system one it holds. */
    private static WebView page(Activity browser) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) browser.findViewById(R.id.webview)).getView();
    }

    /** The page hands over the Zhima order bizNo and waits for the certification's answer. */
    private static void certify(WebView page, String bizNo) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("sylive");
        bridge.getClass().getMethod("onZmxyAuthAppInfo_new", String.class)
                .invoke(bridge, "{\"bizNo\":\"" + bizNo + "\",\"merchantId\":\"m-1\"}");
        assertTrue(until(() -> shadowOf(page).getLastLoadedUrl().contains("zmxyAuthCallback(")));
    }
}
