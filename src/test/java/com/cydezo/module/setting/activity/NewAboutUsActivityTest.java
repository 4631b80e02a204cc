package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.start;
import static com.cydezo.module.setting.activity.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.interchange.InterchangeActivity;
import com.cydezo.module.setting.R;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings → about us (/setting/about/us): the version, the five-tap timeout picker and the debug tool of test builds. */
@RunWith(RobolectricTestRunner.class)
public class NewAboutUsActivityTest {

    @After
    public void releaseBuild() {
        AppEnv.init(RuntimeEnvironment.getApplication(), false, "release", "", "");
    }

    @Test
    public void releaseHidesTheDebugToolAndFiveTapsPickTheTimeout() {
        Activity activity = open("/setting/about/us");
        assertTrue(text(activity.getWindow().getDecorView(), "全民直播 " + AppUtilsAliases.getVersionName()) != null);
        assertFalse(activity.findViewById(R.id.text_debug_tool).isShown());

        // five quick taps on the logo: the timeout picker; 30 s is stored for the app's requests
        View logo = activity.findViewById(R.id.iv_about_logo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 5; i++) {
            logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        text(sheet.getWindow().getDecorView(), "30秒(偏远地区使用)").performClick();
        assertEquals(30000L, PreferenceHelper.getPreferences("config").getLong("NETWORK_TIMEOUT"));
    }

    @Test
    public void testBuildOpensTheDebugTool() throws Exception {
        AppEnv.init(RuntimeEnvironment.getApplication(), true, "debug", "", "");
        Activity about = open("/setting/about/us");
        about.findViewById(R.id.text_debug_tool).performClick();
        Activity tool = start(awaitNext());
        assertEquals(DebugToolActivity.class, tool.getClass());
        assertTrue(text(tool.getWindow().getDecorView(), "DeviceInfo: dalvik.vm.heapgrowthlimit(M)") != null);

        // its H5 test page: the app's own links, each handled by the app's link handling (InterchangeActivity)
        tool.findViewById(R.id.show_h5_test).performClick();
        Activity web = start(awaitNext());
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.wv_my_adsweb)).getView();
        // the page the web view loads, from the app's assets
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/android_asset/html/h5test.html", loaded.getPath());
        String html = new String(web.getAssets().open(loaded.getPath().substring("/android_asset/".length())).readAllBytes(),
                StandardCharsets.UTF_8);
        Matcher links = Pattern.compile("href=\"(fennevel://[^\"]+)\"").matcher(html);
        while (links.find()) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(links.group(1))).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(links.group(1), InterchangeActivity.class.getName(),
                    web.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        }
        // a tap on 意见反馈 opens the feedback page
        assertTrue(html.contains("href=\"fennevel://mobile.app/feedback\""));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fennevel://mobile.app/feedback");
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterchangeActivity.class.getName(), web.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        Robolectric.buildActivity(InterchangeActivity.class, tapped).setup();
        assertEquals(NewFeedBackActivity.class.getName(), awaitNext().getComponent().getClassName());
    }
}
