package com.cydezo.module.homepage.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cydezo.biz.strategy.game.DownloadGameService;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.dialog.NewUpdateNormalDialog;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * When the backend holds a newer version than the app's (1.0), home shows the update dialog with its tips;
 * 立即更新 downloads the package the backend serves.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagePresenterTest {

    private final Store store = Store.seeded();

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
        // PreferenceHelper keeps its files across the tests of a run: no update has been put off yet
        PreferenceHelper.getInstance("Constant").put("UPDATA_CURRENT_TIMEMILLIS", 0L);
    }

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.setUpdate("1.2.0", null, "Gift wall and faster rooms", backend.url() + "apk/live-1.2.0.apk");

            Dialog dialog = openHomeAndAwaitUpdate();

            assertTrue(dialog instanceof NewUpdateNormalDialog);
            assertEquals("Gift wall and faster rooms", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
            assertTrue("an optional update can be put off", dialog.findViewById(R.id.btn_cancel).isShown());
        }
    }

    @Test
    public void anUpdatePutOffIsNotOfferedAgain() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());

            // the user puts the update off: the next start does not offer it again (for 2 days)
            store.setUpdate("1.2.0", null, "Optional", backend.url() + "apk/live-1.2.0.apk");
            openHomeAndAwaitUpdate().findViewById(R.id.btn_cancel).performClick();
            ShadowDialog.reset();
            openHome();
            assertFalse("not offered again", StartSteps.until(() -> ShadowDialog.getLatestDialog() != null));
        }
    }

    @Test
    public void anAppBelowTheMinimumVersionMustUpdate() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            // the app (1.0) is below the backend's minimum (1.1): the update is forced even though one was put off today
            PreferenceHelper.getInstance("Constant").put("UPDATA_CURRENT_TIMEMILLIS", System.currentTimeMillis());
            store.setUpdate("1.2.0", "1.1.0", "Old versions no longer work", backend.url() + "apk/live-1.2.0.apk");

            Dialog dialog = openHomeAndAwaitUpdate();

            assertFalse("a forced update has no cancel button", dialog.findViewById(R.id.btn_cancel).isShown());
            assertTrue(dialog.findViewById(R.id.btn_ok).isShown());
            dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue("back does not close it", dialog.isShowing());
        }
    }

    @Test
    public void updateNowDownloadsTheNewVersionAndStartsItsInstaller() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            // the new version's APK, served by the backend
            store.putFile("apk/live-1.2.0.apk", "new version".getBytes(StandardCharsets.UTF_8));
            store.setUpdate("1.2.0", null, "Faster rooms", backend.url() + "apk/live-1.2.0.apk");
            Dialog dialog = openHomeAndAwaitUpdate();
            StartSteps.startAskedService(DownloadGameService.class);
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            dialog.findViewById(R.id.btn_ok).performClick();

            // queued into the shared "quanmintv" folder; the package the backend serves is saved there, and the download
            // service's answer reaches DownloadReceiver
            ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, downloads.getRequestCount());
            assertFalse(dialog.isShowing());
            assertTrue(StartSteps.until(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast())));
            // the system installer is asked to open the saved APK through the app's file provider
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.dalnolia.live.tv.fileprovider/external/quanmintv/QMLive1.0.apk", install.getData().toString());
            assertEquals("new version", new String(app.getContentResolver().openInputStream(install.getData()).readAllBytes(),
                    StandardCharsets.UTF_8));
        }
    }

    private static HomepageActivity openHome() {
        Intent home = new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"));
        return Robolectric.buildActivity(HomepageActivity.class, home).setup().visible().get();
    }

    private static Dialog openHomeAndAwaitUpdate() {
        openHome();
        assertTrue("update dialog shown", StartSteps.until(() -> ShadowDialog.getLatestDialog() instanceof NewUpdateNormalDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }
}
