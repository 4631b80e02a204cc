package com.dalnolia.live.tv.ui.live.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.interchange.InterchangeActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A room link to a room the app config names as an activity room opens the hybrid screen with its page. */
@RunWith(RobolectricTestRunner.class)
public class HybridLiveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshRouter() {
        RouterRestart.restart(app);
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    // The backend names room 10001 an activity room: its room link opens HybridLiveActivity, which shows the room's
    // page (with the room id added) over the room's background colour.
    @Test
    public void activityRoomLinkOpensItsPage() throws Exception {
        Store store = Store.seeded();
        store.putConfig("activityRoom", List.of(Map.of("uid", 10001, "url", "https://act.example/summer",
                "bgColor", "FF2040", "bgImage", "")));
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            // home fetches the app config and keeps it
            Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible();
            assertTrue(StartSteps.until(() -> PreferenceHelper.getInstance("com.dalnolia.live.tv")
                    .getString("OMD.d", "").contains("act.example")));

            Robolectric.buildActivity(InterchangeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/liveroom?live=10001"))).setup();
            List<Intent> opened = StartSteps.startedUntil(i -> i.getComponent() != null);
            Intent hybrid = opened.get(opened.size() - 1);
            assertEquals(HybridLiveActivity.class.getName(), hybrid.getComponent().getClassName());

            ActivityController<HybridLiveActivity> screen = Robolectric.buildActivity(HybridLiveActivity.class, hybrid)
                    .setup().visible().windowFocusChanged(true);
            HybridLiveActivity activity = screen.get();
            String loaded = ((QMWebView) activity.findViewById(R.id.wb_hybrid_live)).getUrl();
            assertTrue(loaded, loaded.startsWith("https://act.example/summer?rid=10001"));
            assertEquals(Color.parseColor("#FF2040"),
                    ((ColorDrawable) activity.findViewById(R.id.root_view).getBackground()).getColor());
        }
    }

    // The room's page asks for the keyboard; the user types a line and presses send: the page gets it as its "send"
    // message and the input closes.
    @Test
    public void aLineTypedInTheInputReachesThePage() throws Exception {
        Store store = Store.seeded();
        store.putConfig("activityRoom", List.of(Map.of("uid", 10001, "url", "https://act.example/summer",
                "bgColor", "FF2040", "bgImage", "")));
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible();
            assertTrue(StartSteps.until(() -> PreferenceHelper.getInstance("com.dalnolia.live.tv")
                    .getString("OMD.d", "").contains("act.example")));
            Robolectric.buildActivity(InterchangeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/liveroom?live=10001"))).setup();
            List<Intent> opened = StartSteps.startedUntil(i -> i.getComponent() != null);
            HybridLiveActivity activity = Robolectric.buildActivity(HybridLiveActivity.class, opened.get(opened.size() - 1))
                    .setup().visible().windowFocusChanged(true).get();
            WebView page = (WebView) ((QMWebView) activity.findViewById(R.id.wb_hybrid_live)).getView();

            PopupWindow[] input = new PopupWindow[1];
            assertTrue(StartSteps.until(() -> {
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "qmtv://bridge:3/invokeNative/showKeyboard?data=%7B%7D");
                input[0] = shadowOf(app).getLatestPopupWindow();
                return input[0] != null && input[0].isShowing();
            }));
            EditText field = input[0].getContentView().findViewById(R.id.etInput);
            assertNull(Reach.tap(field));
            field.setText("hello");
            field.onEditorAction(EditorInfo.IME_ACTION_SEND);
            String sent = shadowOf(page).getLastLoadedUrl();
            assertTrue(sent, sent.contains("onNativeMessage('send', 'hello')"));
            assertFalse(input[0].isShowing());
        }
    }
}
