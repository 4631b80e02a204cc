package com.dalnolia.live.tv.ui.activity;

import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.dalnolia.live.tv.R;
import com.tm.sdk.proxy.Proxy;

import java.io.IOException;
import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CarrierServer;
import standin.RouterRestart;

/**
 * The free-data page (/app/free/flow, as the players' network reminder opens it). The app starts the carrier's
 * free-data SDK at start-up; its availability check reaches the carrier (stand-in, found through the "tm.sdk.host"
 * setting), which has a contract for this app, and the page then loads the carrier's order page for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowActivityTest {

    private static CarrierServer carrier;

    @BeforeClass
    public static void carrier() throws IOException {
        carrier = CarrierServer.start();
        carrier.apps.put("com.dalnolia.live.tv", new String[]{"app-7", "cp-3"});
        System.setProperty("tm.sdk.host", carrier.host());
    }

    @AfterClass
    public static void closeCarrier() {
        System.clearProperty("tm.sdk.host");
        carrier.close();
    }

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFreeDataPageLoadsTheCarriersOrderPageForThisApp() throws Exception {
        // the start-up check told the SDK free data is on offer here, not yet ordered
        assertTrue(until(() -> Proxy.getWspxStatus() == FlowProxyManager.statusNotSubscribed));
        assertEquals("com.dalnolia.live.tv", carrier.checks.get(0).get("packageName").getAsString());

        FlowActivity flow = open("/app/free/flow");

        assertTrue(shows(flow, "免流量特权"));
        assertFalse("no reload offered", flow.findViewById(R.id.lay_loadreloadview).isShown());
        WebView page = (WebView) ((ViewGroup) flow.findViewById(R.id.wv_flow)).getChildAt(0);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(carrier.host() + "/pms/is/app/order?type=0&url="
                + URLEncoder.encode(carrier.host() + "/pms/is/cporder?cpId=cp-3&clientInfo=", "UTF-8")));
    }
}
