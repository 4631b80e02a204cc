package com.cydezo.module.h5;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.shows;
import static com.cydezo.module.setting.activity.Steps.start;
import static com.cydezo.module.setting.activity.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.lib.widget.topbar.TopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** A web feature (/h5/common/webview, as the Me items and banners open it): the page titled by the caller. */
@RunWith(RobolectricTestRunner.class)
public class VerAdsWebActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void opensTheCallersPageUnderItsTitle() throws Exception {
        try (BackendServer backend = BackendServer.start(Store.seeded())) {
            EnvConfig.setBackend(backend.url());
            String page = backend.url() + "static/v2/m/boot/task/index.html";
            RouterRestart.restart(RuntimeEnvironment.getApplication());
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "Task centre")
                    .withString("web", page)
                    .withBoolean("shareable", false).navigation();

            Activity activity = start(awaitNext());
            assertEquals(VerAdsWebActivity.class, activity.getClass());
            assertTrue(shows(activity, "Task centre"));
            // the page is loaded with the app's own parameters added
            String loaded = ((QMWebView) activity.findViewById(R.id.wv_my_adsweb)).getUrl();
            assertTrue(loaded, loaded.startsWith(page + "?") && loaded.contains("platform=android"));
        }
    }

    // The share button over a web page opens the share board with a button for each target.
    @Test
    public void theShareButtonOpensTheShareBoard() throws Exception {
        try (BackendServer backend = BackendServer.start(Store.seeded())) {
            EnvConfig.setBackend(backend.url());
            RouterRestart.restart(RuntimeEnvironment.getApplication());
            ARouter.getInstance().build("/h5/common/webview").withString("title", "Task centre")
                    .withString("web", backend.url() + "static/v2/m/boot/task/index.html").navigation();
            Activity activity = start(awaitNext());
            ViewGroup bar = (TopBar) activity.findViewById(R.id.topbar);
            View share = null;
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i).isShown() && bar.getChildAt(i).hasOnClickListeners()) {
                    share = bar.getChildAt(i);
                }
            }
            assertEquals(null, Reach.tap(share));
            shadowOf(Looper.getMainLooper()).idle();

            View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            for (String label : ShareHelper.shareLabels) {
                assertTrue(label, text(board, label) != null);
            }
        }
    }
}
