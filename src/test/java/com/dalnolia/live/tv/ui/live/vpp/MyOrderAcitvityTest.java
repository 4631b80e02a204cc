package com.dalnolia.live.tv.ui.live.vpp;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.login;
import static com.cydezo.module.setting.activity.Steps.start;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.norvarex.keep.MallConfig;
import cn.com.norvarex.mall.js.MallH5ToJs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Me → my orders (MyOrderAcitvity): the mall's order page, which gets the signed-in user from the app. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderAcitvityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void orderPageGetsTheSignedInUser() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");

            // as the Me tab does, from its screen
            MyOrderAcitvity.launch(Robolectric.buildActivity(Activity.class).setup().get());
            Activity activity = start(awaitNext());
            WebView page = webView(activity.getWindow().getDecorView());
            assertEquals(MallConfig.getOrderUrl(), shadowOf(page).getLastLoadedUrl());

            // the page asks the app who is signed in and gets the user's uid and nickname back
            MallH5ToJs bridge = (MallH5ToJs) shadowOf(page).getJavascriptInterface("Native");
            bridge.getUserInfo("{\"callback\":\"onUser\"}");
            assertTrue(until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:onUser(")));
            String answer = shadowOf(page).getLastLoadedUrl();
            assertTrue(answer, answer.contains("\"uid\":\"" + me.uid + "\"") && answer.contains("\"nickName\":\"Dee\""));
        }
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
