package com.dalnolia.live.tv.ui.activity;

import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.shows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalnolia.live.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RouterRestart;

/**
 * Job 65: the free-data page (/app/free/flow, as the players' network reminder opens it). The carrier's free-data
 * SDK (com.tm.sdk Proxy) is not started in this app, so the page loads no order page and offers a reload instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTheFreeDataServiceThePageOffersAReload() {
        FlowActivity flow = open("/app/free/flow");

        assertTrue(shows(flow, "免流量特权"));
        assertTrue("reload offered", flow.findViewById(R.id.lay_loadreloadview).isShown());
        WebView page = (WebView) ((ViewGroup) flow.findViewById(R.id.wv_flow)).getChildAt(0);
        assertNull("no order page loaded", shadowOf(page).getLastLoadedUrl());

        // reloading asks the SDK again: still not running, the reload stays offered
        flow.findViewById(R.id.btn_tips).performClick();
        assertTrue(flow.findViewById(R.id.lay_loadreloadview).isShown());
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
